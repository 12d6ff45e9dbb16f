/*
 * Game-list requests that launch themselves: each one starts a coroutine in a new RxLifeScope and
 * returns at once, and the listener runs later, only on code 1 with data. None of them uses
 * orError, so a network failure never reaches the listener or a toast.
 */
package com.elvonex.core.requests

import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.GameGift
import com.elvonex.core.beans.ServerV3
import com.elvonex.core.beans.YuYue
import com.elvonex.core.dao.GlobalConsts
import com.rxlife.coroutine.RxLifeScope

object GameRequest {
    /** A game's gifts; [position] tells the server where the list was opened from. */
    fun gameGift(gid: String, position: String, listener: (GameGift) -> Unit) {
        // Signed, so uid, t and sign go with gid and position.
        RxLifeScope().launch {
            appGet(GlobalConsts.GAME_GIFT).add("gid", gid).add("position", position)
                .toClass<Code<GameGift>>().await().ok(listener)
        }
    }

    /** One page of the open-server list. */
    fun server(p: Int, type: Int, listener: (Int, Int, ArrayList<ServerV3>) -> Unit) {
        // Unsigned; the listener receives the server's p and max_p for paging.
        RxLifeScope().launch {
            // type is sent as is next to the page number.
            appGet(GlobalConsts.SERVER, false).add("p", p).add("type", type)
                .toClass<Codes<ServerV3>>().await().paged(listener)
        }
    }

    /** The games open for reservation. */
    fun yuyue(listener: (ArrayList<YuYue>) -> Unit) {
        // Signed; code 1 with an empty list still calls the listener.
        RxLifeScope().launch {
            appGet(GlobalConsts.YUYUE).toClass<Code<ArrayList<YuYue>>>().await().ok(listener)
        }
    }
}
