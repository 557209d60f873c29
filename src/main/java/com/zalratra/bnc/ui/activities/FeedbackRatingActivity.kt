/*
 * Runs the feedback flow for one FeedbackConfig taken from the launching intent. It starts on a
 * rating fragment, switches to a provided fragment when the rating fragment asks, and finishes
 * when either fragment asks to dismiss. The config is passed to each fragment and to the view
 * model's dismiss call, so the intent must carry EXTRA_FEEDBACK_CONFIG, or reading the lateinit
 * field throws. Leaving the question or rating screen records a dismissal, but closing the
 * provided screen does not.
 */
package com.zalratra.bnc.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalratra.bnc.R
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.ui.fragments.FeedbackProvidedFragment
import com.zalratra.bnc.ui.fragments.FeedbackQuestionFragment
import com.zalratra.bnc.ui.fragments.FeedbackRatingFragment
import com.zalratra.bnc.viewmodel.FeedbackRatingViewModel

class FeedbackRatingActivity : BNCActivity(),
    FeedbackRatingFragment.OnFragmentInteractionListener,
    FeedbackProvidedFragment.OnFragmentInteractionListener {

    companion object {
        const val EXTRA_FEEDBACK_CONFIG = "EXTRA_FEEDBACK_CONFIG"
    }

    private lateinit var feedbackConfig: FeedbackConfig
    private lateinit var viewModel: FeedbackRatingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_rating)

        if (intent.hasExtra(EXTRA_FEEDBACK_CONFIG)) {
            val config = ActivityObjectSerializer.deserializeFeedbackConfig(intent.getStringExtra(EXTRA_FEEDBACK_CONFIG))
            feedbackConfig = config
        }

        // After recreation the fragment manager restores the fragment already in the container, so
        // the initial one is added only on a fresh start and a second copy is not stacked on top.
        if (supportFragmentManager.findFragmentById(R.id.fragment_content) == null) {
            installInitialFragment()
        }

        viewModel = ViewModelProvider(this).get(FeedbackRatingViewModel::class.java)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_content)
        // Only the question and rating screens count as left unanswered, so backing out of the
        // provided screen skips the dismissal.
        if (fragment is FeedbackQuestionFragment || fragment is FeedbackRatingFragment) {
            viewModel.dismissFeedbackForConfig(feedbackConfig)
        }
        super.onBackPressed()
    }

    private fun installInitialFragment() {
        setFragment(FeedbackRatingFragment.newInstance(feedbackConfig))
    }

    /**
     * Swaps out whatever the container holds with a fade, and is used to move from rating to the
     * provided screen; no back stack entry is added, so back then leaves the activity.
     */
    private fun addFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        transaction.replace(R.id.fragment_content, fragment)
        transaction.commit()
    }

    private fun setFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_content, fragment)
        transaction.commit()
    }

    override fun onDismissRating() {
        viewModel.dismissFeedbackForConfig(feedbackConfig)
        finish()
    }

    override fun onShowProvided() {
        val fragment = FeedbackProvidedFragment.newInstance(feedbackConfig)
        addFragment(fragment)
    }

    override fun onDismissProvided() {
        finish()
    }

}
