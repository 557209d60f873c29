/*
 * One push endpoint with its timestamp; the platform defaults to "android".
 */
package com.cyvotix.user

data class PushToken(
    val timestamp: String,
    val endpointARN: String,
    val platform: String = "android"
)
