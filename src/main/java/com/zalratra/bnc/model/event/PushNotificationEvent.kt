package com.zalratra.bnc.model.event

/**
 * Push notification events. OnDeviceRegistrationEvent carries the id the device's push channel
 * registered under.
 */
sealed class PushNotificationEvent {

    class OnDeviceRegistrationEvent(val deviceId: String?) : PushNotificationEvent()
}
