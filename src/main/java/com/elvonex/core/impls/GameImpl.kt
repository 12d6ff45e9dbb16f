/*
 * Game requests reported through ResultListener. Each one runs in its own RxLifeScope coroutine, a
 * network failure is turned into an error Code, and the listener receives either the data or the
 * message.
 */
package com.elvonex.core.impls

import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Sort
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.listeners.ResultListener
import com.elvonex.core.requests.appGet
import com.elvonex.core.requests.orError
import com.rxlife.coroutine.RxLifeScope
import rxhttp.Await

object GameImpl {
    /** Claims gift [id]: success gets the gift code (String). */
    fun getGift(id: String, listener: ResultListener) =
        report(appGet(GlobalConsts.GET_GIFT).add("id", id).toClass<Code<String>>(), listener)

    /** The ranking categories: success gets an ArrayList<Sort>. */
    fun sort(listener: ResultListener) =
        report(appGet(GlobalConsts.SORT, false).toClass<Code<ArrayList<Sort>>>(), listener)

    /**
     * Success needs both code 1 and non-null data; code 1 with null data goes to error with the
     * message, which may be empty.
     */
    private fun <T : Any> report(call: Await<Code<T>>, listener: ResultListener) {
        RxLifeScope().launch {
            // orError turns a thrown failure into code 0 carrying the exception text, so error
            // receives it instead of the coroutine failing.
            val c = call.orError().await()
            c.data.let { if (c.code == 1 && it != null) listener.success(it) else listener.error(c.message) }
        }
    }
}
