package com.zalratra.bnc.ui

import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.TestBackend.waitFor
import com.zalratra.bnc.ui.Screens.logIn
import com.zalratra.bnc.ui.Screens.shows
import com.zalratra.bnc.ui.Screens.tap
import com.zalratra.bnc.ui.activities.ProfilePromotionPreferencesActivity
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import type.Brand
import type.Category
import type.Sport

/** The profile jobs (J09-J14) for the seeded account, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    @Before
    fun logInSeededAccount() {
        TestBackend.reset()
        logIn()
    }

    private fun serverSubscriber() = runBlocking { Services.subscriberRepository.fetchSubscriberInformation("1001") }!!

    /** J14: the account's categories, brands and sports come preselected; the changed choice is saved on the server. */
    @Test
    fun personaliseFeed() {
        val screen = Robolectric.buildActivity(ProfilePromotionPreferencesActivity::class.java).setup().get()
        waitFor { screen.viewPager.adapter != null }
        screen.tap("Mens")
        screen.viewPager.currentItem = 1
        screen.tap("Nike")
        screen.tap("Adidas")
        screen.viewPager.currentItem = 2
        screen.tap("Basketball")
        screen.tap("Football")
        shadowOf(screen).clickMenuItem(R.id.menu_item_save)
        waitFor("the save") { screen.shows(screen.getString(R.string.profile_preferences_updated)) }

        val saved = serverSubscriber().preferences
        assertEquals(setOf(Category.TEXTBOOKS, Category.TECH, Category.MENS), saved.categories.toSet())
        assertEquals(listOf(Brand.ADIDAS), saved.brands)
        assertEquals(listOf(Sport.FOOTBALL), saved.sports)
    }
}
