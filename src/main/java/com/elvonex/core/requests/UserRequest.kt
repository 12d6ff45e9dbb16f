/*
 * Wraps the app's user-account HTTP calls so screens can start a request and get the parsed result
 * back through a callback. Each public function launches a coroutine in a new RxLifeScope. It then
 * either builds the RxHttp GET itself or hands off to the matching Body function, passing its
 * listener along. Requests read uid, sub and language from MMKVConsts at the moment they are
 * built, so these values must be set before calling the functions that send them. Success is
 * judged by the response code field, and most requests built here show the server message as a
 * toast when they fail.
 */
package com.elvonex.core.requests

import android.app.Activity
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONValidator
import com.elvonex.core.base.Base
import com.elvonex.core.base.Base.BASEURL
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.Discuss
import com.elvonex.core.beans.Game
import com.elvonex.core.beans.Gift
import com.elvonex.core.beans.GoldDetail
import com.elvonex.core.beans.MyAssets
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.Notice
import com.elvonex.core.beans.SafetyV3
import com.elvonex.core.beans.SmallAccountGame
import com.elvonex.core.beans.SmsResult
import com.elvonex.core.beans.TaskTop
import com.elvonex.core.beans.UserCenter
import com.elvonex.core.beans.WealCodes
import com.elvonex.core.beans.WealDoing
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.dao.MMKVConsts.language
import com.elvonex.core.dao.MMKVConsts.sub
import com.elvonex.core.dao.MMKVConsts.uid
import com.elvonex.core.getTime
import com.elvonex.core.httpSign
import com.elvonex.core.setConstUid
import com.elvonex.core.toast
import com.rxlife.coroutine.RxLifeScope
import rxhttp.awaitResult
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

/**
 * Holds no fields of its own, so everything a request sends comes from its parameters, MMKVConsts
 * or helpers such as getTime.
 */
object UserRequest {

    /**
     * 副号游戏
     */
    fun getSmallAccountList(listener: (ArrayList<SmallAccountGame>)->Unit) {
        RxLifeScope().launch {
            getSmallAccountListBody(listener)
        }
    }

    fun setMainSmallAccount(id: String, listener: () -> Unit) {
        RxLifeScope().launch {
            setMainSmallAccountBody(id,listener)
        }
    }

    fun userCenter(listener: (UserCenter)->Unit) {
        RxLifeScope().launch {
            userCenterBody(listener)
        }
    }

    fun newUserCenter(listener: (UserCenter) -> Unit) {
        RxLifeScope().launch {
            newUserCenterBody(listener)
        }
    }

    fun smallDel(smallId:String,listener: () -> Unit) {
        RxLifeScope().launch {
            smallDelBody(smallId,listener)
        }
    }

    fun wealFunction(listener:(WealCodes<Nav>)->Unit) {
        RxLifeScope().launch {
            wealFunctionBody(listener)
        }
    }

    fun wealHuodong(listener: (ArrayList<WealDoing>) -> Unit) {
        RxLifeScope().launch {
            wealHuodongBody(listener)
        }
    }

    fun getCodeByPhoneLogin(phone:String,phoneCode:String, listener: (SmsResult) -> Unit) {
        RxLifeScope().launch {
            getCodeByPhoneLoginBody(phone,phoneCode, listener)
        }
    }

    fun register(phone:String,phoneCode:String,isRegister:Boolean,password:String,sessionid:String,code:String,share:String,listener:()->Unit) {
        // Checks run in order before any network call, and the first one that fails stops with a
        // toast and sends nothing. For example, phone "1380000" has 7 characters and is rejected
        // even if the code fields are filled. Password and phoneCode are passed through without
        // local checks.
        if (phone.length < 11 ) {
            toast("请输入正确的手机号")
        }else if (sessionid.isBlank()) {
            toast("请获取验证码")
        }else if (code.isBlank()) {
            toast("请输入验证码")
        }else {
            RxLifeScope().launch {
                val c = RxHttp.get(GlobalConsts.REGBYPHONE)
                    .add("phone",phone)
                    .add("phoneCode",phoneCode)
                    .add("passwd",password)
                    .add("sessionid",sessionid)
                    .add("code",code)
                    .add("app","android")
                    .add("invite",share)
                    .add("member_id",sub)
                    .add("language", language)
                    .toClass<Code<String>>().await()
                // On code 1 the returned data, if not null, is handed to setConstUid before the
                // listener runs. The listener is still called when data is null.
                if (c.code == 1) {
                    c.data?.setConstUid()
                    listener()
                }else toast(c.message)
            }
        }
    }

