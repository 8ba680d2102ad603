/*
 * Robolectric tests that drive the sign-in screen of MainActivity through its real views. Each
 * test launches the app with AppRun, fills the two fields with signInOn and submits by button or
 * keyboard. It then checks the Flow screen it lands on, the toast shown, or what CredentialsStore
 * kept. AppRun.config is held in a local so a test can swap its SsoApi or clear its active
 * organization partway through, and the next click goes through the changed object. Tests that
 * hold background work reset RxJavaHooks in a finally block, so Rx hooks return to defaults even
 * when an assertion fails.
 */
package com.alvavia.sunmax.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alvavia.ssolib.SsoApi;
import com.alvavia.ssolib.net.UbiquitiApiConnectionFactory;
import com.alvavia.ssolib.net.UbiquitiHttpResponse;
import com.alvavia.ssolib.net.UbiquitiHttpURLConnectionBuilder;
import com.alvavia.sunmax.installer.screens.GatewayList;
import com.alvavia.sunmax.installer.screens.Login;
import com.alvavia.sunmax.installer.screens.NoOrganizations;
import com.alvavia.sunmax.installer.screens.SitesList;
import com.alvavia.sunmax.installer.screens.TestingList;
import com.alvavia.sunmax.installer.util.CredentialsStore;

import flow.Flow;

