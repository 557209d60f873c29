// Stand-in for Google Play services analytics' Tracker (play-services-analytics-impl is not served here).
// A service, not rebuilt: it keeps the hits it is sent, in memory, and sends them nowhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void send(Map<String, String> params) {
        hits.add(params);
    }
}
