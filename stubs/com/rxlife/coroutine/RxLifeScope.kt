// Stand-in for RxLife-Coroutine's RxLifeScope: launches a block on the Android main thread over kotlinx-coroutines;
// a failure in the block is logged instead of crashing the app.
package com.rxlife.coroutine

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RxLifeScope {
    fun launch(block: suspend CoroutineScope.() -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, e -> Log.e("RxLifeScope", "launch failed", e) }, block = block)
}
