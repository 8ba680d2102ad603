package com.alvavia.sunmax.installer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.location.Address;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.alvavia.sunmax.installer.presenters.SiteAddEdit;
import com.alvavia.sunmax.installer.screens.SitesList;
import com.alvavia.sunmax.installer.util.Geocoder;
import com.alvavia.sunmax.installer.view.SiteAddEditView;
import com.alvavia.sunmax.installer.view.LoginView;

import flow.Flow;

import standin.BackendStandIn;
import standin.SignInStandIn;

/**
 * Runs the app as its launcher starts it, against the stand-ins on this machine, for the start
 * command and the tests.
 */
public class AppRun {

    static SignInStandIn signIn;
    static BackendStandIn backend;
    /** The configuration of the app that launch() started. */
    static DaggerConfig config;
    /** What started the activity of launch(), to pause and resume it. */
    static ActivityController<MainActivity> controller;

    /**
     * Starts the stand-ins once and points the app's settings at them; the test application calls
     * it before the app reads its settings.
     */
    static synchronized void startStandIns() {
        // The properties must be set before the app reads its settings; the null check makes later
        // calls do nothing. Bridge and solar gateway hosts go to the loopback address.
        if (signIn == null) try {
            signIn = new SignInStandIn();
            System.setProperty("sso.url", signIn.ssoUrl());
            System.setProperty("organizations.url", signIn.organizationsUrl());
            System.setProperty("organizations-api.url", signIn.organizationsUrl());
            System.setProperty("bridge.host", "127.0.0.1");
            System.setProperty("solar-gateway.host", "127.0.0.1");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (backend == null) try {
            backend = new BackendStandIn(signIn);
            System.setProperty("backend.url", backend.url());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the backend, so that the app's calls to it fail; the next app starts a new one. */
    static synchronized void stopBackend() {
        backend.stop();
        backend = null;
    }

    /** MainActivity, to be started through the launcher intent. */
    static ActivityController<MainActivity> launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent);
    }

    /** MainActivity started through the launcher intent, once it shows the login, with the backend's data as seeded. */
    static MainActivity launch() {
        try {
            // The reset comes before the activity is built, so the app's first requests see the
            // seeded data and nothing left by an earlier test. After stopBackend, startStandIns
            // must run before this, or backend is null.
            backend.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        controller = launcher().setup();
        MainActivity activity = controller.get();
        settle();
        try {
            // The configuration is read from the login view's private field. If the first screen
            // is not a LoginView, field.get throws IllegalArgumentException, which is not wrapped
            // here.
            Field field = LoginView.class.getDeclaredField("mConfig");
            field.setAccessible(true);
            config = (DaggerConfig) field.get(screen(activity));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return activity;
    }

    /** Runs the main looper until the background work of the app has come back to it. */
    static void settle() {
        // This runs a fixed fifty rounds of an idle and a 20 ms sleep, about a second, instead of
        // waiting on a condition. Background threads get real time to post back, and the last idle
        // runs what the last sleep let arrive. Work that takes longer is not waited for; use
        // waitFor for that.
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

    /** Runs the main looper until the condition holds, while the app's background work goes on. */
    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, 10);
    }

    /** As waitFor, for as many seconds as given. */
    static void waitFor(String what, BooleanSupplier condition, int seconds) {
        // seconds * 1000L is computed as a long, so large counts cannot overflow int. The
        // condition is tested before the deadline, so one already true returns at once, even with
        // 0 seconds.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what + "; toast: " + ShadowToast.getTextOfLatestToast());
            }
            // This advances the looper clock by 50 ms, so delayed posts come due; the sleep gives
            // background threads real time.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** What crashed the app since catchCrashes: RxJava hands a failing callback to its error hook. */
    static final java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Keeps what would crash the app in crashes; RxJavaHooks.reset() ends it. */
    static void catchCrashes() {
        // Clearing first keeps an earlier test's crashes from failing this one. setOnError
        // replaces any handler set before.
        crashes.clear();
        rx.plugins.RxJavaHooks.setOnError(crashes::add);
    }

    /** Fails with the first crash since catchCrashes, if any. */
    static void assertNoCrash() {
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** Holds the app's background work (the IO scheduler) until release, and catches crashes; RxJavaHooks.reset() ends both. */
    static rx.schedulers.TestScheduler holdBackgroundWork() {
        catchCrashes();
        rx.schedulers.TestScheduler background = new rx.schedulers.TestScheduler();
        // Every IO scheduler the app asks for becomes this one TestScheduler. It must be installed
        // before the work is subscribed; work already on a real scheduler is not held.
        rx.plugins.RxJavaHooks.setOnIOScheduler(scheduler -> background);
        return background;
    }

    /** Lets the held background work run, step by step, with the main looper between the steps; fails if the app crashed. */
    static void release(rx.schedulers.TestScheduler background) {
        // Eight rounds, because a step's result can schedule further IO work only after the main
        // looper has run it. A chain of more than eight hand-offs stays held. triggerActions runs
        // only actions due at the scheduler's virtual time, which is never advanced here, so
        // delayed actions stay held too.
        for (int i = 0; i < 8; i++) {
            background.triggerActions();
            settle();
        }
        assertNoCrash();
    }

    /** Swipes the row of a list across most of its width, to the left or to the right. */
    static void swipe(View row, boolean left) {
        // The events go to the parent, whose swipe handling receives them; y is the row's middle
        // in the parent's coordinates. For a row 1000 wide, a left swipe goes from x 800 to x 200
        // in 50 ms, with no move events between.
        View list = (View) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        float start = row.getWidth() * (left ? 0.8f : 0.2f);
        float end = row.getWidth() * (left ? 0.2f : 0.8f);
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, start, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, end, y, 0));
    }

    /** Waits until the current path is of the class. */
    static void waitForPath(MainActivity activity, Class<?> path) {
        waitFor(path.getSimpleName() + " (now " + Flow.get(activity).getHistory().top() + ")", () -> path.isInstance(Flow.get(activity).getHistory().top()));
    }

    /** Waits for a toast with the text. */
    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks the view, then lets the main looper run what the click posted (ButterKnife takes
     * clicks again only after that).
     */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Signs in as the seeded installer and waits for the list of the organization's sites. */
    static MainActivity signedIn() {
        MainActivity activity = launch();
        ((EditText) activity.findViewById(R.id.username)).setText("installer");
        ((EditText) activity.findViewById(R.id.password)).setText("sunshine");
        click(activity.findViewById(R.id.signin));
        waitForPath(activity, SitesList.class);
        ListView sites = activity.findViewById(R.id.sites_list);
        waitFor("the sites", () -> sites.getAdapter().getCount() > 0 && activity.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        // The regions arrive apart from the sites; callers read them from config, so they are
        // waited for too.
        waitFor("the regions", () -> !config.getRegions().getCountrySettings().isEmpty());
        return activity;
    }

    /** The view of the current screen. */
    static View screen(MainActivity activity) {
        // This relies on the activity's layout: the content view's first child, whose second child
        // holds the current screen as its first child. If that layout changes, this returns
        // another view or throws.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        return ((ViewGroup) root.getChildAt(1)).getChildAt(0);
    }

    /** Draws the activity's window into a PNG file. */
    static void screenshot(Activity activity, String file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // This needs a laid-out window, since a width or height of 0 makes createBitmap throw. PNG
        // is lossless, so the quality 100 is ignored.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static Address address(String countryCode, double latitude, double longitude) {
        // Only the country code and the coordinates are set; other fields stay empty.
        Address address = new Address(Locale.US);
        address.setCountryCode(countryCode);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /** Has the form's geocoder find these addresses (none: it finds nothing). */
    static void geocoderAnswers(MainActivity activity, Address... addresses) {
        try {
            // A new Geocoder whose platform geocoder is shadowed replaces the one in the current
            // screen's presenter. The current screen must be a SiteAddEditView, or field.get
            // throws IllegalArgumentException. With no addresses the list is empty.
            Geocoder geocoder = new Geocoder(activity, Locale.US);
            Field platform = Geocoder.class.getDeclaredField("mGeocoder");
            platform.setAccessible(true);
            shadowOf((android.location.Geocoder) platform.get(geocoder)).setFromLocation(Arrays.asList(addresses));
            Field presenter = SiteAddEditView.class.getDeclaredField("mPresenter");
            presenter.setAccessible(true);
            Field field = SiteAddEdit.class.getDeclaredField("mGeocoder");
            field.setAccessible(true);
            field.set(presenter.get(screen(activity)), geocoder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
