package com.zalratra.bnc.user

/**
 * Error, AuthFailed, UserDoesNotExist and UserNotMigrated share statusCode and message; Failed
 * holds an exception instead.
 */
sealed class UserLoginResponse {
    data class Success(val userInfo: User, val token: String) :
        UserLoginResponse()

    data class Error(val statusCode: Int, val message: String) :
        UserLoginResponse()

    data class Failed(val exception: Exception) : UserLoginResponse()

    /**
     * Carries the same user and token as Success under a separate case.
     */
    data class SendToOnboarding(val userInfo: User, val token: String) :
        UserLoginResponse()


    data class AuthFailed(val statusCode: Int, val message: String) :
        UserLoginResponse()

    /**
     * User entered an email that does not exist in the system.
     */
    data class UserDoesNotExist(val statusCode: Int, val message: String) :
        UserLoginResponse()

    /**
     * User entered an email that exists, but the account has not been migrated yet.
     */
    data class UserNotMigrated(val statusCode: Int, val message: String) :
        UserLoginResponse()
}
