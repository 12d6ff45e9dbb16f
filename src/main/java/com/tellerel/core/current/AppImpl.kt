/*
 * Fetches the start-up pop-up settings from the server and hands them to a callback as a
 * MainDialogInfo.
 */
package com.tellerel.core.current

import com.elvonex.core.beans.Code
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.requests.appGet
import com.elvonex.core.requests.orError
import com.rxlife.coroutine.RxLifeScope

/** The start-up pop-up: shown when status is "1"; gid "0" opens [link], another gid that game. */
class MainDialogInfo(
    var status: String = "",
    var image: String = "",
    var type: String = "",
    var gid: String = "",
    var link: String = ""
)

object AppImpl {
    /** [listener] gets the pop-up, or null when there is none or the request fails. */
    fun getMainDialog(listener: (MainDialogInfo?) -> Unit) {
        RxLifeScope().launch {
            val c = appGet(GlobalConsts.MAIN_DIALOG, false).toClass<Code<MainDialogInfo>>().orError().await()
            // Only code 1 counts as success; any other code gives null, even when data was sent.
            listener(if (c.code == 1) c.data else null)
        }
    }
}
