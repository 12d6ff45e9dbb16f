// Stand-in for Alibaba's number-auth SDK (com.mobile.auth.gatewayauth.AuthUIConfig): the look of the
// one-tap page. No page is drawn here, so the builder only collects the settings.
package com.mobile.auth.gatewayauth

import android.graphics.drawable.Drawable

class AuthUIConfig private constructor(val settings: Map<String, Any?>) {
    class Builder {
        private val s = mutableMapOf<String, Any?>()
        private fun put(k: String, v: Any?) = apply { s[k] = v }
        fun setAppPrivacyColor(base: Int, color: Int) = put("privacyColor", base to color)
        fun setPrivacyState(v: Boolean) = put("privacyState", v)
        fun setCheckboxHidden(v: Boolean) = put("checkboxHidden", v)
        fun setStatusBarColor(v: Int) = put("statusBarColor", v)
        fun setStatusBarUIFlag(v: Int) = put("statusBarUIFlag", v)
        fun setNavColor(v: Int) = put("navColor", v)
        fun setWebViewStatusBarColor(v: Int) = put("webViewStatusBarColor", v)
        fun setWebNavColor(v: Int) = put("webNavColor", v)
        fun setLightColor(v: Boolean) = put("lightColor", v)
        fun setAuthPageActIn(a: String, b: String) = put("actIn", a to b)
        fun setAuthPageActOut(a: String, b: String) = put("actOut", a to b)
        fun setVendorPrivacyPrefix(v: String) = put("privacyPrefix", v)
        fun setVendorPrivacySuffix(v: String) = put("privacySuffix", v)
        fun setLogoImgPath(v: String) = put("logo", v)
        fun setLogBtnBackgroundDrawable(v: Drawable?) = put("loginButton", v)
        fun setScreenOrientation(v: Int) = put("orientation", v)
        fun create() = AuthUIConfig(s.toMap())
    }
}
