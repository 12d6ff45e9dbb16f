/*
 * Core extensions: an MMKV-backed property delegate for persisted settings, a device id created on
 * first use, two OkHttp interceptors for headers and logging, and shortcuts for toasting and for
 * the logged-in uid. The delegate reads and writes through MMKV on every access, so a property
 * never holds a copy that could go stale.
 */
package com.elvonex.core

import android.content.Context
import android.util.Log
import com.elvonex.core.dao.MMKVConsts
import com.tencent.mmkv.MMKV
import java.util.UUID
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import okhttp3.Interceptor
import okhttp3.Response

/** A String, Boolean or Int property persisted in MMKV under [key]. */
@Suppress("UNCHECKED_CAST")
class MMKVUtils<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    /**
     * The default instance is looked up on each access, so creating a delegate needs no
     * initialized MMKV; only reading or writing does.
     */
    private val kv get() = MMKV.defaultMMKV()!!

    /**
     * The stored type is chosen from the default's runtime type, so MMKVUtils("x", 0) reads as
     * Int; a default of any other type fails with an error.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is String -> kv.decodeString(key, default)
        is Boolean -> kv.decodeBool(key, default)
        is Int -> kv.decodeInt(key, default)
        else -> error("unsupported type for $key")
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Values of any other type are not written.
        when (value) {
            is String -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
        }
    }
}

/**
 * Stored under the key "upid" and empty until getUPID first runs.
 */
private var upid: String by MMKVUtils("upid", "")

/** A device id made once and then kept. */
fun getUPID(context: Context): String? {
    // The first call writes a random UUID, and every later call, even after a restart, returns the
    // stored one.
    if (upid.isEmpty()) upid = UUID.randomUUID().toString()
    return upid
}

/** Adds [map] to every request as headers. */
class HeadInterceptor(private val map: Map<String, String>) : Interceptor {
    /**
     * header() replaces an existing header of the same name instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().apply { map.forEach { (k, v) -> header(k, v) } }.build())
}

/** Logs each request's method, URL, status and time. */
class CustomLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val start = System.currentTimeMillis()
        return chain.proceed(chain.request()).also {
            // The time spans the rest of the chain, including the network call; a line is logged
            // only when a response comes back, since an exception skips also.
            Log.d("http", "${it.request.method} ${it.request.url} -> ${it.code} (${System.currentTimeMillis() - start} ms)")
        }
    }
}

fun toast(msg: String?) = msg.toast()

/** The logged-in uid; setting it goes through setConstUid. */
var constUid: String
    get() = MMKVConsts.uid
    set(value) = setConstUid(value)

/**
 * Renamed on the JVM because, as an extension, it would otherwise compile to setConstUid(String).
 */
@JvmName("setConstUidOf")
fun String.setConstUid() = setConstUid(this)
