/*
 * Starts the feedback flow for a config. It first records the prompt with FeedbackManager. It then
 * opens the question screen when the config has question content, or goes straight to the rating
 * screen when it doesn't. Both intents carry the config serialized under
 * FeedbackQuestionActivity.EXTRA_FEEDBACK_CONFIG.
 */
package com.zalratra.bnc.ui.activities

import android.content.Context
import android.content.Intent
import com.zalratra.bnc.controller.FeedbackManager
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.model.ActivityObjectSerializer

object FeedbackLauncher {
    fun launchFeedback(context: Context, feedbackConfig: FeedbackConfig?) {
        // A null config returns before anything is recorded or launched.
        if (feedbackConfig == null) return
        // The prompt is recorded before launching, so it counts even if the user backs out at
        // once.
        FeedbackManager.getInstance().prompted(feedbackConfig)

        // If there is no feedback question then launch straight to the rating screen
        if (feedbackConfig.questionContent == null) {
            val feedbackRatingIntent = Intent(context, FeedbackRatingActivity::class.java)
            feedbackRatingIntent.putExtra(
                FeedbackQuestionActivity.EXTRA_FEEDBACK_CONFIG,
                ActivityObjectSerializer.serializeFeedbackConfig(feedbackConfig)
            )
            context.startActivity(feedbackRatingIntent)
        } else {
            val feedbackQuestionIntent = Intent(context, FeedbackQuestionActivity::class.java)
            feedbackQuestionIntent.putExtra(
                FeedbackQuestionActivity.EXTRA_FEEDBACK_CONFIG,
                ActivityObjectSerializer.serializeFeedbackConfig(feedbackConfig)
            )
            context.startActivity(feedbackQuestionIntent)
        }
    }
}
