/*
 * Gives tests one local HTTP server per JVM, plus the helpers to reach it. port starts the server
 * lazily and routes the app's own hosts to it through the JVM proxy properties. start points the
 * base URLs straight at the server, and waitFor pumps the main looper until asynchronous callbacks
 * have run. smsCode reads the code the server issued.
 */
package com.tellerel.core

import android.os.Looper
import com.elvonex.core.base.Base
import java.io.File
import java.net.URL
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import server.Server

/** The backend stand-in (stubs/server) for tests and the start: one server per JVM on a free port. */
object Backend {
    /**
     * Set by start; reading it before start throws UninitializedPropertyAccessException.
     */
    lateinit var url: String

    /**
     * Starts the server once per JVM. The JVM's HTTP proxy setting (http.proxyHost/http.proxyPort, honoured by OkHttp,
     * 127.* left direct) sends the hosts written in the app, such as its default base URL and the token host, to it:
     * touch this before the Application starts (@BeforeClass) for the app's own start to reach it.
     */
    val port: String by lazy {
        // The port lives in a JVM system property, so any later evaluation in the same JVM reuses
        // the running server instead of starting another. start(0) lets the server choose a free
        // port.
        System.getProperty("backend.port") ?: Server(File("stubs/server/data.json")).start(0).toString().also {
            System.setProperty("backend.port", it)
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", it)
        }
    }

    /** Starts the server and points the app's settings at it; call inside a Robolectric test. */
    fun start(): String {
        url = "http://127.0.0.1:$port"
        // BASEURL ends with a slash, BASEURLV3 adds the v3 API path, and API_BASE_URL is the bare
        // address.
        Base.BASEURL = "$url/"
        Base.BASEURLV3 = "$url/api/app/v3/"
        Base.API_BASE_URL = url
        return url
    }

    /** Pumps the main looper until [condition] holds, failing the test after [timeoutMs]. */
    fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("condition not met within $timeoutMs ms")
            // Idling the main looper runs the callbacks posted by request threads, and the sleep
            // gives those threads time to answer. The condition is checked before the timeout, so
            // a condition that is already true never waits.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The last SMS code the server "sent" to [phone] (its outbox), as a user would read it. */
    fun smsCode(phone: String) = URL("$url/outbox?phone=$phone").readText()
}
