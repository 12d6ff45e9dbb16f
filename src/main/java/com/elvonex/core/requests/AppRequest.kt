/*
 * Wraps the app's backend HTTP calls, each starting its own coroutine in a new RxLifeScope,
 * building the request with RxHttp, and returning results through caller callbacks. Most requests
 * send member_id from MMKVConsts.sub and the stored language. Responses are parsed into a Code
 * wrapper, where code 1 means success. getMemberId rewrites MMKVConsts.sub, which every later
 * request sends, and getBaseUrl may rewrite Base.BASEURL and MMKVConsts.hasUrl.
 */
package com.elvonex.core.requests

import android.app.Activity
import android.net.Uri
import android.util.Log
import com.elvonex.core.base.Base
import com.elvonex.core.beans.AboutInfo
import com.elvonex.core.beans.AppConfig
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Launch
import com.elvonex.core.beans.PhoneCodeBean
import com.elvonex.core.beans.UpdateAppBean
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.getTime
import com.elvonex.core.httpSign
import com.elvonex.core.toast
import com.rxlife.coroutine.RxLifeScope
import java.util.ArrayList
import rxhttp.wrapper.param.RxHttp

object AppRequest {
    /**
     * Success needs code 1 and non-null data. If code is 1 but data is null, neither listener nor
     * error runs, so the caller gets no callback.
     */
    fun appConfig(listener: (AppConfig) -> Unit, error: () -> Unit) {
        RxLifeScope().launch {
            RxHttp.get(GlobalConsts.APP_CONFIG)
                .add("member_id", MMKVConsts.sub)
                .add("language", MMKVConsts.language)
                .toClass<Code<AppConfig>>()
                .awaitResult {
                    if (it.code == 1) {
                        it.data?.let {
                            listener(it)
                        }
                    } else {
                        toast(it.message)
                        error()
                    }
                }.onFailure {
                    // A network or parse failure reaches error without a toast, unlike the
                    // code-not-1 branch above.
                    error()
                }
        }
    }
    /**
     * Same flow as appConfig, but against APP_CONFIG_New, and a failure also toasts the exception
     * message before calling error.
     */
    fun appConfig1(listener: (AppConfig) -> Unit, error: () -> Unit) {
        RxLifeScope().launch {
            RxHttp.get(GlobalConsts.APP_CONFIG_New)
                .add("member_id", MMKVConsts.sub)
                .add("language", MMKVConsts.language)
                .toClass<Code<AppConfig>>()
                .awaitResult {
                    if (it.code == 1) {
                        it.data?.let {
                            listener(it)
                        }
                    } else {
                        toast(it.message)
                        error()
                    }
                }.onFailure {
                    toast(it.message)
                    error()
                }
        }
    }

    /**
     * Signs the form with t from getTime and a sign from httpSign over uid, and sends the uri as
     * the "image" part. The listener gets the raw response body as a string, unparsed.
     */
    fun uploadImageOrVideo(context: Activity, uris: Uri, listener: (String) -> Unit) {
        RxLifeScope().launch {
            RxHttp.postForm(GlobalConsts.IMAGE_UPLOAD_2021)
                .add("uid", MMKVConsts.uid)
                .add("t", getTime())
                .add("sign", httpSign(MMKVConsts.uid))
                .add("member_id", MMKVConsts.sub)
                .addPart(context, "image", uris)
                .upload(this) {
                    // Runs for each upload progress update and only logs it together with the uri.
                    Log.e("TAG1", "$it" + "uploadImageOrVideo: +" + uris)
                }.awaitString().also(listener)
        }
    }


    fun updateApp(
        versionCode: Long, listener: (UpdateAppBean) -> Unit, error: (String) -> Unit
    ) {
        // The coroutine body comes from updateAppBlock and runs in a fresh RxLifeScope, like the
        // other calls.
        RxLifeScope().launch(block = updateAppBlock(versionCode, listener, error))
    }

