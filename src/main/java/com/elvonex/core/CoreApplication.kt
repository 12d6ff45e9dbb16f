package com.elvonex.core

import android.app.Application

/**
 * The library module's Application: holds the process-wide instance that Utils.kt reads.
 */
open class CoreApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: CoreApplication
    }
}
