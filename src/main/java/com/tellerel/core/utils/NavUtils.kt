/*
 * Turns a menu entry (Nav) into the screen it opens. navClickByLogin first demands login when the
 * entry asks for it, and then NavClick picks the target. An entry with a url opens the browser,
 * and one without a url is routed by its type code. An entry with no url and an unlisted type does
 * nothing.
 */
package com.tellerel.core.utils

import android.content.Context
import com.elvonex.core.beans.Nav
import com.elvonex.core.dao.GlobalKeys
import com.tellerel.core.activities.AboutActivity
import com.tellerel.core.activities.AnswerActivity
import com.tellerel.core.activities.BillActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.CollectionActivity
import com.tellerel.core.activities.GiftActivity
import com.tellerel.core.activities.MyAssets1Activity
import com.tellerel.core.activities.MyCollectActivity
import com.tellerel.core.activities.MyDiscussActivity
import com.tellerel.core.activities.PointsMallActivity
import com.tellerel.core.activities.RankActivity
import com.tellerel.core.activities.RecoverActivity
import com.tellerel.core.activities.SafetyActivity
import com.tellerel.core.activities.ServerActivity
import com.tellerel.core.activities.ShareActivity
import com.tellerel.core.activities.SmallAccountManagerActivity
import com.tellerel.core.activities.TaskCenterActivity
import com.tellerel.core.activities.TiedMoneyActivity
import com.tellerel.core.activities.deal.DealActivity
import com.tellerel.core.activities.settings.SettingsV3Activity
import com.tellerel.core.activities.v3.CouponActivity
import com.tellerel.core.activities.v3.SignActivity
import com.tellerel.core.activities.v3.VipActivity
import com.tellerel.core.activities.v3.VipCentreActivity

/**
 * Only login == 1 gates the entry as a whole. When the user is sent to log in, the entry is not
 * opened afterwards; the tap has to be repeated.
 */
fun Context.navClickByLogin(item: Nav) {
    if (item.login == 1) {
        if (startLogin(this)) {
            NavClick(item)
        }
    } else {
        NavClick(item)
    }
}

fun Context.NavClick(item: Nav) {
    if (item.url.isNotEmpty()) {
        // Type 316 with a url opens VipActivity instead of the link, while with an empty url it
        // falls through to MyAssets1Activity below.
        if (item.type != 316) {
            // Every link opened this way passes ADUO_TOKEN as true.
            internalStartActivity<BrowserActivity>(
                GlobalKeys.TITLE to item.name,
                GlobalKeys.LINK to item.url,
                GlobalKeys.ADUO_TOKEN to true
            )
        } else {
            VipActivity.start(this)
        }
    } else {
        // Types 328, 329, 331, 332, 333, 334 and 335 check login here on their own even when
        // item.login is not 1, so they stay behind login however they are reached. Types 301 and
        // 311 share the gift screen.
        when (item.type) {
            302 -> internalStartActivity<BillActivity>()
            304 -> internalStartActivity<CollectionActivity>()
            306 -> internalStartActivity<SettingsV3Activity>()
            308 -> internalStartActivity<SafetyActivity>()
            310 -> internalStartActivity<RankActivity>()
            301, 311 -> internalStartActivity<GiftActivity>() // 礼包搜索
            312 -> internalStartActivity<ServerActivity>()
            313 -> internalStartActivity<ShareActivity>()
            314 -> internalStartActivity<CouponActivity>()
            315, 316 -> internalStartActivity<MyAssets1Activity>()
            318 -> internalStartActivity<AboutActivity>()
            331 -> if (startLogin(this)) AnswerActivity.start(this)
            332 -> if (startLogin(this)) RecoverActivity.start(this)
            328 -> if (startLogin(this)) internalStartActivity<DealActivity>()
            317 -> internalStartActivity<MyDiscussActivity>()

            321 -> internalStartActivity<SignActivity>()
            329 -> if (startLogin(this)) internalStartActivity<PointsMallActivity>()
            333 -> if (startLogin(this)) internalStartActivity<TaskCenterActivity>()
            334 -> if (startLogin(this)) internalStartActivity<VipCentreActivity>()
            305 -> internalStartActivity<TiedMoneyActivity>()
            335 -> if (startLogin(this)) internalStartActivity<MyCollectActivity>()
            303 -> internalStartActivity<SmallAccountManagerActivity>()
        }
    }
}
