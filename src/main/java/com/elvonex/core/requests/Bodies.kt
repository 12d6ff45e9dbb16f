/*
 * Shared request plumbing and the bodies behind each screen's requests. appGet builds a GET that
 * carries member_id and language and, when signed, the uid with a timestamp and a signature. ok,
 * done and paged then branch on code 1, either handing on the data or toasting the server message.
 * Most bodies are suspend functions awaited inside the caller's coroutine; without orError, a
 * network failure throws out of await to that caller. The two *Block functions instead return a
 * coroutine body for the caller to launch.
 */
package com.elvonex.core.requests

import android.app.Activity
import android.content.Context
import com.elvonex.core.beans.AboutInfo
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
import com.elvonex.core.beans.UpdateAppBean
import com.elvonex.core.beans.UserCenter
import com.elvonex.core.beans.WealCodes
import com.elvonex.core.beans.WealDoing
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.dao.MMKVConsts.language
import com.elvonex.core.dao.MMKVConsts.sub
import com.elvonex.core.dao.MMKVConsts.uid
import com.elvonex.core.getTime
import com.elvonex.core.httpSign
import com.elvonex.core.toast
import kotlinx.coroutines.CoroutineScope
import rxhttp.Await
import rxhttp.onErrorReturn
import rxhttp.wrapper.param.RxHttp

/** A GET with the app's settings; [signed] adds the login uid, t and its sign. */
internal fun appGet(url: String, signed: Boolean = true) = RxHttp.get(url).apply {
    // httpSign receives only the uid, with t sent beside it; both are computed when the request is
    // built, not when it is sent.
    if (signed) add("uid", uid).add("t", getTime()).add("sign", httpSign(uid))
}.add("member_id", sub).add("language", language)

/** Code 1 hands the data to [f]; any other code toasts the message. */
internal inline fun <T> Code<T>.ok(f: (T) -> Unit) = if (code == 1) data?.let(f) else toast(message)

/** Code 1 runs [f] whatever the data; any other code toasts the message. */
internal inline fun Code<*>.done(f: () -> Unit) = if (code == 1) f() else toast(message)

/**
 * Hands on page p, the last page max_p and the items; a missing p or max_p reads as 1, so an
 * answer without paging looks like a single page.
 */
internal inline fun <T> Codes<T>.paged(f: (Int, Int, ArrayList<T>) -> Unit) = if (code == 1) f(p, max_p, data) else toast(message)

/**
 * Any failure during the call becomes code 0 with the exception's toString as message, so await
 * returns a Code instead of throwing.
 */
internal fun <T> Await<Code<T>>.orError() = onErrorReturn { Code(0, null, it.toString()) }

/**
 * The same for gift lists: a failure gives an empty Codes with code 0 and the exception text.
 */
fun Await<Codes<Gift>>.myGiftErrorReturn() = onErrorReturn { Codes(message = it.toString()) }

/**
 * ok drops code 1 with null data: the listener isn't called and nothing is toasted.
 */
internal suspend fun getSmallAccountListBody(listener: (ArrayList<SmallAccountGame>) -> Unit) =
    appGet(GlobalConsts.SMALL_ACCOUNT_LIST).toClass<Code<ArrayList<SmallAccountGame>>>().await().ok(listener)

/**
 * Code<Any> because only the code matters; done runs the listener even when data is null.
 */
internal suspend fun setMainSmallAccountBody(id: String, listener: () -> Unit) =
    appGet(GlobalConsts.SMALL_ACCOUNT_MAIN).add("id", id).toClass<Code<Any>>().await().done(listener)

/**
 * A network failure here throws from await into the caller's coroutine.
 */
internal suspend fun userCenterBody(listener: (UserCenter) -> Unit) =
    appGet(GlobalConsts.USER_CENTER).toClass<Code<UserCenter>>().await().ok(listener)

/**
 * The same bean as userCenterBody, read from the newer route.
 */
internal suspend fun newUserCenterBody(listener: (UserCenter) -> Unit) =
    appGet(GlobalConsts.NEW_USER_CENTER).toClass<Code<UserCenter>>().await().ok(listener)

/**
 * The id goes to the server as is; success carries no data.
 */
internal suspend fun smallDelBody(smallId: String, listener: () -> Unit) =
    appGet(GlobalConsts.SMALL_DEL).add("id", smallId).toClass<Code<Any>>().await().done(listener)

/**
 * Hands the whole envelope, not just data, to the listener; another code toasts the message.
 */
internal suspend fun wealFunctionBody(listener: (WealCodes<Nav>) -> Unit) =
    appGet(GlobalConsts.WEAL_FUNCTION).toClass<WealCodes<Nav>>().await().let { if (it.code == 1) listener(it) else toast(it.message) }

/**
 * A list, so code 1 with an empty list still calls the listener.
 */
internal suspend fun wealHuodongBody(listener: (ArrayList<WealDoing>) -> Unit) =
    appGet(GlobalConsts.WEAL_HUODONG).toClass<Code<ArrayList<WealDoing>>>().await().ok(listener)

/**
 * Skips uid signing and adds its own t together with a sign made from the phone number; phoneCode
 * goes alongside.
 */
internal suspend fun getCodeByPhoneLoginBody(phone: String, phoneCode: String, listener: (SmsResult) -> Unit) =
    appGet(GlobalConsts.PHONE_LOGIN_CODE, false).add("phone", phone).add("phoneCode", phoneCode)
        .add("t", getTime()).add("sign", httpSign(phone)).toClass<Code<SmsResult>>().await().ok(listener)

/**
 * Signed, so the stored uid has to be set for the server to know the user.
 */
