// Stand-in for Urban Airship's UAirship (com.urbanairship.android:urbanairship-core is not served here). A push
// service, not rebuilt: the shared instance belongs to the running application (the real one takes off on its
// own, from its manifest entries; this one takes the application from the framework) and holds its PushManager.
package com.urbanairship;

import android.app.ActivityThread;
import android.app.Application;

import com.urbanairship.push.PushManager;

public class UAirship {
    private static UAirship shared;

    private final PushManager pushManager;

    private UAirship(Application application) {
        pushManager = new PushManager(application);
    }

    public static synchronized UAirship shared() {
        if (shared == null) {
            shared = new UAirship(ActivityThread.currentApplication());
        }
        return shared;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
