// Stand-in for Anko's coroutine listeners (org.jetbrains.anko.sdk27.coroutines): onClick runs the
// handler as a coroutine on the main thread, started at once on each click.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun View.onClick(handler: suspend CoroutineScope.(v: View?) -> Unit) = setOnClickListener { v ->
    GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { handler(v) }
}
