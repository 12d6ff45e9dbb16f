/*
 * Builds the shared Retrofit and OkHttp network stack, signs and encrypts request data, and holds
 * small helpers for toasts and user-id setup. The header map is filled from device info and handed
 * to the client's HeadInterceptor when the client is built. getTime must run before httpSign,
 * because the signature appends the timeStamp saved by the last getTime call.
 */
package com.elvonex.core

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast
import com.elvonex.atools.util.ADate
import com.elvonex.core.base.Base
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.dao.RetrofitDao
import com.elvonex.core.requests.UserRequest
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The lazy block runs when the client below is built, since the client reads the map, so
 * CoreApplication.instance must already exist by then.
 */
private val map: Map<String,String> by lazy {
    getAppInfo()
}

/**
 * One client is shared by every HttpQuery call, so its interceptors and 60-second timeouts apply
 * to all requests.
 */
private val client: OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(HeadInterceptor(map))
    .addInterceptor(CustomLogInterceptor())
    .connectTimeout(60, TimeUnit.SECONDS) //连接超时时间
    .readTimeout(60, TimeUnit.SECONDS) //读取超时时间
    .writeTimeout(60, TimeUnit.SECONDS) //写入超时时间
    .build()

/**
 * Builds a new Retrofit instance on each call and reads Base.BASEURL at that moment, so a changed
 * base URL takes effect on the next call.
 */
fun HttpQuery(): RetrofitDao = Retrofit.Builder()
    .baseUrl(Base.BASEURL)
    .client(client)
    .addConverterFactory(GsonConverterFactory.create())
    .build()
    .create(RetrofitDao::class.java)

fun getAppInfo(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    map["model"] = Build.MODEL
    map["deviceType"] = "android"
    // The double-bang throws if getUPID returns null.
    map["eaua"] = getUPID(CoreApplication.instance.baseContext)!!
    return map
}

@Throws(Exception::class)
fun aesEcb(sSrc: String): String? {
    // AES needs the UTF-8 key bytes to be 16, 24 or 32 long, or init throws.
    val raw: ByteArray = "AES_KEY_16_BYTES".toByteArray(Charset.forName("utf-8"))
    val skeySpec = SecretKeySpec(raw, "AES")
    val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding") //"算法/模式/补码方式"
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
    val encrypted: ByteArray =
        cipher.doFinal(sSrc.toByteArray(Charset.forName("utf-8")))
    // Base64.DEFAULT adds line breaks and a trailing newline, and plus signs become underscores;
    // aesEcbDecode reverses that swap before decoding.
    return Base64.encodeToString(encrypted, Base64.DEFAULT)
        .replace("+", "_")
}

@Throws(Exception::class)
fun aesEcbDecode(sSrc: String): String? {
    // Every underscore turns back into a plus, so the input must come from aesEcb.
    val encrypted1 = Base64.decode(sSrc.replace("_", "+"), Base64.DEFAULT)
    val raw: ByteArray = "AES_KEY_16_BYTES".toByteArray(Charset.forName("utf-8"))
    val skeySpec = SecretKeySpec(raw, "AES")
    val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
    cipher.init(Cipher.DECRYPT_MODE, skeySpec)
    val original: ByteArray = cipher.doFinal(encrypted1)
    return String(original, Charset.forName("utf-8"))
}

/**
 * This shared state is set only by getTime and read by httpSign.
 */
var timeStamp = ""
fun getTime() : String {
    timeStamp = ADate.getStampAs13().toString()
    return timeStamp
}

/**
 * Joins the arguments in order, appends timeStamp and the salt, then hashes; for example
 * httpSign("a","b") hashes "ab" plus timeStamp plus the salt.
 */
fun httpSign(vararg string: String) = md5(string.fold(""){ acc: String, s: String -> acc+s} + timeStamp + "SIGN_SALT_PLACEHOLDER")

fun Any?.toast() {
    // A null receiver becomes the text "null", so it still shows a toast; only blank text is
    // skipped.
    if (this.toString().isBlank()) return
    Toast.makeText(CoreApplication.instance, this.toString(), Toast.LENGTH_SHORT).show()
}

/**
 * MD5 方式加密
 * @param string String
 * @return String
 */
fun md5(string: String): String {
    try {
        // 此 MessageDigest类为应用程序提供信息摘要算法的功能，如 MD5 或 SHA 算法。
        // 信息摘要是安全的单向哈希函数，它接收任意大小的数据，并输出固定长度的哈希值。
        // 获得 MD5 摘要算法的 MessageDigest 对象
        val messageDigest = MessageDigest.getInstance("MD5");
        //使用指定的 byte数组更新摘要。
        messageDigest.update(string.toByteArray());
        // 通过执行诸如填充之类的最终操作完成哈希计算。调用此方法后，摘要被重置。
        val digest = messageDigest.digest()

        val hexString = StringBuffer()
        // 字节数组转换为 十六进制 数
        for (b in digest) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff". Single
            // digits are padded, so the result is always 32 hex characters.
            var shaHex = Integer.toHexString(b.toInt() and 0xFF)
            if (shaHex.length < 2) {
                shaHex = "0" + shaHex
            }
            hexString.append(shaHex)
        }
        return hexString.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    // This is reached only when MD5 is unavailable.
    return ""
}

fun setConstUid(uid: String) {
    MMKVConsts.uid = uid
    // An empty uid resets the newbie-gift flags; any other uid fetches the user info.
    if (TextUtils.isEmpty(uid)) {
        MMKVConsts.haveNewBieGift = true
        MMKVConsts.hideCouponEntry = false
        MMKVConsts.newbieGiftReceived = 0
    } else UserRequest.getCplUserInfo()
}