    fun registerByUserName(userName: String,password: String,password2:String,code:String,listener: () -> Unit) {
        // The first failing check wins. User name "alice" (5 characters) gets the length toast
        // before any password check. "abcdef" with "abcdef" passes all checks, while "abcdef" with
        // "abcdeF" reaches only the mismatch toast.
        if (userName.isBlank()) {
            toast("用户名不能为空")
        }else if (userName.length < 6) {
            toast("用户名不能小于6位")
        }else if (password.isBlank()) {
            toast("密码不能为空")
        }else if (password.length < 6) {
            toast("密码不能小于6位")
        }else if (password != password2) {
            toast("两次输入的密码不一致")
        }else {
            RxLifeScope().launch {
                // password2 is used only for the local comparison and is not sent. The sign is
                // built by httpSign from the user name and password and goes with the time value
                // t.
                val c = RxHttp.get(GlobalConsts.REGBYUSERNAME)
                    .add("user_name",userName)
                    .add("passwd",password)
                    .add("t",getTime())
                    .add("sign",httpSign(userName,password))
                    .add("invite",code)
                    .add("member_id",sub)
                    .add("language", language)
                    .toClass<Code<String>>().await()
                // As in register, a null data value skips setConstUid but still calls the
                // listener.
                if (c.code == 1) {
                    c.data?.setConstUid()
                    listener()
                }else toast(c.message)
            }
        }
    }

    fun myAssets(listener: (MyAssets) -> Unit) {
        RxLifeScope().launch {
            myAssetsBody(listener)
        }
    }

    fun myDiscuss(p:Int,listener: (p:Int,max_p:Int,data:ArrayList<Discuss>) -> Unit) {
        RxLifeScope().launch {
            myDiscussBody(p,listener)
        }
    }

    fun giftCenter(key:String,type:Int,p:Int,listener: (p:Int,max_p:Int,data:ArrayList<Game>) -> Unit) {
        RxLifeScope().launch {
            // The body takes type before key, which is the reverse of this function's parameter
            // order.
            giftCenterBody(type,key,p,listener)
        }
    }

    fun myDiscussDelete(id:String,listener: () -> Unit) {
        RxLifeScope().launch {
            myDiscussDeleteBody(id,listener)
        }
    }

    fun myGift(type:Int,p:Int,gameId:Int,listener: (p:Int,max_p:Int,data:ArrayList<Gift>) -> Unit) {
        RxLifeScope().launch {
            val c = RxHttp.get(GlobalConsts.MYGIFT)
                .add("uid", uid)
                .add("t", getTime())
                .add("sign", httpSign(uid))
                .add("p", p)
                .add("gid", gameId)
                .add("type", type)
                .add("member_id",sub)
                .add("language", language)
                .toClass<Codes<Gift>>()
                .myGiftErrorReturn()
                .await()
            // Both branches can fire together. With code 1 and a null or empty data list, the
            // listener gets the page and a toast also shows the message. With any other code, only
            // the toast runs.
            if (c.code == 1) {
                listener(c.p,c.max_p,c.data)
            }
            if (c.data.isNullOrEmpty() || c.code != 1) {
                toast(c.message)
            }
        }
    }

    fun myGiftDelete(id:String,listener: () -> Unit) {
        RxLifeScope().launch {
            myGiftDeleteBody(id,listener)
        }
    }

    fun hasNewMessage(listener: (Boolean) -> Unit) {
        RxLifeScope().launch {
            hasNewMessageBody(listener)
        }
    }

    fun notice(p:Int,listener: (p:Int,max_p:Int,data:ArrayList<Notice>) -> Unit) {
        RxLifeScope().launch {
            noticeBody(p,listener)
        }
    }

