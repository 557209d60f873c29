/*
 * Login results: loading, plain success or success that needs onboarding, each with the user, or
 * an error message.
 */
package com.zalratra.bnc.viewmodel

import com.zalratra.bnc.user.User

sealed class LoginStatus {
    object Loading : LoginStatus()
    data class Success(val user: User) : LoginStatus()
    data class SuccessSendToOnboarding(val user: User) : LoginStatus()
    data class Error(val message: String) : LoginStatus()
}
