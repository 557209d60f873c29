package com.zalratra.bnc.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.viewmodel.LoginStatus
import com.zalratra.bnc.viewmodel.LoginViewModel
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers for the screen tests: a log-in as the app does it, taps on what the screen shows, the next screen. */
object Screens {
    const val EMAIL = "jordan.lee@riverside.example"
    const val PASSWORD = "Bookstore1!"

    /** Logs in as LoginActivity does (LoginViewModel): the cache then holds what a log-in leaves. */
    fun logIn(email: String = EMAIL, password: String = PASSWORD) {
        val status = LoginViewModel().apply { loginUser(email, password) }.loginStatus()
        TestBackend.waitFor("the log-in") { status.value is LoginStatus.Success }
    }

    /** The shown TextView whose text is [text], or null. */
    fun View.findText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    /** Taps the view showing [text], or its nearest ancestor that takes taps. */
    fun View.tap(text: String) {
        var view: View? = findText(text) ?: throw AssertionError("\"$text\" is not on the screen")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        TestBackend.waitFor { true }
    }

    fun Activity.tap(text: String) = window.decorView.tap(text)

    fun Activity.shows(text: String) = window.decorView.findText(text) != null

    /** Once the app asks for a screen, starts it as Android would, after checking it is a [T]. */
    inline fun <reified T : Activity> next(): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        TestBackend.waitFor(T::class.java.simpleName) { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }
}
