/*
 * Stand-in for Play Services analytics, an analytics service that is not rebuilt here: it hands
 * out trackers that accept hits and send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(String trackingId) {
        // Ignores the tracking id.
        return new Tracker();
    }
}
