/*
 * Loads the cached subscriber and user as soon as the ViewModel is created, then submits feedback
 * and reports progress through LiveData as Loading, followed by either FeedbackSuccess or Error.
 * The two fields are filled by a coroutine started from init, so sending only works once that
 * coroutine has assigned both. A dismissal is sent through the same sendFeedback path, so it
 * produces the same status updates.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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

class FeedbackRatingViewModel : ViewModel() {

    /**
     * Private and mutable, so only this class posts states, while observers get the read-only view
     * from feedbackStatus.
     */
    private val liveData = MutableLiveData<FeedbackRatingViewStatus>()

    /**
     * Stays null until the init coroutine finishes, and stays null if the repository has nothing
     * cached.
     */
    var subscriber: Subscriber? = null
    var user: User? = null

    init {
        getLoggedUserInformation()
    }

    fun feedbackStatus(): LiveData<FeedbackRatingViewStatus> = liveData

    sealed class FeedbackRatingViewStatus {
        object Loading : FeedbackRatingViewStatus()
        object FeedbackSuccess : FeedbackRatingViewStatus()
        data class Error(val message: String) : FeedbackRatingViewStatus()
    }

    /**
     * A null result is treated as failure by sendFeedback; the !! operators depend on sendFeedback
     * checking both fields first.
     */
    private suspend fun submitFeedback(feedback: Feedback): FeedbackConfig? {
        return withContext(Dispatchers.Default) {
            Services.feedbackRepository.submitFeedback(user!!.email, subscriber!!, feedback)
        }
    }

    private suspend fun getSubscriberInformation(): Subscriber? {
        val subscriberRepository = Services.subscriberRepository
        return subscriberRepository.getCachedSubscriberInformation()
    }

    private suspend fun getCachedUserInformation(): User? {
        return Services.userRepository.getUserInformation()
    }

    /**
     * Send user's feedback
     */
    fun sendFeedback(feedback: Feedback) {
        viewModelScope.launch {
            liveData.value = FeedbackRatingViewStatus.Loading
            // Protects the !! in submitFeedback, so a send made before the init coroutine finishes
            // gives Error instead of throwing.
            if (subscriber == null || user == null) {
                liveData.value = FeedbackRatingViewStatus.Error("Failed to send feedback")
                return@launch
            }
            val result = submitFeedback(feedback)
            if (result != null) {
                liveData.value = FeedbackRatingViewStatus.FeedbackSuccess
            } else {
                liveData.value = FeedbackRatingViewStatus.Error("Failed to send feedback")
            }
        }
    }

    /**
     * Loads the cached subscriber and user information, which is needed to send a feedback,
     * also when the user dismisses one.
     */
    private fun getLoggedUserInformation() {
        viewModelScope.launch {
            // Both loads run one after the other in a single coroutine, so user is still null
            // while the subscriber lookup is suspended.
            subscriber = getSubscriberInformation()
            user = getCachedUserInformation()
        }
    }

    fun dismissFeedbackForConfig(feedbackConfig: FeedbackConfig) {
        // Comparing with true also skips the send when sendDismissResponse is null, so nothing is
        // posted to the LiveData in that case.
        if (feedbackConfig.sendDismissResponse == true) {
            val feedback = Feedback(false, null, null, null, feedbackConfig)
            sendFeedback(feedback)
        }
    }
}
