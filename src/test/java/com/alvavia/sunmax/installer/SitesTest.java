/*
 * Robolectric tests of the sites screens. Each test starts from AppRun.signedIn() and then drives
 * MainActivity through clicks, editor actions and Flow navigation, while reading or changing the
 * data in AppRun.backend. The list's rows are checked through the Site items in its adapter. The
 * backend's org-1 array is checked to see what a delete or an add really sent. Failures are made
 * by stopping the backend before the screen fetches, and the waits poll until the screen reacts
 * rather than assuming it has finished. Several tests count on org-1 starting with exactly the two
 * sites asserted first.
 */
package com.alvavia.sunmax.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alvavia.sunmax.installer.model.Site;
import com.alvavia.sunmax.installer.screens.NoOrganizations;
import com.alvavia.sunmax.installer.screens.SiteAdd;
import com.alvavia.sunmax.installer.screens.SiteInfo;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.alvavia.sunmax.installer.screens.SitesList;

import flow.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SitesTest {

    /**
     * Looks the list up in whatever screen is showing now, so it is null when that screen has no
     * such view; callers fetch it only after the list is on screen.
     */
    private static ListView sites(MainActivity activity) {
        return activity.findViewById(R.id.sites_list);
    }

    /**
     * Reads the Site behind the row from the adapter, not the row's text; it throws
     * ClassCastException if the adapter holds some other type.
     */
    private static String name(ListView list, int position) {
        return ((Site) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void theListShowsTheSitesByNameAndOpensOne() {
        MainActivity activity = AppRun.signedIn();
        ListView list = sites(activity);
        // Org-1 starts with two sites, in this order; the delete and add tests below build on the
        // same count.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Alpine Farm", name(list, 0));
        assertEquals("berlin Office", name(list, 1));

        // Simulates a tap on the first row; the site screen then takes the site's name as the
        // activity title.
        shadowOf(list).performItemClick(0);
        AppRun.waitForPath(activity, SiteMain.class);
        assertEquals("Alpine Farm", activity.getTitle().toString());
    }

    @Test
    public void anOrganizationWithNoSitesIsWelcomed() {
        MainActivity activity = AppRun.signedIn();
        // Checked while sites exist, so that the visible welcome later is shown to come from the
        // empty list.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.add_customer).getVisibility());
        // Empties org-1 in the backend itself; the count of 0 below depends on this clearing the
        // list the backend serves.
        AppRun.backend.sites("org-1").asList().clear();
        // Shows the list again so that the screen fetches the now empty org.
        Flow.get(activity).set(new SitesList());
        AppRun.waitForPath(activity, SitesList.class);
        AppRun.waitFor("the welcome", () -> activity.findViewById(R.id.add_customer).getVisibility() == View.VISIBLE);
        assertEquals(0, sites(activity).getAdapter().getCount());
    }

    @Test
    public void aFailedFetchToastsAndGoesBack() {
        MainActivity activity = AppRun.signedIn();
        // Stopped before the list is shown, so its fetch fails.
        AppRun.stopBackend();
        Flow.get(activity).set(new SitesList());
        AppRun.waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        // Passes once the history holds fewer than three screens, which the test takes as the list
        // having been left.
        AppRun.waitFor("going back", () -> Flow.get(activity).getHistory().size() < 3);
    }

    @Test
    public void aFailedFetchAfterLeavingTheListIsTakenQuietly() {
        MainActivity activity = AppRun.signedIn();
        AppRun.stopBackend();
        // RxJava's TestScheduler runs nothing until it is advanced or released, so the failing
        // fetch stays pending while the screen is changed.
        rx.schedulers.TestScheduler background = AppRun.holdBackgroundWork();
        try {
            Flow.get(activity).set(new SitesList());
            Flow.get(activity).set(new NoOrganizations());
            AppRun.waitForPath(activity, NoOrganizations.class);
            // Lets the held fetch fail after the list has gone; with no assertion after it, the
            // test passes as long as that late failure raises nothing.
            AppRun.release(background);
        } finally {
            // Resets the RxJava hooks in every case, so the held scheduler does not reach later
            // tests.
            rx.plugins.RxJavaHooks.reset();
        }
    }

    @Test
    public void deleteASiteAfterConfirming() {
        MainActivity activity = AppRun.signedIn();
        ListView list = sites(activity);
        // Long-presses the second row, berlin Office, which asks for confirmation first.
        longPress(list, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels, so the backend must still hold both sites.
        AppRun.click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppRun.waitFor("the dialog to close", () -> !confirm.isShowing());
        assertEquals(2, AppRun.backend.sites("org-1").size());

        longPress(list, 1);
        // This time the delete is confirmed; the list and the backend must both drop to one, with
        // Alpine Farm left, so the pressed row is the one that went.
        AppRun.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.waitFor("the site to go", () -> list.getAdapter().getCount() == 1);
        assertEquals("Alpine Farm", name(list, 0));
        assertEquals(1, AppRun.backend.sites("org-1").size());
    }

    @Test
    public void aServerErrorShowsTheFailedStep() {
        MainActivity activity = AppRun.signedIn();
        AppRun.stopBackend();
        longPress(sites(activity), 1);
        // Confirms the delete while the backend is down; the dialog fetched next is a newer one
        // that tracks the steps of the deletion.
        AppRun.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The error view is checked for null first because it may not be in the dialog's layout
        // until the failure is shown.
        AppRun.waitFor("the failed step", () -> progress.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled()
                && progress.findViewById(R.id.error) != null && progress.findViewById(R.id.error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addASite() throws Exception {
        MainActivity activity = AppRun.signedIn();
        AppRun.click(activity.findViewById(R.id.add_customer_fab));
        AppRun.waitForPath(activity, SiteAdd.class);
        // The geocoder's answer is set before any address is typed, so the lookup made on the
        // editor action gets it.
        AppRun.geocoderAnswers(activity, AppRun.address("DE", 48.137, 11.575));
        EditText name = activity.findViewById(R.id.site_name);
        name.setText("Munich Depot");
        // Sends the keyboard's done action, which is what makes the form take the field.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        EditText address = activity.findViewById(R.id.address);
        address.setText("Marienplatz 1, Munich");
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.waitFor("the done button", () -> activity.findViewById(R.id.done_button).getVisibility() == View.VISIBLE);

        AppRun.click(activity.findViewById(R.id.done_button));
        AppRun.waitForPath(activity, SiteMain.class);
        assertEquals("Munich Depot", activity.getTitle().toString());
        // The new site is the third entry, after the two the backend started with.
        com.google.gson.JsonObject created = AppRun.backend.sites("org-1").get(2).getAsJsonObject();
        assertEquals("Munich Depot", created.get("name").getAsString());
        // The geocoder's country code DE reaches the backend as this country number, and the
        // latitude keeps the digits given.
        assertEquals("276", created.get("country_number").getAsString());
        assertEquals("48.137", created.get("latitude").getAsString());
    }

    @Test
    public void theFormChecksItsFields() throws Exception {
        MainActivity activity = AppRun.signedIn();
        AppRun.click(activity.findViewById(R.id.add_customer_fab));
        AppRun.waitForPath(activity, SiteAdd.class);
        View done = activity.findViewById(R.id.done_button);

        // The form is empty and the name is checked first, so only its error is expected here.
        AppRun.click(done);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_site_name_error).getVisibility());

        ((EditText) activity.findViewById(R.id.site_name)).setText("Somewhere");
        AppRun.click(done);
        // Once a name is given, its error is hidden again and the next field, the address, reports
        // instead.
        assertEquals(View.GONE, activity.findViewById(R.id.no_site_name_error).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_site_address_error).getVisibility());

        EditText address = activity.findViewById(R.id.address);
        // A geocoder that answers with no address, so the typed address is marked invalid.
        AppRun.geocoderAnswers(activity);
        address.setText("Nowhere at all");
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.waitFor("the invalid address", () -> activity.findViewById(R.id.invalid_site_address_error).getVisibility() == View.VISIBLE);


        AppRun.geocoderAnswers(activity, AppRun.address("US", 39.78, -89.65));
        address.setText("1 Main Street, Springfield");
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The US address fills the region spinner with three entries, yet none is chosen.
        AppRun.waitFor("the regions", () -> ((Spinner) activity.findViewById(R.id.region)).getAdapter().getCount() == 3);
        AppRun.click(done);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_region_error).getVisibility());
        // A missing region keeps the form open, so the top of the history is still SiteAdd.
        assertTrue(Flow.get(activity).getHistory().top() instanceof SiteAdd);
    }

    @Test
    public void anUnknownOrganizationLogsInAgainAndSucceeds() {
        MainActivity activity = AppRun.signedIn();
        // Opens the second site, then its first install step.
        shadowOf(sites(activity)).performItemClick(1);
        AppRun.waitForPath(activity, SiteMain.class);
        ListView steps = activity.findViewById(R.id.install_steps_list);
        shadowOf(steps).performItemClick(0);
        AppRun.waitForPath(activity, SiteInfo.class);
        // The long press on edit ends with this toast and with a different active organization,
        // checked just after.
        activity.findViewById(R.id.edit).performLongClick();
        AppRun.waitForToast("SSO session invalidated.");
        assertTrue(!"org-1".equals(AppRun.config.getActiveOrganization().getId()));

        Flow.get(activity).set(new SitesList());
        AppRun.waitForPath(activity, SitesList.class);
        // Fetching the list again logs into org-1 once more: both sites come back and org-1 is
        // active.
        AppRun.waitFor("the sites again", () -> sites(activity).getAdapter().getCount() == 2);
        assertEquals("org-1", AppRun.config.getActiveOrganization().getId());
    }

    /**
     * Calls the long-click listener directly instead of simulating a touch. getChildAt counts from
     * the first visible row, so the row passed matches the position only while the list is
     * scrolled to the top. It throws NullPointerException if no listener is set.
     */
    private static void longPress(ListView list, int position) {
        View row = list.getChildAt(position);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
    }
}
