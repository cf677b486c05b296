// Stand-in for Google Analytics' Tracker (play-services-analytics is not served whole).
// Sends nothing: each hit is kept in memory in sentHits (readable by tests), with the tracking
// id and the current screen name added.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        kept.put("trackingId", trackingId);
        if (screenName != null) {
            kept.put("screenName", screenName);
        }
        sentHits.add(kept);
    }
}
