/*
 * Registers a device for push notifications through the shared user repository, as a guest device
 * when guest details are supplied, and removes it again; both calls suspend and run on the Default
 * dispatcher. A separate check picks the push preference from the guest first, then the
 * subscriber.
 */
package com.zalratra.bnc.viewmodel

import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.user.PushSubscriptionResponse
import com.zalratra.bnc.util.getTypeEquivalent
import com.zalratra.bnc.webservice.Services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushSubscriptionHandler {

    suspend fun subscribe(deviceId: String, guest: Guest?): PushSubscriptionResponse {
        return withContext(Dispatchers.Default) {
            val userRepo = Services.userRepository
            if (guest == null) {
                userRepo.addDevice(deviceId)
            } else {
                // Guest registration adds the school number, converted user type and graduation
                // year; a null schoolNumber makes !! throw.
                userRepo.addGuestDevice(
                    deviceId,
                    guest.schoolNumber!!,
                    guest.userType.getTypeEquivalent(),
                    guest.gradYear
                )
            }
        }
    }

    suspend fun unsubscribe(deviceId: String?) {
        withContext(Dispatchers.Default) {
            deviceId?.let { token ->
                if (token.isNotEmpty()) {
                    Services.userRepository.removeDevice(token)
                }
            }
        }
    }

    // Guest preferences win; otherwise the subscriber's; enabled by default.
    fun shouldSubscribeForPushNotifications(
        subscriber: Subscriber?,
        guest: Guest?
    ): Boolean =
        guest?.preferences?.pushEnabled
            ?: subscriber?.notificationsPreferences?.pushEnabled
            ?: true
}
