/*
 * Wraps home-screen HTTP calls: each public method launches a coroutine in a new RxLifeScope,
 * sends a GET with RxHttp, parses the body into a Code wrapper and passes its non-null data to the
 * caller's listener. Success is read from the wrapper's code field, which is 200 for news and 1
 * for the other checked calls, and most failures toast the server message.
 */
package com.elvonex.core.requests

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.HomeOthers
import com.elvonex.core.beans.HomeV3
import com.elvonex.core.beans.News
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.getTime
import com.elvonex.core.httpSign
import com.elvonex.core.toast
import com.rxlife.coroutine.RxLifeScope
import rxhttp.onErrorReturn
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

object HomeRequest {

    fun findNews(p: Int,classId: Int,listener: (ArrayList<News>, Int, Int) -> Unit){
        RxLifeScope().launch { findNewsBlock(classId,p,listener) }
    }

    /**
     * The argument order is classId then p, the reverse of findNews, which swaps them when
     * calling. Page and total default to 0 when absent.
     */
    private suspend fun findNewsBlock(classId: Int,p: Int,listener: (ArrayList<News>, Int, Int) -> Unit){
        val code = RxHttp.get(GlobalConsts.HOMEV1)
            .add("p",p)
            .add("classify_id",classId)
            .toClass<Code<ArrayList<News>>>()
            .await()
        if (code.code==200){
            code.data?.run {
                listener(this,code.page?:0,code.total?:0)
            }
        }else toast(code.message)
    }

    /**
     * Builds and returns a suspend lambda without sending anything; the request only goes out when
     * recom invokes the result with ().
     */
    private fun recomBlock(listener: (HomeV3) -> Unit) : suspend () -> Unit= {
        val code1 = RxHttp.get(GlobalConsts.HOMEV3).toClass<Code<HomeV3>>().await()
        if (code1.code==1)code1.data?.run {
            listener(this)
        }else {
            Log.e("recom: ", code1.message)
            toast(code1.message)
        }
    }

    fun recom(listener: (HomeV3) -> Unit){
        RxLifeScope().launch { recomBlock(listener)() }
    }

    fun recom1(listener: (HomeV3) -> Unit) {
        RxLifeScope().launch {
            // This request is signed: t carries the current time, sign is derived from the stored
            // uid, and type 1 and version 3.1 are fixed.
            val code = RxHttp.get(GlobalConsts.HOMEV3_NEW)
                .add("uid",MMKVConsts.uid)
                .add("t",getTime())
                .add("sign",httpSign(MMKVConsts.uid))
                .add("type",1)
                .add("version","3.1")
                .add("member_id",MMKVConsts.sub)
                .add("language",MMKVConsts.language)
                .toClass<Code<HomeV3>>()
                .onErrorReturn { Code(0, null, it.toString()) }
                .await()
             // onErrorReturn above turns network or parse errors into Code(0, null, error text),
             // so they reach this toast branch instead of escaping the coroutine.
             if (code.code==1) code.data?.run { listener(this) }
             else{
                 Log.e("recom: ", code.message)
                 toast(code.message)
                }
        }
    }

    /**
     * Uses the same deferred-lambda pattern as recomBlock and runs only when others invokes it.
     */
    private fun othersBlock(type: Int,p: Int,listener: (HomeOthers) -> Unit) : suspend () -> Unit = {
        val code = RxHttp.get(GlobalConsts.HOME)
            .add("p", p)
            .add("type", type)
            .toClass<Code<HomeOthers>>()
            .await()
        if (code.code==1)code.data?.run {
            listener(this)
        }else toast(code.message)
    }

    fun others(p: Int,type: Int,listener: (HomeOthers) -> Unit){
        RxLifeScope().launch { othersBlock(type,p,listener)() }
    }

    /**
     * 抖音自动登录
     */
    fun saveByteDanceAuthCode(authCode: String,listener: (String)->Unit){
        RxLifeScope().launch {
            val code = RxHttp.get(GlobalConsts.BYTEDANCE_AUTH_CODE)
                .add("token",MMKVConsts.uid)
                .add("code",authCode)
                .toClass<Code<String>>()
                .await()
            // There is no status check here: the listener runs whenever data is present, and a
            // failure shows nothing.
            code.data?.run { listener(this) }
        }
    }

    fun h5Follow(listener: (String)->Unit){
        RxLifeScope().launch {
            val code = RxHttp.get(GlobalConsts.H5_FOLLOW)
                .add("language",MMKVConsts.language)
                .toClass<Code<JSONObject>>()
                .onErrorReturn { Code(0, null, it.toString()) }
                .await()
            // If code is 1 but the data or its url is missing, neither the listener nor the toast
            // runs.
            if (code.code==1)code.data?.getString("url")?.run { listener(this) } else toast(code.message)
        }
    }
}
