/*
 * Extension functions that attach the ranking and live-room requests to GameRequest and
 * LiveRequest without using any state of those objects. Both are unsigned and use orError, so a
 * network failure is toasted through ok instead of escaping the coroutine.
 */
package com.elvonex.core.requests

import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Game1
import com.elvonex.core.beans.LiveRoomBean
import com.elvonex.core.dao.GlobalConsts
import com.rxlife.coroutine.RxLifeScope

/** A ranking page: the games of sort [sortId], [type] 0 by heat, else the new games. */
fun GameRequest.rank(sortId: String, type: Int, listener: (ArrayList<Game1>) -> Unit) {
    RxLifeScope().launch {
        // sortId is sent as sort_id and type as is.
        appGet(GlobalConsts.GAME_RANK, false).add("sort_id", sortId).add("type", type)
            .toClass<Code<ArrayList<Game1>>>().orError().await().ok(listener)
    }
}

/** The live rooms. */
fun LiveRequest.rooms(listener: (ArrayList<LiveRoomBean>) -> Unit) {
    RxLifeScope().launch {
        // The same pattern as rank, with no parameters of its own.
        appGet(GlobalConsts.LIVE_ROOMS, false).toClass<Code<ArrayList<LiveRoomBean>>>()
            .orError().await().ok(listener)
    }
}
