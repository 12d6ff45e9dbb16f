/*
 * Runs the app headless and reports what it shows. Before the class runs, the backend is started
 * so the Application's start-up requests reach it. The test then builds the chosen activity and
 * lets it settle. It prints every visible text on the screen, any open dialog, the last toast and
 * any activity that was started, and saves a picture of the window.
 */
package com.tellerel.core

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.FileOutputStream
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The host's part, like `am start`: Robolectric creates the Application from the manifest, then this
 * starts the launcher activity (or the class in -Dapp.args, with key=value string extras), pumps the
 * main looper, prints the texts on screen and writes target/screen.png. Run by ./run, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    companion object {
        /** The backend runs before the Application starts, as a server would, so the app's start reaches it. */
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Reading port is enough: its lazy initializer starts the server and sets the proxy
            // properties.
            Backend.port
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("== backend: ${Backend.start()}")
        // Words are split on spaces. A word without = is an activity class name, and a word with =
        // becomes a string extra, so "a.b.DetailActivity id=7" opens that class with id set to
        // "7".
        val args = System.getProperty("app.args").orEmpty().split(' ').filter { it.isNotBlank() }
        val intent = args.firstOrNull { '=' !in it }?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // substringAfter keeps any later = in the value, so a=b=c gives a the value b=c.
        args.filter { '=' in it }.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup takes the activity through creation to visible, so its window has been laid out.
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // About four seconds of real time, idling the main looper every 100 ms so server replies
        // and posted work are handled before the screen is read.
        repeat(40) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

        println("== ${cls.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        // Only a dialog that is still showing is printed.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { d ->
            println("== dialog"); texts(d).forEach { println("  $it") }
        }
        ShadowToast.getTextOfLatestToast()?.let { println("== toast: $it") }
        // Prints the first activity this one started, by class name or action, together with its
        // extra keys.
        shadowOf(activity).nextStartedActivity?.let { println("== started: ${it.component?.className ?: it.action} ${it.extras?.keySet()?.toList().orEmpty()}") }

        val root = activity.window.decorView
        // createBitmap rejects a zero size, so a window that was never laid out still yields a 1×1
        // image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist there.
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: target/screen.png")
    }

    private fun texts(view: View): List<String> = when {
        // Hidden branches are skipped as a whole; text views give their non-blank text, and other
        // leaf views give nothing.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
