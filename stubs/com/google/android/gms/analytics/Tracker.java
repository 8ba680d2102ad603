/*
 * Stand-in for Play Services analytics' Tracker: accepts the screen name and hits, sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
