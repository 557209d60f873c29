/*
 * Splash screen states: loading, logged-in user, guest, not logged in, or an error carrying a
 * message.
 */
package com.zalratra.bnc.viewmodel

sealed class UserSplashStatus {
    object Loading : UserSplashStatus()
    object SuccessUserLoggedIn : UserSplashStatus()
    object SuccessGuestUser : UserSplashStatus()
    object NotLoggedIn : UserSplashStatus()
    data class Error(val message: String) : UserSplashStatus()
}
