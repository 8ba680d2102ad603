/*
 * Builds simple Wifi entries. Both factories fill in the same fixed network name and the given
 * level, and differ only in the sec value.
 */
package com.alvavia.sunmax.installer.model;

public class Wifi {
    public String sec;
    public String ssid;
    public String ss;

    public Wifi() {

    }

    public static Wifi generateWifi(String level) {
        Wifi item = new Wifi();

        item.sec = "none";
        item.ssid = "One two three";
        item.ss = level;

        return item;
    }

    public static Wifi generateWifi(String level, boolean secure) {

        Wifi item = new Wifi();

        // sec becomes "true" or "false" here, while the single-argument factory sets it to "none".
        item.sec = Boolean.toString(secure);
        item.ssid = "One two three";
        item.ss = level;

        return item;
    }
}
