package com.zalratra.bnc.user

/**
 * The result of adding, reading or removing a push device. GetDeviceSuccess tells whether the
 * device is registered; Error is a server-reported failure; Failed wraps an exception instead.
 */
sealed class PushSubscriptionResponse {
    object Success : PushSubscriptionResponse()
    data class GetDeviceSuccess(val exists: Boolean) : PushSubscriptionResponse()
    data class Error(val code: Int, val msg: String) : PushSubscriptionResponse()
    data class Failed(val exception: Exception) : PushSubscriptionResponse()
}
