/*
 * Models the states a "More" screen can be in, such as loading, a logged-in or guest user paired
 * with school details, subscriber outcomes, feedback prompts and errors.
 */
package com.zalratra.bnc.viewmodel

import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.user.User

/**
 * Being sealed, an exhaustive `when` over this type must handle every subclass listed here.
 */
sealed class MoreViewStatus {
    object Loading : MoreViewStatus()

    data class SuccessUserLoggedIn(
        val user: User,
        val schoolDetail: SchoolDetail,
    ) : MoreViewStatus()

    data class SuccessUserGuest(
        val user: Guest,
        val schoolDetail: SchoolDetail,
    ) : MoreViewStatus()

    object SubscriberError : MoreViewStatus()
    object SuccessSubscriber : MoreViewStatus()

    data class PromptForStoreFeedback(val config: FeedbackConfig) : MoreViewStatus()

    /**
     * Unlike PromptForStoreFeedback, the config here may be null.
     */
    data class UserFeedbackConfig(val config: FeedbackConfig?) : MoreViewStatus()

    /**
     * Holds a list of configs rather than a single one.
     */
    data class PromptDebugFeedback(val configs: List<FeedbackConfig>) : MoreViewStatus()

    data class Error(val message: String) : MoreViewStatus()
}
