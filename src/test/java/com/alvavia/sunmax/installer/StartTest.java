/*
 * Builds MainActivity through a Robolectric ActivityController so that each lifecycle step runs
 * only when the test asks. After create() alone, the splash view and the Splash key are in place.
 * Only after start, resume, visible and AppRun.settle() is the login shown, with its three fields.
 */
package com.alvavia.sunmax.installer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvavia.sunmax.installer.screens.Login;
import com.alvavia.sunmax.installer.screens.Splash;
import com.alvavia.sunmax.installer.view.LoginView;
import com.alvavia.sunmax.installer.view.SplashView;

import flow.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher opens MainActivity on the splash, which leads on to the login. The
 * screen it then shows is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsOnSplashThenShowsLogin() throws Exception {
        ActivityController<MainActivity> launcher = AppRun.launcher().create();
        MainActivity activity = launcher.get();
        assertTrue(AppRun.screen(activity) instanceof SplashView);
        assertTrue(Flow.get(activity).getHistory().top() instanceof Splash);

        // visible() attaches the window, so the screenshot below has drawn views; native graphics
        // mode makes that drawing real.
        launcher.start().resume().visible();
        // Lets pending work run, which moves the screen on from the splash.
        AppRun.settle();
        assertTrue(AppRun.screen(activity) instanceof LoginView);
        assertTrue(Flow.get(activity).getHistory().top() instanceof Login);
        assertNotNull(activity.findViewById(R.id.username));
        assertNotNull(activity.findViewById(R.id.password));
        assertNotNull(activity.findViewById(R.id.signin));
        AppRun.screenshot(activity, "target/start.png");
    }
}
