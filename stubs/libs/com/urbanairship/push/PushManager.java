// Stand-in for Urban Airship's PushManager (see com/urbanairship/UAirship.java). There is no Airship service to
// register a channel with: the channel id is made here once, a random UUID, and kept in the app's shared
// preferences, so it stays the same across starts of the app.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFERENCES = "com.urbanairship.push";
    private static final String CHANNEL_ID = "channel_id";

    private final SharedPreferences preferences;

    public PushManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public synchronized String getChannelId() {
        String channelId = preferences.getString(CHANNEL_ID, null);
        if (channelId == null) {
            channelId = UUID.randomUUID().toString();
            preferences.edit().putString(CHANNEL_ID, channelId).apply();
        }
        return channelId;
    }
}
