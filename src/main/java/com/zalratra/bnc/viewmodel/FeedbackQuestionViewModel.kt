/*
 * Submits feedback for the cached subscriber and user, which init loads one after the other in a
 * coroutine. sendFeedback does nothing until both are non-null, so a call made before that load
 * finishes is dropped. Dismissing a config also goes through sendFeedback.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalratra.bnc.feedback.Feedback
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.user.User
import com.zalratra.bnc.webservice.Services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackQuestionViewModel : ViewModel() {

    var subscriber: Subscriber? = null
    var user: User? = null

    init {
        getLoggedUserInformation()
    }

    /**
     * The !! asserts rely on sendFeedback checking both fields for null first.
     */
    private suspend fun submitFeedback(feedback: Feedback) = withContext(Dispatchers.Default) {
        Services.feedbackRepository.submitFeedback(user!!.email, subscriber!!, feedback)
    }

    private suspend fun getSubscriberInformation() = Services.subscriberRepository.getCachedSubscriberInformation()

    private suspend fun getCachedUserInformation() = Services.userRepository.getUserInformation()

    fun sendFeedback(feedback: Feedback) {
        viewModelScope.launch {
            if (subscriber != null && user != null) {
                submitFeedback(feedback)
            }
        }
    }

    private fun getLoggedUserInformation() {
        viewModelScope.launch {
            subscriber = getSubscriberInformation()
            user = getCachedUserInformation()
        }
    }

    fun dismissFeedbackForConfig(feedbackConfig: FeedbackConfig) {
        // Comparing with true makes a null sendDismissResponse act like false.
        if (feedbackConfig.sendDismissResponse == true) {
            sendFeedback(Feedback(false, null, null, null, feedbackConfig))
        }
    }
}
