// Stand-in for Tencent MMKV (a native key-value store): the called members over one SharedPreferences file.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val sp: SharedPreferences) {
    fun decodeString(key: String, default: String?): String? = sp.getString(key, default)
    fun decodeBool(key: String, default: Boolean) = sp.getBoolean(key, default)
    fun decodeInt(key: String, default: Int) = sp.getInt(key, default)
    fun encode(key: String, value: String?) = sp.edit().putString(key, value).commit()
    fun encode(key: String, value: Boolean) = sp.edit().putBoolean(key, value).commit()
    fun encode(key: String, value: Int) = sp.edit().putInt(key, value).commit()

    companion object {
        private var default: MMKV? = null

        @JvmStatic
        fun initialize(context: Context): String {
            default = MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
            return context.filesDir.absolutePath + "/mmkv"
        }

        // Before initialize this gives null, unlike MMKV, which throws.
        @JvmStatic
        fun defaultMMKV(): MMKV? = default
    }
}
