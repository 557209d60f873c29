/*
 * Shows one high-importance notification for a push message and announces it on EventBus.
 * buildNotification makes sure the channel exists on Android O and newer, builds a notification
 * whose tap reopens HomeActivity with a from_notification flag, shows it under a fixed ID, and
 * then posts NewNotificationEvent.
 */
package com.zalratra.bnc.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zalratra.bnc.R;
import com.zalratra.bnc.events.NewNotificationEvent;
import com.zalratra.bnc.ui.activities.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.greenrobot.eventbus.EventBus;

class NotificationHelper {

    /**
     * The ID is fixed, so a new notification replaces any earlier one still showing instead of
     * stacking beside it.
     */
    private final static int NOTIFICATION_ID = 100;
    private final NotificationManager notificationManager;
    private final FirebaseMessagingService service;
    private Notification notification = null;

    public NotificationHelper(FirebaseMessagingService service) {
        this.service = service;
        notificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void buildNotification(String message) {
        Context context = service.getApplicationContext();

        // This local manager comes from the application context and shadows the field. It is used
        // only to create the channel, while showNotification uses the field.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every call.

            int importance = NotificationManager.IMPORTANCE_HIGH;

            // The ID channel_01 must match the one passed to NotificationCompat.Builder below;
            // otherwise the notification has no channel on Android O and newer.
            NotificationChannel notificationChannel = new NotificationChannel("channel_01", "channel", importance);
            notificationChannel.setDescription("BNC Notification Channel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent notificationIntent = new Intent(context, HomeActivity.class);

        notificationIntent.putExtra("from_notification", true);
        // If HomeActivity is already on top, it receives the intent through onNewIntent instead of
        // a new instance being created, and any activities above it are cleared.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time.
        PendingIntent intent = PendingIntent.getActivity(
                context, 0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        notification = new NotificationCompat.Builder(context, "channel_01")
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.notification_icon))
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .build();

        // showNotification reads the notification field, so it must run after that field is
        // assigned.
        showNotification();

        EventBus.getDefault().post(new NewNotificationEvent());

    }

    private void showNotification() {
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
