/*
 * Each property maps to the MMKV key of the same name and reads its default until first written;
 * the default also fixes the type it is stored as.
 */
package com.elvonex.core.dao

import com.elvonex.core.MMKVUtils

/** Persisted settings and login state. */
object MMKVConsts {
    /**
     * Sent as the uid parameter and signed by every signed appGet; empty until something writes
     * it.
     */
    var uid: String by MMKVUtils("uid", "")
    /**
     * Sent on every request as member_id, with "0" until it is set.
     */
    var sub: String by MMKVUtils("sub", "0")
    /**
     * Sent on every request as language; empty by default.
     */
    var language: String by MMKVUtils("language", "")
    var languageConfig: String by MMKVUtils("languageConfig", "")
    var hasUrl: Boolean by MMKVUtils("hasUrl", false)
    var haveNewBieGift: Boolean by MMKVUtils("haveNewBieGift", true)
    var hideCouponEntry: Boolean by MMKVUtils("hideCouponEntry", false)
    /**
     * An Int unlike the flags around it, so it is stored as an integer.
     */
    var newbieGiftReceived: Int by MMKVUtils("newbieGiftReceived", 0)
    var imOpen: Boolean by MMKVUtils("imOpen", false)
    var loginbox: Boolean by MMKVUtils("loginbox", false)
    var qqLogin: Boolean by MMKVUtils("qqLogin", false)
    var wxLogin: Boolean by MMKVUtils("wxLogin", false)
}
