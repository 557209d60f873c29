/*
 * Opens the More tab of Home for the seeded account and follows its rows into the profile, terms,
 * about and privacy policy screens, checking what each one shows. openMoreTab resets the backend,
 * logs in and keeps the MoreFragment in the field more, so every test starts from the tab. Rows
 * are reached by tapping their visible labels, and the screen each row opens is taken with
 * Screens.next.
 */
package com.zalratra.bnc.ui

import android.widget.ImageView
import android.widget.TextView
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.TestBackend.waitFor
import com.zalratra.bnc.ui.Screens.EMAIL
import com.zalratra.bnc.ui.Screens.logIn
import com.zalratra.bnc.ui.Screens.next
import com.zalratra.bnc.ui.Screens.shows
import com.zalratra.bnc.ui.Screens.tap
import com.zalratra.bnc.ui.activities.PrivacyPolicyActivity
import com.zalratra.bnc.ui.activities.ProfileActivity
import com.zalratra.bnc.ui.activities.TextDisplayActivity
import com.zalratra.bnc.ui.fragments.HomeTabs
import com.zalratra.bnc.ui.fragments.MoreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More tab's screens for the seeded account. */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    /**
     * Set anew before every test by openMoreTab.
     */
    private lateinit var more: MoreFragment

    @Before
    fun openMoreTab() {
        TestBackend.reset()
        logIn()
        // HomeTabs.open's type argument is inferred from the field, MoreFragment.
        more = HomeTabs.open()
    }

    /** The profile shows the name, email, school with class year, and the user type. */
    @Test
    fun viewProfile() {
        more.view!!.tap("Profile and Settings")
        val profile = next<ProfileActivity>()
        // The profile fills in after it loads, so the name is awaited; the other checks run once
        // it shows.
        waitFor { profile.shows("Jordan Lee") }
        assertTrue(profile.shows(EMAIL))
        assertTrue(profile.shows("Riverside University \u2022 2027"))
        val userType = profile.findViewById<ImageView>(R.id.imageViewUserType).drawable
        // createdFromResId gives the resource the drawable was built from, so the student icon is
        // checked without comparing bitmaps.
        assertEquals(R.drawable.student, shadowOf(userType).createdFromResId)
    }

    /** Terms of use and about open TextDisplayActivity with their texts. */
    @Test
    fun termsAndAbout() {
        more.view!!.tap("Terms of Use")
        val terms = next<TextDisplayActivity>()
        // The action bar title shows which text the shared TextDisplayActivity was given.
        assertEquals("Terms of Use", terms.supportActionBar!!.title)
        assertTrue(terms.shows(terms.getString(R.string.subtitle_terms)))
        assertTrue(terms.shows(terms.getString(R.string.body_terms)))

        // Tapped on the More tab again after the terms screen was taken; the tab's view is still
        // there to tap.
        more.view!!.tap("About")
        val about = next<TextDisplayActivity>()
        assertEquals("About", about.supportActionBar!!.title)
        assertTrue(about.shows(about.getString(R.string.subtitle_about)))
        assertTrue(about.shows(about.getString(R.string.body_about)))
    }

    /** The policy text comes from the app's privacy_policy asset. */
    @Test
    fun privacyPolicy() {
        more.view!!.tap("Privacy Policy")
        val policy = next<PrivacyPolicyActivity>()
        assertTrue(policy.shows("Last updated August 24, 2017"))
        // The body is read as one string, since the checks only need two passages somewhere in the
        // long text.
        val body = policy.findViewById<TextView>(R.id.textBody).text.toString()
        assertTrue(body.contains("Information You Provide to Us"))
        assertTrue(body.contains("privacy@bookstore.example"))
    }
}
