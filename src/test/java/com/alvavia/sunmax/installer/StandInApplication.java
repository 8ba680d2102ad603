package com.alvavia.sunmax.installer;

/**
 * The app as the tests run it: the stand-ins are started, and the settings point at them, before
 * the app reads its settings.
 */
public class StandInApplication extends InstallerApplication {

    @Override
    public void onCreate() {
        // Must come before super.onCreate(), which reads the settings these point at.
        AppRun.startStandIns();
        super.onCreate();
    }
}