internal suspend fun myAssetsBody(listener: (MyAssets) -> Unit) =
    appGet(GlobalConsts.MY_ASSETS).toClass<Code<MyAssets>>().await().ok(listener)

/**
 * p is the page to fetch; the listener gets the server's p, max_p and items, in that order.
 */
internal suspend fun myDiscussBody(p: Int, listener: (Int, Int, ArrayList<Discuss>) -> Unit) =
    appGet(GlobalConsts.MY_DISCUSS).add("p", p).toClass<Codes<Discuss>>().await().paged(listener)

/**
 * type, key and p are all sent as query parameters; paged hands on the server's page numbers.
 */
internal suspend fun giftCenterBody(type: Int, key: String, p: Int, listener: (Int, Int, ArrayList<Game>) -> Unit) =
    appGet(GlobalConsts.GIFT_CENTER).add("type", type).add("key", key).add("p", p).toClass<Codes<Game>>().await().paged(listener)

/**
 * done ignores the data and reports only the code.
 */
internal suspend fun myDiscussDeleteBody(id: String, listener: () -> Unit) =
    appGet(GlobalConsts.MY_DISCUSS_DELETE).add("id", id).toClass<Code<Any>>().await().done(listener)

internal suspend fun myGiftDeleteBody(id: String, listener: () -> Unit) =
    appGet(GlobalConsts.MYGIFT_DELETE).add("id", id).toClass<Code<Any>>().await().done(listener)

/**
 * The listener runs only on code 1 with non-null data, so with a null flag nothing happens at all.
 */
internal suspend fun hasNewMessageBody(listener: (Boolean) -> Unit) =
    appGet(GlobalConsts.NEW_MESSAGE).toClass<Code<Boolean>>().await().ok(listener)

/**
 * The same paging as myDiscussBody.
 */
internal suspend fun noticeBody(p: Int, listener: (Int, Int, ArrayList<Notice>) -> Unit) =
    appGet(GlobalConsts.NOTICE).add("p", p).toClass<Codes<Notice>>().await().paged(listener)

/**
 * An Int id, sent as is.
 */
internal suspend fun noticeReadBody(id: Int, listener: () -> Unit) =
    appGet(GlobalConsts.NOTICE_READ).add("id", id).toClass<Code<Any>>().await().done(listener)

internal suspend fun noticeDeleteBody(id: Int, listener: () -> Unit) =
    appGet(GlobalConsts.NOTICE_DELETE).add("id", id).toClass<Code<Any>>().await().done(listener)

/**
 * Unlike ok, code 1 with null data still calls the listener, with null.
 */
internal suspend fun taskBody(context: Context, listener: (TaskTop?) -> Unit) =
    appGet(GlobalConsts.TASK).toClass<Code<TaskTop>>().await().let { if (it.code == 1) listener(it.data) else toast(it.message) }

/**
 * Reorders paged's (p, max_p, data) into the listener's (data, p, max).
 */
internal suspend fun goldDetailBody(p: Int, context: Activity, listener: (ArrayList<GoldDetail>, Int, Int) -> Unit) =
    appGet(GlobalConsts.GOLD_DETAIL).add("p", p).toClass<Codes<GoldDetail>>().await().paged { page, max, data -> listener(data, page, max) }

/**
 * A single, unpaged list of GoldDetail.
 */
internal suspend fun ZhongjiangBody(context: Activity, listener: (ArrayList<GoldDetail>) -> Unit) =
    appGet(GlobalConsts.ZHONGJIANG).toClass<Code<ArrayList<GoldDetail>>>().await().ok(listener)

/**
 * The new address travels as a query parameter of the GET.
 */
internal suspend fun changeAddressBody(id: String, value: String, listener: () -> Unit) =
    appGet(GlobalConsts.CHANGE_ADDRESS).add("id", id).add("address", value).toClass<Code<Any>>().await().done(listener)

/**
 * Delivers a SafetyV3, which has no fields, so the listener gets an empty object.
 */
internal suspend fun safetyBody(listener: (SafetyV3) -> Unit) =
    appGet(GlobalConsts.SAFETY).toClass<Code<SafetyV3>>().await().ok(listener)

/**
 * On success the listener gets the data string.
 */
internal suspend fun getPhoneCodeByUidBody(listener: (String) -> Unit) =
    appGet(GlobalConsts.PHONE_CODE_BY_UID).toClass<Code<String>>().await().ok(listener)

/**
 * Mirrors getPhoneCodeByUidBody on the email route.
 */
internal suspend fun getEmailCodeByUidBody(listener: (String) -> Unit) =
    appGet(GlobalConsts.EMAIL_CODE_BY_UID).toClass<Code<String>>().await().ok(listener)

/**
 * Returns the body instead of running it; orError routes a failure to error, and a server error
 * also reaches error instead of a toast.
 */
internal fun updateAppBlock(versionCode: Long, listener: (UpdateAppBean) -> Unit, error: (String) -> Unit): suspend CoroutineScope.() -> Unit = {
    val c = appGet(GlobalConsts.UPDATE_APP, false).add("version_code", versionCode).toClass<Code<UpdateAppBean>>().orError().await()
    if (c.code == 1) c.data?.let(listener) else error(c.message)
}

/**
 * Also returned for the caller to launch, but with no orError: a network failure throws inside the
 * caller's coroutine, and a server error is toasted.
 */
internal fun aboutBlock(listener: (AboutInfo) -> Unit): suspend CoroutineScope.() -> Unit = {
    appGet(GlobalConsts.ABOUT, false).toClass<Code<AboutInfo>>().await().ok(listener)
}
