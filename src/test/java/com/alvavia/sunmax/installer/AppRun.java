package com.alvavia.sunmax.installer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.SignInStandIn;

/**
 * Runs the app as its launcher starts it, against the stand-ins on this machine, for the start
 * command and the tests.
 */
public class AppRun {

    static SignInStandIn signIn;

    /** Starts the stand-ins once and points the app's settings at them. */
    static synchronized void startStandIns() throws IOException {
        if (signIn == null) {
            signIn = new SignInStandIn();
            System.setProperty("sso.url", signIn.ssoUrl());
            System.setProperty("organizations.url", signIn.organizationsUrl());
            System.setProperty("organizations-api.url", signIn.organizationsUrl());
        }
    }

    /** MainActivity, to be started through the launcher intent. */
    static ActivityController<MainActivity> launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent);
    }

    /** MainActivity started through the launcher intent, once it shows the login. */
    static MainActivity launch() {
        MainActivity activity = launcher().setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the background work of the app has come back to it. */
    static void settle() {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The view of the current screen. */
    static View screen(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        return ((ViewGroup) root.getChildAt(1)).getChildAt(0);
    }

    /** Draws the activity's window into a PNG file. */
    static void screenshot(Activity activity, String file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