    fun noticeRead(id:Int,listener: () -> Unit) {
        RxLifeScope().launch {
            noticeReadBody(id,listener)
        }
    }

    fun noticeDelete(id:Int,listener: () -> Unit) {
        RxLifeScope().launch {
            noticeDeleteBody(id,listener)
        }
    }

    fun task(context: Context,listener: (TaskTop?) -> Unit) {
        RxLifeScope().launch {
            taskBody(context, listener)
        }
    }

    fun goldDetail(context: Activity, p:Int, listener: (ArrayList<GoldDetail>, p:Int, max_p:Int) -> Unit) {
        RxLifeScope().launch {
            // The body receives p ahead of the activity, unlike this function's order.
            goldDetailBody(p,context, listener)
        }
    }

    fun Zhongjiang(context: Activity, listener: (ArrayList<GoldDetail>) -> Unit) {
        RxLifeScope().launch {
            ZhongjiangBody(context,listener)
        }
    }

    fun changeAddress(value:String,id:String, listener: () -> Unit) {
        RxLifeScope().launch {
            // The body receives id before value, which is reversed from this function's signature.
            changeAddressBody(id,value, listener)
        }
    }

    fun safety( listener: (SafetyV3) -> Unit) {
        RxLifeScope().launch {
            safetyBody(listener)
        }
    }

    fun getPhoneCodeByUid(listener: (String) -> Unit) {
        RxLifeScope().launch {
            getPhoneCodeByUidBody(listener)
        }
    }

    fun getEmailCodeByUid(listener: (String) -> Unit) {
        RxLifeScope().launch {
            getEmailCodeByUidBody(listener)
        }
    }

    /**
     * doGet is sent as do=1 when true and do=0 by default. Unlike the other requests here, this
     * request sends no sign.
     */
    fun getNewbieGift(doGet: Boolean = false, listener: (Code<String>) -> Unit, failListener: (Code<String>) -> Unit) {
        RxLifeScope().launch {
            // Any Throwable from the request or from parsing is caught and turned into a Code
            // built with 999. The coroutine therefore does not fail, and the non-zero branch below
            // handles the error.
            val code = try {
                RxHttp.get("${BASEURL}/?ct=activity&ac=get_newbie_gift")
                    .add("u", uid)
                    .add("do", if (doGet) 1 else 0)
                    .add("t", getTime())
                    .toClass<Code<String>>()
                    .await()
            } catch (e: Throwable) {
                // 请求出错时以 999 作为失败结果交给 failListener
                Code<String>(999, "{}", e.toString())
            }
            // Success here means code 0, not the code 1 checked by the other requests in this
            // object.
            if (code.code == 0) {
                listener(code)
            } else {
                // A toast appears only when both data and message are non-null. failListener runs
                // for every non-zero code either way.
                if (code.data != null && code.message != null) {
                    toast(code.message)
                }
                failListener(code)
            }
            
        }
    }

    /**
     * Returns nothing and takes no listener. Its only effect is writing two flags from the
     * response into MMKVConsts for code that reads them later.
     */
    fun getCplUserInfo() {
        RxLifeScope().launch {
            // A failed request only prints its stack trace through onFailure, with no toast and no
            // callback, so the stored flags keep their previous values.
            RxHttp.get("${Base.BASEURLV3}/?ct=app2022&ac=cpl_user_info")
                .add("uid", uid)
                .add("t", getTime())
                .toClass<Code<String>>()
                .awaitResult {
                    // All three conditions must hold before parsing: code 1, non-null data, and
                    // data that JSONValidator accepts as JSON. If any one fails, nothing is stored
                    // and nothing is reported.
                    if (it.code == 1 && it.data != null && JSONValidator.from(it.data).validate()) {
                        JSONObject.parseObject(it.data).run {
                            // The flags are read by key from the parsed object, one as a Boolean
                            // and one as an Integer.
                            MMKVConsts.hideCouponEntry = getBoolean("hide_coupon_entry")
                            MMKVConsts.newbieGiftReceived = getInteger("is_newbie_gift_received")
                        }
                    }
                }.onFailure { it.printStackTrace() }
        }
    }
}
