/*
 * Routes a tap on a home slide by the slide's id.
 */
package com.tellerel.core.utils

import android.app.Activity
import com.elvonex.core.dao.GlobalKeys
import com.tellerel.core.dialog.showNewbieGiftDialog

object SlideManager {
    /** The newbie-gift slide opens the newbie gift dialog; any other slide id is a game id. */
    fun gotoReference(id: String, activity: Activity) {
        // Both callbacks passed to the dialog are empty, so nothing else happens here when it
        // closes.
        if (id == GlobalKeys.NEWBIE_GIFT) activity.showNewbieGiftDialog({}, {})
        else startGameDetailActivity(activity, id)
    }
}
