/*
 * Turns callback-based UserService requests into suspend functions that return Either, so callers
 * can write sequential code and branch on Left or Right instead of implementing ServiceResult
 * themselves. Every wrapper follows one path: it builds an anonymous ServiceResult, passes it to
 * the matching service method, and stays suspended until one of the two callbacks resumes the
 * continuation. No state is shared between wrappers or between calls.
 */
package com.zalratra.bnc.webservice.helpers

import arrow.core.Either
import com.zalratra.bnc.model.UserType
import com.zalratra.bnc.user.User
import com.zalratra.bnc.user.UserLoginResponse
import com.zalratra.bnc.webservice.base.ServiceResult
import com.zalratra.bnc.webservice.interfaces.UserService
import com.zalratra.bnc.webservice.responses.DefaultResponse
import com.zalratra.bnc.webservice.responses.RefreshSessionResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Suspending wrappers around the callback-based UserService calls: success resumes with Right, failure with the status code as Left.
suspend fun UserService.suspendingLogin(
        userId: String,
        userPass: String
): Either<Int?, UserLoginResponse> = suspendCoroutine { continuation ->
    loginUser(userId, userPass, null, object : ServiceResult<UserLoginResponse> {
        // Only this wrapper declares its failure code as Int?, so callers of suspendingLogin must
        // handle a Left holding null as well as a Left holding a number.
        override fun onSuccess(result: UserLoginResponse) = continuation.resume(Either.right(result))
        override fun onFailure(errorCode: Int?) = continuation.resume(Either.left(errorCode))
    })
}

/**
 * suspendCoroutine resumes through the caller's dispatcher, so the result arrives on the caller's
 * context whichever thread runs the callback. Each ServiceResult may call resume only once, and a
 * second call throws IllegalStateException.
 */
suspend fun UserService.suspendingLogout(): Either<Int, DefaultResponse> = suspendCoroutine {
    val serviceResult = object : ServiceResult<DefaultResponse> {
        override fun onSuccess(result: DefaultResponse) {
            it.resume(Either.right(result))
        }

        override fun onFailure(statusCode: Int) {
            it.resume(Either.left(statusCode))
        }
    }
    // The request starts only after the callback object exists. If logoutUser calls back before
    // returning, suspendCoroutine returns that value without suspending.
    logoutUser(serviceResult)
}

suspend fun UserService.suspendingSignUp(
        email: String,
        pass: String,
        firstName: String,
        lastName: String,
        schoolId: String,
        classYear: Int,
        userType: UserType
): Either<Int, UserLoginResponse> = suspendCoroutine {
    val serviceResult = object : ServiceResult<UserLoginResponse> {
        override fun onSuccess(result: UserLoginResponse) {
            it.resume(Either.right(result))
        }

        override fun onFailure(statusCode: Int) {
            it.resume(Either.left(statusCode))
        }
    }

    signupUser(email, pass, firstName, lastName, schoolId, classYear, userType, null, serviceResult)
}

suspend fun UserService.suspendingGetUser(
        userObjectId: String
): Either<Int, UserLoginResponse> = suspendCoroutine {
    val serviceResult = object : ServiceResult<UserLoginResponse> {
        override fun onSuccess(result: UserLoginResponse) {
            it.resume(Either.right(result))
        }

        override fun onFailure(statusCode: Int) {
            it.resume(Either.left(statusCode))
        }
    }

    // Left carries the raw status code with no mapping to error types, so the caller decides what
    // each code means.
    getUser(userObjectId, serviceResult)
}

suspend fun UserService.suspendingUpdate(
        user: User
): Either<Int, User> = suspendCoroutine {
    val serviceResult = object : ServiceResult<User> {
        override fun onSuccess(result: User) {
            it.resume(Either.right(result))
        }

        override fun onFailure(statusCode: Int) {
            it.resume(Either.left(statusCode))
        }
    }

    // Right holds the User passed to onSuccess, which may differ from the user argument sent to
    // updateUser.
    updateUser(user, serviceResult)
}

suspend fun UserService.suspendingForgotPassword(
        email: String
): Either<Int, DefaultResponse> = suspendCoroutine {
    val serviceResult = object : ServiceResult<DefaultResponse> {
        override fun onSuccess(result: DefaultResponse) {
            it.resume(Either.right(result))
        }

        override fun onFailure(statusCode: Int) {
            it.resume(Either.left(statusCode))
        }
    }

    forgotPassword(email, serviceResult)
}

suspend fun UserService.suspendingRefreshAuthToken(): Either<Int, RefreshSessionResponse> = suspendCoroutine {
    val serviceResult = object : ServiceResult<RefreshSessionResponse> {
        override fun onSuccess(result: RefreshSessionResponse) {
            it.resume(Either.right(result))
        }

        override fun onFailure(statusCode: Int) {
            it.resume(Either.left(statusCode))
        }
    }

    // There are no parameters, so refreshAuthToken alone decides which session or token it
    // refreshes.
    refreshAuthToken(serviceResult)
}

suspend fun UserService.suspendingSendLegacyEmailVerification(
        userObjectId: String,
        userEmail: String
): Either<Int, DefaultResponse> = suspendCoroutine {
    val serviceResult = object : ServiceResult<DefaultResponse> {
        override fun onSuccess(result: DefaultResponse) {
            it.resume(Either.right(result))
        }

        override fun onFailure(statusCode: Int) {
            it.resume(Either.left(statusCode))
        }
    }

    // Like the other wrappers, this call suspends until sendLegacyEmailVerification invokes one of
    // the two callbacks.
    sendLegacyEmailVerification(userObjectId, userEmail, serviceResult)
}
