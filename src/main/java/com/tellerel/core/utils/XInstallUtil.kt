/*
 * Sends XInstall channel attribution for a newly registered user to the server, and keeps a copy
 * for a retry when the send fails. After registration, the first call reports the register event,
 * fetches the install parameters and posts them. A failed post saves the data as JSON in the
 * xinstall preferences. A later call with isRetry true reads that JSON back, posts it again and
 * clears it once the server accepts it.
 */
package com.tellerel.core.utils

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONValidator
import com.elvonex.core.base.Base
import com.xinstall.XInstall
import com.xinstall.listener.XInstallListener
import com.xinstall.model.XAppData
import com.xinstall.model.XAppError
import rxhttp.wrapper.param.RxHttp
import java.io.IOException

object XInstallUtil{
    //注册成功激活
    fun onRegisteredOk(context: Context, uid: String, isRetry: Boolean) {
        // A retry never calls XInstall again; it only uses data cached by an earlier failed
        // doReport.
        if (isRetry) {
            val sp = context.getSharedPreferences("xinstall", Context.MODE_PRIVATE)
            val spStr = sp.getString("XAppData", "")
            // An empty value, the literal "null" or invalid JSON is ignored, so nothing is sent
            // and the cache stays as it is.
            if(!TextUtils.isEmpty(spStr) && !spStr.equals("null") && JSONValidator.from(spStr).validate()){
                val spXAppData = JSON.parseObject(spStr, XAppData::class.java)
                doReport(context, uid, spXAppData, true)
            }
        } else {
            //渠道激活
            XInstall.reportRegister()
            //获取渠道数据
            XInstall.getInstallParam(object : XInstallListener {
                override fun onInstallFinish(data: XAppData?, error: XAppError?) {
                    // When XInstall returns no data, nothing is reported and nothing is cached for
                    // a retry.
                    if (data != null) {
                        //注册、绑定
                        doReport(context, uid, data, false)

                    }
                }
            })
        }
    }

    internal fun doReport(context: Context, uid: String, xAppData: XAppData, isRetry: Boolean) {
        // The network call blocks, so it runs on a new thread, and the caller returns before the
        // result is known.
        Thread(Runnable {
            var success = false
            try {
                val response = RxHttp.postJson("${Base.API_BASE_URL}/?ct=xi&ac=save_reg_params")
                    .add("channelCode", xAppData.channelCode)

                    .add("params", xAppData.extraData)
                    .add("timeSpan", xAppData.timeSpan)
                    .add("xinstallId", xAppData.xinstallId)
                    .add("uid", uid)
                    .execute()
                // 响应体只能读取一次
                val result = response?.body?.string()
                // A body of "1" or "0" counts as accepted; any other body, a null response or an
                // IOException leaves success false.
                success = result == "1" || result == "0"
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Only a failed first attempt writes the cache, so a failed retry keeps the old entry
            // and a successful first attempt writes nothing.
            if (!success && !isRetry) {
                //注册保存失败，则缓存附近上次返回数据， 用于下次登录重试
                val sp = context.getSharedPreferences("xinstall", Context.MODE_PRIVATE)
                val spStr = JSON.toJSONString(xAppData)
                sp.edit()
                    .putString("XAppData", spStr)
                    .apply()
            } else if (success && isRetry) {
                //注册保存重试成功后，清除缓存
                context.getSharedPreferences("xinstall", Context.MODE_PRIVATE).edit()
                    .remove("XAppData")
                    .apply()
            }
        }).start()
    }
}
