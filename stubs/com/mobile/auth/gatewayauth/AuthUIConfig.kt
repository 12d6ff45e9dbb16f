// Stand-in for Alibaba's number-auth SDK (com.mobile.auth.gatewayauth.AuthUIConfig): the look of the
// one-tap page. No page is drawn here, so the builder's settings are taken and dropped.
package com.mobile.auth.gatewayauth

import android.graphics.drawable.Drawable

class AuthUIConfig private constructor() {
    class Builder {
        fun setAppPrivacyColor(base: Int, color: Int) = this
        fun setPrivacyState(v: Boolean) = this
        fun setCheckboxHidden(v: Boolean) = this
        fun setStatusBarColor(v: Int) = this
        fun setStatusBarUIFlag(v: Int) = this
        fun setNavColor(v: Int) = this
        fun setWebViewStatusBarColor(v: Int) = this
        fun setWebNavColor(v: Int) = this
        fun setLightColor(v: Boolean) = this
        fun setAuthPageActIn(a: String, b: String) = this
        fun setAuthPageActOut(a: String, b: String) = this
        fun setVendorPrivacyPrefix(v: String) = this
        fun setVendorPrivacySuffix(v: String) = this
        fun setLogoImgPath(v: String) = this
        fun setLogBtnBackgroundDrawable(v: Drawable?) = this
        fun setScreenOrientation(v: Int) = this
        fun create() = AuthUIConfig()
    }
}
