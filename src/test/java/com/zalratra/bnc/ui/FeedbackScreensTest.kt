package com.zalratra.bnc.ui

import android.content.Context
import android.view.View
import android.widget.RatingBar
import com.google.gson.Gson
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.TestBackend.waitFor
import com.zalratra.bnc.model.FeedbackStats
import com.zalratra.bnc.ui.Screens.logIn
import com.zalratra.bnc.ui.Screens.next
import com.zalratra.bnc.ui.Screens.shows
import com.zalratra.bnc.ui.Screens.tap
import com.zalratra.bnc.ui.activities.FeedbackQuestionActivity
import com.zalratra.bnc.ui.activities.FeedbackRatingActivity
import com.zalratra.bnc.ui.activities.HomeActivity
import com.zalratra.bnc.ui.fragments.HomeTabs
import com.zalratra.bnc.ui.fragments.MoreFragment
import com.zalratra.bnc.webservice.Services
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import type.FeedbackConfigType
import type.UserType

/** Feedback for the seeded account, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackScreensTest {
    @Before
    fun logInSeededAccount() {
        TestBackend.reset()
        logIn()
    }

    /** Back in the foreground, Home prompts for the config due; question, then rating, then thanks. */
    @Test
    fun automaticPromptAsksRatesAndThanks() {
        // the app was used two days ago: the config has been considered once already
        val twoDaysAgo = Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
        RuntimeEnvironment.getApplication().getSharedPreferences("bncsharedprefs", Context.MODE_PRIVATE).edit()
            .putString("FeedbackStats", Gson().toJson(mapOf("feedback-dynamic" to FeedbackStats(twoDaysAgo, 1)))).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("the tabs") { home.get().viewPager.adapter != null }
        home.pause().stop()
        home.start().resume()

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

    /** The user config (the seeded student has one) shows More's feedback row, and a tap opens it. */
    @Test
    fun userFeedbackFromMore() {
        val more = HomeTabs.open<MoreFragment>()
        waitFor("the feedback row") { more.viewSubmitFeedback.isShown }
        more.view!!.tap("Submit Feedback")

        val question = next<FeedbackQuestionActivity>()
        assertTrue(question.shows("Do you live on campus?"))
        question.tap("Yes")
        assertTrue(question.isFinishing)
    }

    /** A parent's school serves the in-store config but no user config: the row stays hidden. */
    @Test
    fun noUserFeedbackNoRowInMore() {
        logIn("casey.ng@riverside.example")
        val more = HomeTabs.open<MoreFragment>()
        waitFor("the feedback section") { more.viewFeedback.isShown }
        // the configs are read from the cache the log-in filled
        assertTrue(runBlocking { Services.feedbackRepository.loadFeedbackConfigs() }.any { it.type == FeedbackConfigType.IN_STORE })
        Thread.sleep(500)
        waitFor { true }
        assertFalse(more.viewSubmitFeedback.isShown)
    }
}
