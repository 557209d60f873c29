package com.zalratra.bnc.ui

import android.app.Activity
import android.content.Context
import android.widget.RatingBar
import com.google.gson.Gson
import com.zalratra.bnc.model.FeedbackStats
import java.util.Date
import org.robolectric.Robolectric
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.TestBackend.waitFor
import com.zalratra.bnc.ui.Screens.logIn
import com.zalratra.bnc.ui.Screens.next
import com.zalratra.bnc.ui.Screens.shows
import com.zalratra.bnc.ui.Screens.tap
import com.zalratra.bnc.ui.activities.FeedbackLauncher
import com.zalratra.bnc.ui.activities.FeedbackQuestionActivity
import com.zalratra.bnc.ui.activities.FeedbackRatingActivity
import com.zalratra.bnc.viewmodel.HomeViewModel
import com.zalratra.bnc.viewmodel.HomeViewStatus
import com.zalratra.bnc.viewmodel.MoreViewModel
import com.zalratra.bnc.viewmodel.MoreViewStatus
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import type.UserType

/** Feedback (J31, J32) for the seeded account, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackScreensTest {
    @Before
    fun logInSeededAccount() {
        TestBackend.reset()
        logIn()
    }

    /** J31: Home picks the config to prompt for; question, then rating, then thanks; the server holds the answer. */
    @Test
    fun automaticPromptAsksRatesAndThanks() {
        // the app was used for two days: the config has been considered once already
        val twoDaysAgo = Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
        RuntimeEnvironment.getApplication().getSharedPreferences("bncsharedprefs", Context.MODE_PRIVATE).edit()
            .putString("FeedbackStats", Gson().toJson(mapOf("feedback-dynamic" to FeedbackStats(twoDaysAgo, 1)))).commit()
        // what HomeActivity does once the user is loaded and the app comes to the foreground
        val home = HomeViewModel()
        home.getLoggedInUserInformation()
        waitFor { home.homeViewStatus().value is HomeViewStatus.UserInfoLoaded }
        home.fetchFeedbackConfigs()
        waitFor { home.homeViewStatus().value is HomeViewStatus.PromptForFeedback }
        val config = (home.homeViewStatus().value as HomeViewStatus.PromptForFeedback).config
        assertEquals("feedback-dynamic", config.id)
        FeedbackLauncher.launchFeedback(host(), config)

        val question = next<FeedbackQuestionActivity>()
        assertTrue(question.shows("Did you visit the store during welcome week?"))
        question.tap("Yes")
        assertTrue(question.isFinishing)

        val rating = next<FeedbackRatingActivity>()
        assertTrue(rating.shows("How was it?"))
        rating.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        rating.tap("Send")
        waitFor("the thanks") { rating.shows("See you at the store.") }
        rating.tap("Done")
        assertTrue(rating.isFinishing)

        // answered once and not open to more: the server no longer offers it
        val configs = runBlocking { Services.feedbackRepository.getFeedbackConfigs("school-1001", UserType.STUDENT, 2027) }!!
        assertFalse(configs.any { it.id == "feedback-dynamic" })
    }

    /** The screen the launch starts from. */
    private fun host() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** J32: the in-store config opens straight on the rating; options are required; thanks once the server took it. */
    @Test
    fun inStoreFeedbackFromMore() {
        val more = MoreViewModel()
        more.getStoreFeedbackConfig()
        waitFor { more.moreStatus().value is MoreViewStatus.PromptForStoreFeedback }
        FeedbackLauncher.launchFeedback(host(),
            (more.moreStatus().value as MoreViewStatus.PromptForStoreFeedback).config)

        val rating = next<FeedbackRatingActivity>()
        val submit = rating.findViewById<android.view.View>(R.id.buttonSubmit)
        rating.findViewById<RatingBar>(R.id.ratingBar).rating = 2f
        assertFalse(submit.isEnabled)
        rating.findViewById<android.view.View>(R.id.buttonOption2).performClick()
        assertTrue(submit.isEnabled)
        rating.tap("Submit")
        waitFor("the thanks") { rating.shows("Your feedback helps your store.") }
    }
}
