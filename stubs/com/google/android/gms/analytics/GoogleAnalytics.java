// Plain stand-in for Google Analytics (com.google.android.gms.analytics; the tracking service and its
// package's dependencies can't be had here): it hands out Trackers that keep the hits sent to them.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    boolean appOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The configuration resource is not read: there is no service to configure.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    /**
     * While opted out, trackers drop every hit.
     */
    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }
}
