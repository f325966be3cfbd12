// Plain stand-in for Google Analytics' Tracker (the tracking service can't be had here): instead of sending
// hits anywhere, it keeps each one, with the tracker's own values merged in, in a list readable by getHits().
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /**
     * The key under which a hit carries the screen name set on the tracker.
     */
    public static final String SCREEN_NAME = "screenName";

    private final GoogleAnalytics analytics;
    private final Map<String, String> values = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setScreenName(String screenName) {
        set(SCREEN_NAME, screenName);
    }

    /**
     * Sent with every later hit, unless the hit holds the same key.
     */
    public void set(String key, String value) {
        values.put(key, value);
    }

    public void send(Map<String, String> params) {
        if (analytics.appOptOut) {
            return;
        }
        Map<String, String> hit = new HashMap<>(values);
        hit.putAll(params);
        hits.add(hit);
    }

    /**
     * No advertising id exists here.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /**
     * No crash reports are sent from here.
     */
    public void enableExceptionReporting(boolean enable) {
    }

    /**
     * Every hit kept so far, oldest first. The list is live: a caller may clear it.
     */
    public List<Map<String, String>> getHits() {
        return hits;
    }
}
