package com.tellerel.core.utils

import android.os.Handler
import android.os.Looper

object KitUtil {

    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
