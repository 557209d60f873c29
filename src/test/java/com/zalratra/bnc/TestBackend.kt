package com.zalratra.bnc

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import java.net.BindException
import java.net.URI

/** The stand-in server on BuildConfig's address, started once for all tests; and waiting for the app. */
object TestBackend {
    val server: StubServer by lazy {
        // Another build on this machine may hold the port for a while: wait for it rather than fail.
        val end = System.currentTimeMillis() + 180_000
        StubServer().apply {
            while (true) {
                try {
                    start(URI(BuildConfig.GRAPHQL_URL).port)
                    break
                } catch (e: BindException) {
                    if (System.currentTimeMillis() > end) throw e
                    Thread.sleep(500)
                }
            }
        }
    }

    /**
     * Starts the server if needed and puts its state back to the seed. Each test is a new start of the
     * app, so the screens an earlier test left open (and its sticky events) leave the app's event bus.
     */
    fun reset() {
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus)
        (subscribers as Map<*, *>).keys.filter { it is Activity || it is Fragment || it is ViewModel }.forEach { bus.unregister(it) }
        bus.removeAllStickyEvents()
        server.reset()
    }

    /** Runs the main looper until [done] holds (network calls run on other threads). */
    fun waitFor(what: String = "the app", timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