    fun launch(listener: (Launch) -> Unit, failure: () -> Unit) {
        RxLifeScope().launch {
            RxHttp.get(GlobalConsts.LAUNCH)
                .add("member_id", MMKVConsts.sub)
                .add("version", "3.1")
                .add("language", MMKVConsts.language)
                .toClass<Code<Launch>>()
                .awaitResult {
                    if (it.code == 1) {
                        it.data?.let {
                            listener(it)
                        }
                    } else {
                        // A server-side rejection calls failure with no toast, the same as a
                        // transport failure below.
                        failure()
                    }
                }.onFailure {
                    failure()
                }
        }
    }

    fun about(listener: (AboutInfo) -> Unit) {
        RxLifeScope().launch(block = aboutBlock(listener))
    }

    /**
     * Refreshes the stored member id from the server.
     */
    fun getMemberId() {
        RxLifeScope().launch {
            RxHttp.get(GlobalConsts.GETMEMBERID)
                .add("language", MMKVConsts.language)
                .add("member_id", MMKVConsts.sub)
                .toClass<Code<String>>()
                .await().let {
                    if (it.code == 1) {
                        it.data?.let {
                            MMKVConsts.sub = it
                        } ?: let { MMKVConsts.sub = "0" }
                    } else {
                        toast(it.message)
                    }
                }
        }
    }


    fun uploadImage(context: Activity, uri: Uri, listener: (String) -> Unit) {
        RxLifeScope().launch {
            RxHttp.postForm(GlobalConsts.IMAGE_UPLOAD)
                .add("language", MMKVConsts.language)
                .add("uid", MMKVConsts.uid)
                .add("t", getTime())
                .add("member_id", MMKVConsts.sub)
                .add("sign", httpSign(MMKVConsts.uid))
                .addPart(context, "image", uri)
                .upload(this) {
                    // upload progress is ignored
                }
                .awaitString()
                .also(listener)
        }
    }

    fun getBaseUrl(key: String, listener: () -> Unit) {
        // Skips the network call only when a URL was already fetched and the current base contains
        // neither marker. For example, hasUrl true with a BASEURL containing "94php" still
        // triggers a refetch.
        if (MMKVConsts.hasUrl && !Base.BASEURL.contains("95php") && !Base.BASEURL.contains("94php")) {
            listener()
        } else {
            RxLifeScope().launch {
                RxHttp.get("http://tokens.example/api/token.php")
                    .add("author", key)
                    .add("member_id", MMKVConsts.sub)
                    .add("language", MMKVConsts.language)
                    .toClass<String>()
                    .awaitResult {
                        // The whole response body becomes the base URL. For a body of X, BASEURLV3
                        // becomes "X/api/app/v3/".
                        Base.BASEURL = it
                        Base.BASEURLV3 = "$it/api/app/v3/"
                        MMKVConsts.hasUrl = true
                    }.onFailure {
                        // Clearing hasUrl makes the next getBaseUrl call try the fetch again.
                        MMKVConsts.hasUrl = false
                    }
                // Runs after the request completes, whether it succeeded or failed, so callers
                // always continue. On failure the old BASEURL stays in place.
                listener()
            }
        }
    }
    /**
     * Loads PhoneCodeBean entries from the LANGUAGE endpoint, sending only member_id with no
     * language parameter. Rejections are toasted and the listener is not called.
     */
    fun getPhoneCode(listener: (ArrayList<PhoneCodeBean>) -> Unit) {
        RxLifeScope().launch {
            RxHttp.get(GlobalConsts.LANGUAGE)
                .add("member_id", MMKVConsts.sub)
                .toClass<Code<ArrayList<PhoneCodeBean>>>()
                .await().let {
                    if (it.code == 1) {
                        it.data?.let {
                            listener(it)
                        }
                    } else {
                        toast(it.message)
                    }
                }
        }
    }

}
