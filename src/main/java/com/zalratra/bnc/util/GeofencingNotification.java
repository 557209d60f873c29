/*
 * Builds and posts a high-priority, auto-cancelling system notification for one promotion, with
 * text taken from either its event details or its general merchandise details. Tapping it opens
 * HomeActivity with the promotion's object id as an extra, through a PendingIntent built from the
 * application context. The body text is used twice, as the collapsed line and as the expanded
 * big-text view.
 */
package com.zalratra.bnc.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.zalratra.bnc.R;
import com.zalratra.bnc.application.BNCApplication;
import com.zalratra.bnc.entities.BNCPromotion;
import com.zalratra.bnc.ui.activities.HomeActivity;

import java.util.Random;

public class GeofencingNotification {

	private BNCPromotion promotion;

	public GeofencingNotification(final BNCPromotion promotion) {
		this.promotion = promotion;
	}

	/**
	 * Event promotions take their title from the event details and any other promotion falls back
	 * to the general merchandise details; getNotificationBody uses the same split.
	 */
	private String getNotificationTitle() {
		return promotion.hasEvent() ?
			promotion.getEventDetails().getTitle() :
			promotion.getGeneralMerchandiseDetails().getTitle();
	}

	private String getNotificationBody() {
		return promotion.hasEvent() ?
			promotion.getEventDetails().getEventDescription() :
			promotion.getGeneralMerchandiseDetails().getSummary();
	}

	public void showNotification() {
		final NotificationManager notificationManager = (NotificationManager)
			BNCApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

		final Intent intent = new Intent(BNCApplication.getApplication(), HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("promotion_id", promotion.getObjectId());
		// Setting the action to the object id makes intents for different promotions differ under
		// Intent.filterEquals, so FLAG_UPDATE_CURRENT cannot overwrite one promotion's extras with
		// another's.
		intent.setAction(promotion.getObjectId());
		// The request code is random in 0 to 9999, so two notifications for the same promotion
		// usually get separate PendingIntents.
		final PendingIntent pendingIntent = PendingIntent.getActivity(BNCApplication.getApplication(), new Random().nextInt(10000), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		final Bitmap icon = BitmapFactory.decodeResource(BNCApplication.getApplication().getResources(), R.mipmap.ic_launcher);

		Notification notification =
			new NotificationCompat.Builder(BNCApplication.getApplication())
				.setSmallIcon(R.drawable.ic_notification)
				.setLargeIcon(icon)
				.setContentTitle(getNotificationTitle())
				.setContentText(getNotificationBody())
				.setContentIntent(pendingIntent)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(getNotificationBody()))
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setAutoCancel(true)
				.setSound(notificationSound)
				.build();

		// A random id in 0 to 99999 makes each call usually add a new notification rather than
		// replace the previous one; an equal id replaces it.
		notificationManager.notify(new Random().nextInt(100000), notification);
	}
}
