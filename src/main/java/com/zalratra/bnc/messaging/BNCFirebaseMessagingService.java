/*
 * Receives Firebase Cloud Messaging callbacks, hands each new token and message to Airship, and
 * broadcasts token changes on EventBus.
 */
package com.zalratra.bnc.messaging;

import com.zalratra.bnc.events.FirebaseTokenUpdatedEvent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.push.fcm.AirshipFirebaseIntegration;

import org.greenrobot.eventbus.EventBus;

public class BNCFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);
        EventBus.getDefault().post(new FirebaseTokenUpdatedEvent(token));
        AirshipFirebaseIntegration.processNewToken(getApplicationContext());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        AirshipFirebaseIntegration.processMessageSync(getApplicationContext(), remoteMessage);
        // The app's own notification opens HomeActivity, which refreshes the feeds.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // The text comes from the notification payload when there is one, otherwise from the alert
        // data entry. A message with neither shows nothing locally.
        String message = notification != null ? notification.getBody() : remoteMessage.getData().get("alert");
        if (message != null) {
            // A new helper is made for each message. Its fixed notification ID makes each message
            // replace the previous one.
            new NotificationHelper(this).buildNotification(message);
        }
    }
}
