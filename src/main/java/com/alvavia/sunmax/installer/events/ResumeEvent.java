/*
 * Event holding a single flag, fixed at construction, telling whether the screen was on.
 */
package com.alvavia.sunmax.installer.events;

public class ResumeEvent {
    boolean mWasScreenOn;

    public ResumeEvent(boolean wasScreenOn) {
        mWasScreenOn = wasScreenOn;
    }

    public boolean wasScreenOn() {
        return mWasScreenOn;
    }
}
