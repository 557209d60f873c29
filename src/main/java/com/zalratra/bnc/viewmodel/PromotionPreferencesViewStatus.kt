/*
 * Closed set of states for a promotion preferences view, covering login, whether the profile has
 * changes, update results and errors, so a when over them can be exhaustive.
 */
package com.zalratra.bnc.viewmodel

import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.user.User

sealed class PromotionPreferencesViewStatus {
    object Loading : PromotionPreferencesViewStatus()
    object UserNotLoggedIn : PromotionPreferencesViewStatus()
    object NoChangesMadeToProfile : PromotionPreferencesViewStatus()
    object ChangesMadeToProfile : PromotionPreferencesViewStatus()
    data class SuccessUserUpdate(val subscriber: Subscriber) : PromotionPreferencesViewStatus()
    /**
     * A successful login carries the user details alongside the subscriber.
     */
    data class SuccessUserLoggedIn(val subscriber: Subscriber, val userInformation: User) :
        PromotionPreferencesViewStatus()

    data class Error(val message: String) : PromotionPreferencesViewStatus()
}
