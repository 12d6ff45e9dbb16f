/*
 * Each endpoint URL is a base address, then "?", then a ct/ac query pair, so any parameters that
 * RxHttp adds follow after it. Only the pact and news-list routes use Base.BASEURL; all others use
 * Base.BASEURLV3. The request code in Bodies.kt, GameRequest, LiveRequest and the Impl objects
 * reads these getters when each call is built.
 */
package com.elvonex.core.dao

import com.elvonex.core.base.Base

/** Endpoint URLs, read on every use so that a changed Base.BASEURL / BASEURLV3 moves them. */
object GlobalConsts {
    /**
     * For a base B, v3("ct=app&ac=config") yields B?ct=app&ac=config; a base that already has a
     * query would end up with two '?'.
     */
    private fun v3(ctAc: String) = "${Base.BASEURLV3}?$ctAc"
    private fun v1(ctAc: String) = "${Base.BASEURL}?$ctAc"

    /**
     * These three are the only routes on the older base.
     */
    val REGISTER_PACT get() = v1("ct=pact&ac=register")
    val PRIVACY_PACT get() = v1("ct=pact&ac=privacy")
    val HOMEV1 get() = v1("ct=news&ac=list")

    /**
     * APP_CONFIG and APP_CONFIG_New use different ct values, so they are separate routes, not
     * aliases.
     */
    val APP_CONFIG get() = v3("ct=app&ac=config")
    val APP_CONFIG_New get() = v3("ct=app2022&ac=config")
    val LAUNCH get() = v3("ct=app&ac=launch")
    val GETMEMBERID get() = v3("ct=app&ac=member_id")
    val LANGUAGE get() = v3("ct=app&ac=language")
    val UPDATE_APP get() = v3("ct=app&ac=update")
    val ABOUT get() = v3("ct=app&ac=about")
    val MAIN_DIALOG get() = v3("ct=app&ac=main_dialog")
    val H5_FOLLOW get() = v3("ct=app&ac=h5_follow")
    val IMAGE_UPLOAD get() = v3("ct=upload&ac=image")
    val IMAGE_UPLOAD_2021 get() = v3("ct=upload&ac=image2021")

    val HOMEV3 get() = v3("ct=home&ac=recom")
    /**
     * Like NEW_USER_CENTER, a separate app2022 route beside an older one.
     */
    val HOMEV3_NEW get() = v3("ct=app2022&ac=home")
    val HOME get() = v3("ct=home&ac=others")
    val BYTEDANCE_AUTH_CODE get() = v3("ct=douyin&ac=auth_code")

    /**
     * REGBYPHONE and REGBYUSERNAME share the same ct and differ only in ac.
     */
    val REGBYPHONE get() = v3("ct=user&ac=reg_phone")
    val REGBYUSERNAME get() = v3("ct=user&ac=reg_name")
    /**
     * Called unsigned by UserImpl.checkReg, with no uid, t or sign.
     */
    val CHECK_REG get() = v3("ct=user&ac=check_reg")
    /**
     * Called unsigned by UserImpl.loginByQqWx.
     */
    val LOGIN_QQ_WX get() = v3("ct=user&ac=login_qqwx")
    val aliyunOneKeyLoginUrl get() = v3("ct=user&ac=one_key_login")
    /**
     * Called without uid signing; getCodeByPhoneLoginBody adds its own t and a sign made from the
     * phone number.
     */
    val PHONE_LOGIN_CODE get() = v3("ct=sms&ac=send")
    val PHONE_CODE_BY_UID get() = v3("ct=sms&ac=send_uid")
    val EMAIL_CODE_BY_UID get() = v3("ct=email&ac=send_uid")
    /**
     * Read signed by userCenterBody.
     */
    val USER_CENTER get() = v3("ct=user&ac=center")
    val NEW_USER_CENTER get() = v3("ct=app2022&ac=user_center")
    val MY_ASSETS get() = v3("ct=user&ac=assets")
    val SAFETY get() = v3("ct=user&ac=safety")
    val CHANGE_ADDRESS get() = v3("ct=user&ac=address")

    /**
     * The SMALL_* routes are all called signed from Bodies.kt.
     */
    val SMALL_ACCOUNT_LIST get() = v3("ct=small&ac=list")
    val SMALL_ACCOUNT_MAIN get() = v3("ct=small&ac=main")
    val SMALL_DEL get() = v3("ct=small&ac=del")
    /**
     * Its answer is parsed as WealCodes, not as Code.
     */
    val WEAL_FUNCTION get() = v3("ct=weal&ac=function")
    val WEAL_HUODONG get() = v3("ct=weal&ac=huodong")
    val MY_DISCUSS get() = v3("ct=discuss&ac=my")
    val MY_DISCUSS_DELETE get() = v3("ct=discuss&ac=del")
    val NEW_MESSAGE get() = v3("ct=notice&ac=has_new")
    val NOTICE get() = v3("ct=notice&ac=list")
    val NOTICE_READ get() = v3("ct=notice&ac=read")
    val NOTICE_DELETE get() = v3("ct=notice&ac=del")
    /**
     * Read signed by taskBody.
     */
    val TASK get() = v3("ct=task&ac=top")
    val GOLD_DETAIL get() = v3("ct=coin&ac=detail")
    val ZHONGJIANG get() = v3("ct=coin&ac=zhongjiang")

    val GIFT_CENTER get() = v3("ct=gift&ac=center")
    val GAME_GIFT get() = v3("ct=gift&ac=game")
    /**
     * Called signed by GameImpl.getGift.
     */
    val GET_GIFT get() = v3("ct=gift&ac=get")
    val MYGIFT get() = v3("ct=gift&ac=my")
    val MYGIFT_DELETE get() = v3("ct=gift&ac=del")
    /**
     * Read unsigned by GameRequest.server.
     */
    val SERVER get() = v3("ct=server&ac=list")
    val YUYUE get() = v3("ct=game&ac=yuyue")
    /**
     * Read unsigned by GameImpl.sort.
     */
    val SORT get() = v3("ct=game&ac=sort")
    val LIVE_USER get() = v3("ct=live&ac=user")
    /**
     * Read unsigned by GameRequest.rank.
     */
    val GAME_RANK get() = v3("ct=game&ac=rank")
    /**
     * Read unsigned by LiveRequest.rooms.
     */
    val LIVE_ROOMS get() = v3("ct=live&ac=rooms")
}