import java.net.UnknownHostException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Resolves the message from the app's own resources, so the toast checks follow the strings
     * the app actually shows.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void signInWithRememberedPasswordOpensTheSitesList() {
        MainActivity activity = AppRun.launch();
        DaggerConfig config = AppRun.config;
        ((CheckBox) activity.findViewById(R.id.remember_password)).setChecked(true);
        // signInOn only types into the fields and does not submit; the click on the next line
        // starts the sign-in.
        activity = signInOn(activity, "installer", "sunshine");
        AppRun.click(activity.findViewById(R.id.signin));
        AppRun.waitForPath(activity, SitesList.class);

        CredentialsStore store = new CredentialsStore(activity);
        assertEquals("installer", store.getCredentials().getUsername());
        assertEquals("sunshine", store.getCredentials().getPassword());
        // A successful sign-in also sets the active organization on the config, and the test
        // expects org-1, the organization whose sites the test backend serves.
        assertEquals("org-1", config.getActiveOrganization().getId());
    }

    @Test
    public void keyboardDoneSignsInAndKeepsNoPasswordUnlessAsked() {
        MainActivity activity = signInOn(AppRun.launch(), "installer@solar.example", "sunshine");
        ((EditText) activity.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.waitForPath(activity, SitesList.class);

        CredentialsStore store = new CredentialsStore(activity);
        assertEquals("installer@solar.example", store.getCredentials().getUsername());
        // remember_password is left unchecked here, so the username is kept but the stored
        // password is the empty string.
        assertEquals("", store.getCredentials().getPassword());
    }

    @Test
    public void failuresShowTheirMessageAndBringTheButtonBack() {
        // The wrong password gets the generic login_fail toast on the first attempt.
        MainActivity activity = signInOn(AppRun.launch(), "installer", "wrong");
        DaggerConfig config = AppRun.config;
        AppRun.click(activity.findViewById(R.id.signin));
        AppRun.waitForToast(text(R.string.login_fail));
        // The button must be enabled again after each failure, or the next attempt in this test
        // could not be clicked.
        assertTrue(activity.findViewById(R.id.signin).isEnabled());

        // executeRequest in the factory returns the canned response, so the address is never
        // contacted. A response wrapping UnknownHostException is expected to produce the
        // no_connection toast instead of login_fail.
        config.setSsoApi(new SsoApi("http://127.0.0.1:1/", failing(new UbiquitiApiConnectionFactory.UbiquitiHttpResponseImpl(new UnknownHostException("sso.example")))));
        AppRun.click(activity.findViewById(R.id.signin));
        AppRun.waitForToast(text(R.string.no_connection));
        assertTrue(activity.findViewById(R.id.signin).isEnabled());

        // A 401 with empty body and headers is expected to surface as the literal text
        // Unauthorized., not a resource string.
        config.setSsoApi(new SsoApi("http://127.0.0.1:1/", failing(new UbiquitiApiConnectionFactory.UbiquitiHttpResponseImpl(401, "", "", null, null))));
        AppRun.click(activity.findViewById(R.id.signin));
        AppRun.waitForToast("Unauthorized.");
        assertTrue(activity.findViewById(R.id.signin).isEnabled());
        // After three different failures the user is still on Login, so none of them navigated
        // away.
        assertTrue(Flow.get(activity).getHistory().top() instanceof Login);
    }

    @Test
    public void forgotPasswordOpensTheBrowser() {
        MainActivity activity = AppRun.launch();
        AppRun.click(activity.findViewById(R.id.forgot));
        // The link target itself is not asserted, only that a view intent with an https scheme was
        // started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https", intent.getData().getScheme());
    }

    @Test
    public void anAccountWithoutDefaultOrganizationIsToldSo() {
        // The test backend's newcomer account has no default organization, so sign-in ends on
        // NoOrganizations rather than SitesList.
        MainActivity activity = signInOn(AppRun.launch(), "newcomer", "daybreak");
        AppRun.click(activity.findViewById(R.id.signin));
        AppRun.waitForPath(activity, NoOrganizations.class);
    }

    @Test
    public void screensWithoutActiveOrganizationReturnToLogin() {
        MainActivity activity = signInOn(AppRun.launch(), "installer", "sunshine");
        DaggerConfig config = AppRun.config;
        AppRun.click(activity.findViewById(R.id.signin));
        AppRun.waitForPath(activity, SitesList.class);
        // Each screen is given its own pass: the organization is cleared just before navigating,
        // and the screen is expected to send the user back to Login.
        for (Object screen : new Object[] {new SitesList(), new GatewayList(), new TestingList()}) {
            config.setActiveOrganization(null);
            Flow.get(activity).set(screen);
            AppRun.waitForPath(activity, Login.class);
        }
    }

    @Test
    public void answersAfterLeavingTheScreenAreTakenQuietly() {
        MainActivity activity = signInOn(AppRun.launch(), "installer", "wrong");
        // With background work held, the sign-in answer is produced only at release, after another
        // screen has replaced Login.
        rx.schedulers.TestScheduler background = AppRun.holdBackgroundWork();
        try {
            AppRun.click(activity.findViewById(R.id.signin));
            Flow.get(activity).set(new NoOrganizations());
            AppRun.waitForPath(activity, NoOrganizations.class);
            // The failed answer for the wrong password is delivered while NoOrganizations is on
            // top; the test expects no toast-driven crash and no navigation back.
            AppRun.release(background);

            Flow.get(activity).goBack();
            AppRun.waitForPath(activity, Login.class);
            // Second round with the right password, again answered only after leaving the screen.
            AppRun.click(signInOn(activity, "installer", "sunshine").findViewById(R.id.signin));
            Flow.get(activity).set(new NoOrganizations());
            AppRun.waitForPath(activity, NoOrganizations.class);
            AppRun.release(background);
            // Even when the screen is gone, the successful answer still stores the username.
            assertEquals("installer", new CredentialsStore(activity).getCredentials().getUsername());
        } finally {
            rx.plugins.RxJavaHooks.reset();
        }
    }

    /**
     * Returns the same activity so the call can be chained into findViewById, as the quiet-answers
     * test does.
     */
    private static MainActivity signInOn(MainActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        return activity;
    }

    /** A connection factory whose every request ends in the response given. */
    private static UbiquitiApiConnectionFactory failing(final UbiquitiHttpResponse response) {
        return new UbiquitiApiConnectionFactory() {
            @Override
            public UbiquitiHttpURLConnectionBuilder getNewUbiquitiHttpURLConnectionBuilder() {
                // Each call makes a new builder, but every builder returns the same response
                // object, so one factory answers all requests alike.
                return new BaseUbiquitiHttpURLConnectionBuilder() {
                    @Override
                    public UbiquitiHttpResponse executeRequest() {
                        return response;
                    }
                };
            }
        };
    }
}
