package com.tellerel.core

import com.elvonex.core.CoreApplication

class MyApplication : CoreApplication() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: MyApplication
    }
}
