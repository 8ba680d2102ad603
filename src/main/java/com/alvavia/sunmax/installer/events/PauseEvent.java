/*
 * Event carrying one flag, set at construction, telling whether the screen was on.
 */
package com.alvavia.sunmax.installer.events;

public class PauseEvent {
    boolean mWasScreenOn;

    public PauseEvent(boolean isScreenOn) {
        mWasScreenOn = isScreenOn;
    }

    public boolean wasScreenOn() {
        return mWasScreenOn;
    }
}
