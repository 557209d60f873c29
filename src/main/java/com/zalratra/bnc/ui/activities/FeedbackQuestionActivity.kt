/*
 * Hosts the feedback question fragment for a config read from the launching intent and handles
 * that fragment's callbacks. A dismissal finishes the activity, recording it through the view
 * model when asked to. An answered question finishes the activity and opens the rating screen with
 * the same serialized config. A back press also records a dismissal while a question or rating
 * fragment is showing.
 */
package com.zalratra.bnc.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalratra.bnc.R
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.ui.fragments.FeedbackQuestionFragment
import com.zalratra.bnc.ui.fragments.FeedbackRatingFragment
import com.zalratra.bnc.viewmodel.FeedbackQuestionViewModel

class FeedbackQuestionActivity : BNCActivity(), FeedbackQuestionFragment.OnFragmentInteractionListener {

    private lateinit var feedbackConfig: FeedbackConfig
    private lateinit var viewModel: FeedbackQuestionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_question)

        if (intent.hasExtra(EXTRA_FEEDBACK_CONFIG)) {
            // feedbackConfig is set only here. The initial fragment, the back press and both
            // callbacks all read it, so the launching intent must carry this extra.
            feedbackConfig = ActivityObjectSerializer.deserializeFeedbackConfig(intent.getStringExtra(EXTRA_FEEDBACK_CONFIG))
        }

        // On recreation the fragment manager restores the fragment already shown, so one is added
        // only when the container is empty, which avoids a second copy.
        if (supportFragmentManager.findFragmentById(R.id.fragment_content) == null) {
            installInitialFragment()
        }

        // Used only by onBackPressed and onDismissQuestion to record a dismissal.
        viewModel = ViewModelProvider(this).get(FeedbackQuestionViewModel::class.java)
    }

    override fun onBackPressed() {
        // Save that we were dismissed by user
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_content)
        if (currentFragment is FeedbackQuestionFragment || currentFragment is FeedbackRatingFragment) {
            viewModel.dismissFeedbackForConfig(feedbackConfig)
        }

        super.onBackPressed()
    }

    private fun installInitialFragment() {
        setFragment(FeedbackQuestionFragment.newInstance(feedbackConfig))
    }

    private fun setFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Uses add rather than replace; it is called only for the initial fragment.
        fragmentTransaction.add(R.id.fragment_content, fragment)
        fragmentTransaction.commit()
    }

    override fun onDismissQuestion(recordDismissal: Boolean) {
        // Save that we were dismissed by user
        if (recordDismissal) {
            viewModel.dismissFeedbackForConfig(feedbackConfig)
        }

        finish()
    }

    override fun onShowRating() {
        // User has answered the feedback,
        // so now we show the feedback rating activity
        finish()

        // finish() above takes effect after this method returns, so the rating screen still
        // starts, and going back from it skips this activity.
        val feedbackRatingIntent = Intent(this, FeedbackRatingActivity::class.java)
        feedbackRatingIntent.putExtra(EXTRA_FEEDBACK_CONFIG, ActivityObjectSerializer.serializeFeedbackConfig(feedbackConfig))
        startActivity(feedbackRatingIntent)
    }

    companion object {
        /**
         * The same key is used by FeedbackLauncher and by the rating intent built in onShowRating.
         */
        const val EXTRA_FEEDBACK_CONFIG = "EXTRA_FEEDBACK_CONFIG"
    }
}
