package com.zalratra.bnc.ui

import android.widget.TextView
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.ui.Screens.logIn
import com.zalratra.bnc.ui.Screens.shows
import com.zalratra.bnc.ui.activities.PrivacyPolicyActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The static screens of More (J33, J34). */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    @Before
    fun logInSeededAccount() {
        TestBackend.reset()
        logIn()
    }

    /** J34: the policy text comes from the app's privacy_policy asset. */
    @Test
    fun privacyPolicyShowsTheAssetText() {
        val screen = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        assertTrue(screen.shows("Last updated August 24, 2017"))
        val body = screen.findViewById<TextView>(R.id.textBody).text.toString()
        assertTrue(body.contains("Information You Provide to Us"))
        assertTrue(body.contains("privacy@bookstore.example"))
    }
}
