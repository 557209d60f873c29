/*
 * Home screen states: loading, push subscription success, loaded analytics info, a feedback prompt
 * with its config, or missing user information.
 */
package com.zalratra.bnc.viewmodel

import com.zalratra.bnc.feedback.FeedbackConfig

sealed class HomeViewStatus {
    object Loading : HomeViewStatus()

    object PushSubscriptionSuccess : HomeViewStatus()

    data class UserInfoLoaded(val userInfo: AnalyticsInfo) : HomeViewStatus()

    data class PromptForFeedback(val config: FeedbackConfig) : HomeViewStatus()

    object ErrorNoUserInformation: HomeViewStatus()
}
