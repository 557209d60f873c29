/*
 * Defines every state a profile screen can be sent as a closed sealed hierarchy, so a `when` over
 * it can be exhaustive; most states are singletons, while error and logged-in or guest outcomes
 * carry data.
 */
package com.zalratra.bnc.viewmodel

import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.user.User

sealed class ProfileViewStatus {
    object Loading : ProfileViewStatus()
    data class Error(val message: String) : ProfileViewStatus()
    object SuccessUserUpdate : ProfileViewStatus()
    object SuccessSubscriptionUpdate : ProfileViewStatus()
    object SuccessGeofencingUpdate : ProfileViewStatus()
    object SuccessUserLogOut : ProfileViewStatus()
    object UserNotLoggedIn : ProfileViewStatus()
    object SchoolDetailLoaded : ProfileViewStatus()
    /**
     * A logged-in result carries both the subscriber and the user details together, unlike the
     * guest case.
     */
    data class SuccessUserLoggedIn(val subscriber: Subscriber, val userInformation: User) : ProfileViewStatus()
    data class SuccessUserGuest(val user: Guest) : ProfileViewStatus()
}
