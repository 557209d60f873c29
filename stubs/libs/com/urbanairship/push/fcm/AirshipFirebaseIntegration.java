// Stand-in for Urban Airship's AirshipFirebaseIntegration (urbanairship-fcm is not served here). A push service,
// not rebuilt: the real one registers the new FCM token with Airship and turns Airship's messages into
// notifications; with no Airship service to reach, both calls hand nothing on.
package com.urbanairship.push.fcm;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class AirshipFirebaseIntegration {
    public static void processNewToken(Context context) {
    }

    public static void processMessageSync(Context context, RemoteMessage message) {
    }
}
