/*
 * An Application that publishes itself as a process-wide singleton and initializes MMKV for the
 * persisted settings.
 */
package com.elvonex.core

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * The library module's Application: holds the process-wide instance that Utils.kt reads.
 */
open class CoreApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        // This must run before any MMKVUtils-backed property is read or written.
        MMKV.initialize(this)
    }

    companion object {
        /**
         * lateinit, so reading it before onCreate throws.
         */
        lateinit var instance: CoreApplication
    }
}
