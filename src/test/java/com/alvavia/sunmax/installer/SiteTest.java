/*
 * Robolectric tests of a site's overview screen, its site info and edit screens, and TaskBuilder,
 * the source of the install-step list. openSite and openSiteOf are also used by other test classes
 * to reach SiteMain for a given row of the sites list. Steps are found by their step number and
 * not their position, because the list changes with the site's state: which steps appear and the
 * icon each shows. The edit tests prime the geocoder through AppRun before triggering the address
 * lookup, and the quiet-leave test holds background work and resets RxJavaHooks afterwards.
 */
package com.alvavia.sunmax.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavia.sunmax.installer.model.InstallStep;
import com.alvavia.sunmax.installer.model.Site;
import com.alvavia.sunmax.installer.model.SiteDetailItem;
import com.alvavia.sunmax.installer.screens.EndrunList;
import com.alvavia.sunmax.installer.screens.GatewayConnectOptions;
import com.alvavia.sunmax.installer.screens.GatewayList;
import com.alvavia.sunmax.installer.screens.PanelPager;
import com.alvavia.sunmax.installer.screens.SiteInfo;
import com.alvavia.sunmax.installer.screens.SiteInfoEdit;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.alvavia.sunmax.installer.screens.SitesList;
import com.alvavia.sunmax.installer.screens.TestingList;
import com.alvavia.sunmax.installer.util.TaskBuilder;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SiteTest {

    /** Signs in and opens the site at the position of the sites list. */
    static MainActivity openSite(int position) {
        MainActivity activity = AppRun.signedIn();
        openSiteOf(activity, position);
        return activity;
    }

    /** Opens the site at the position of the sites list shown. */
    static void openSiteOf(MainActivity activity, int position) {
        // Clicks the adapter position directly, so the row need not be laid out on screen; it then
        // waits for SiteMain.
        shadowOf((ListView) activity.findViewById(R.id.sites_list)).performItemClick(position);
        AppRun.waitForPath(activity, SiteMain.class);
    }

    /**
     * Reads the adapter's items rather than child views, so every step counts even if its row is
     * not laid out.
     */
    private static List<InstallStep> steps(MainActivity activity) {
        ListView list = activity.findViewById(R.id.install_steps_list);
        List<InstallStep> steps = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            steps.add((InstallStep) list.getAdapter().getItem(i));
        }
        return steps;
    }

    /**
     * Looks the step up by number because positions shift with which steps a site has. It opens
     * the screen, checks it, then goes back to SiteMain so calls can follow one another, and fails
     * if no step has that number.
     */
    private static void tapStep(MainActivity activity, int step, Class<?> screen) {
        List<InstallStep> steps = steps(activity);
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).getStep() == step) {
                shadowOf((ListView) activity.findViewById(R.id.install_steps_list)).performItemClick(i);
                AppRun.waitForPath(activity, screen);
                activity.onBackPressed();
                AppRun.waitForPath(activity, SiteMain.class);
                return;
            }
        }
        throw new AssertionError("no step " + step);
    }

    @Test
    public void theOverviewShowsTheSiteAndOpensEachStep() {
        // The offline endrun is added to the backend before the site opens, so the loaded site
        // includes it and the step list gains step 6.
        JsonObject endrun = JsonParser.parseString("{\"id\":\"endrun-1\",\"mac_address\":\"00:1A:22:20:00:01\",\"online\":false}").getAsJsonObject();
        MainActivity activity = AppRun.signedIn();
        AppRun.backend.sites("org-1").get(0).getAsJsonObject().getAsJsonArray("endruns").add(endrun);
        openSiteOf(activity, 0);

        assertEquals("Alpine Farm", activity.getTitle().toString());
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        AppRun.waitFor("the map", () -> map[0] != null && map[0].getCameraPosition() != null);
        assertEquals(47.4099, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(10.2797, map[0].getCameraPosition().target.longitude, 1e-9);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map[0].getMapType());

        List<InstallStep> steps = steps(activity);
        // Five steps, one of which is step 6, the endrun step that the endrun added above brings
        // in.
        assertEquals(5, steps.size());
        assertEquals(R.drawable.ic_panellayout_outline, steps.get(1).getImageResource());
        assertEquals(R.drawable.ic_panellayout_solid, steps.get(2).getImageResource());
        assertEquals(R.drawable.ic_gateway_solid, steps.get(3).getImageResource());

        // Each step number maps to a screen: 0 SiteInfo, 4 PanelPager, 6 EndrunList, 3
        // GatewayList, 5 TestingList.
        tapStep(activity, 0, SiteInfo.class);
        tapStep(activity, 4, PanelPager.class);
        tapStep(activity, 6, EndrunList.class);
        tapStep(activity, 3, GatewayList.class);
        tapStep(activity, 5, TestingList.class);
    }

    @Test
    public void aSiteWithoutGatewaysStartsAtTheConnectOptions() {
        // Site 1 has no gateways: one step fewer, and step 3 opens the connect options instead of
        // the gateway list.
        MainActivity activity = openSite(1);
        assertEquals(4, steps(activity).size());
        tapStep(activity, 3, GatewayConnectOptions.class);
    }

    @Test
    public void siteInfoShowsTheDetails() {
        MainActivity activity = openSite(0);
        // A blank country setting is put first, yet the grid-code row must still read the German
        // entry, so taking the first setting would fail this test.
        AppRun.config.getRegions().getCountrySettings().add(0, new com.alvavia.sunmax.installer.model.CountrySetting());
        shadowOf((ListView) activity.findViewById(R.id.install_steps_list)).performItemClick(0);
        AppRun.waitForPath(activity, SiteInfo.class);
        ListView details = activity.findViewById(R.id.list_view);
        // Rows come in a fixed order: address, then coordinates, then grid code, then status.
        assertEquals("Hauptstrasse 5, 87561 Oberstdorf, Germany", ((SiteDetailItem) details.getAdapter().getItem(0)).getText());
        assertEquals("lat. 47.4099, long. 10.2797", ((SiteDetailItem) details.getAdapter().getItem(1)).getText());
        assertEquals("[DE] VDE-AR-N 4105 (230V 50Hz)", ((SiteDetailItem) details.getAdapter().getItem(2)).getText());
        assertEquals("new", ((SiteDetailItem) details.getAdapter().getItem(3)).getText());
    }

    @Test
    public void leavingTheEditBeforeTheAddressIsFoundIsQuiet() {
        MainActivity activity = openSite(0);
        shadowOf((ListView) activity.findViewById(R.id.install_steps_list)).performItemClick(0);
        AppRun.waitForPath(activity, SiteInfo.class);
        // Holding background work keeps the geocoder lookup pending while the user leaves the edit
        // screen; release then delivers it off-screen, and the test expects no crash.
        rx.schedulers.TestScheduler background = AppRun.holdBackgroundWork();
        try {
            AppRun.click(activity.findViewById(R.id.edit));
            AppRun.waitForPath(activity, SiteInfoEdit.class);
            activity.onBackPressed();
            AppRun.waitForPath(activity, SiteInfo.class);
            AppRun.release(background);
        } finally {
            rx.plugins.RxJavaHooks.reset();
        }
    }

    @Test
    public void editASite() {
        MainActivity activity = openSite(0);
        shadowOf((ListView) activity.findViewById(R.id.install_steps_list)).performItemClick(0);
        AppRun.waitForPath(activity, SiteInfo.class);
        AppRun.click(activity.findViewById(R.id.edit));
        AppRun.waitForPath(activity, SiteInfoEdit.class);
        EditText name = activity.findViewById(R.id.site_name);
        assertEquals("Alpine Farm", name.getText().toString());
        EditText address = activity.findViewById(R.id.address);
        assertEquals("Hauptstrasse 5, 87561 Oberstdorf, Germany", address.getText().toString());
        // The geocoder is primed with a German address at the site's coordinates before DONE
        // starts the lookup, and the done button is expected to appear only once an address is
        // found.
        AppRun.geocoderAnswers(activity, AppRun.address("DE", 47.4099, 10.2797));
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.waitFor("the done button", () -> activity.findViewById(R.id.done_button).getVisibility() == View.VISIBLE);

        // Saving without changing the name is expected to return to SiteInfo.
        AppRun.click(activity.findViewById(R.id.done_button));
        AppRun.waitForPath(activity, SiteInfo.class);

        AppRun.click(activity.findViewById(R.id.edit));
        AppRun.waitForPath(activity, SiteInfoEdit.class);
        AppRun.geocoderAnswers(activity, AppRun.address("DE", 47.4099, 10.2797));
        ((EditText) activity.findViewById(R.id.address)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.waitFor("the done button", () -> activity.findViewById(R.id.done_button).getVisibility() == View.VISIBLE);
        // The view is fetched again because the edit screen is new after the second navigation.
        name = activity.findViewById(R.id.site_name);
        name.setText("Alpine Farm East");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.click(activity.findViewById(R.id.done_button));
        // Saving a new name is expected to land on SiteMain, whose username view shows the site
        // name, and to write the name to the backend.
        AppRun.waitForPath(activity, SiteMain.class);
        assertEquals("Alpine Farm East", ((TextView) activity.findViewById(R.id.username)).getText().toString());
        assertEquals("Alpine Farm East", AppRun.backend.sites("org-1").get(0).getAsJsonObject().get("name").getAsString());

        activity.onBackPressed();
        AppRun.waitForPath(activity, SitesList.class);
        ListView sites = activity.findViewById(R.id.sites_list);
        // The sites list must show the new name once it has reloaded both sites.
        AppRun.waitFor("the new name", () -> sites.getAdapter().getCount() == 2
                && "Alpine Farm East".equals(((Site) sites.getAdapter().getItem(0)).getName()));
    }

    @Test
    public void theEditFormChecksItsFields() {
        MainActivity activity = openSite(0);
        shadowOf((ListView) activity.findViewById(R.id.install_steps_list)).performItemClick(0);
        AppRun.waitForPath(activity, SiteInfo.class);
        AppRun.click(activity.findViewById(R.id.edit));
        AppRun.waitForPath(activity, SiteInfoEdit.class);
        ((EditText) activity.findViewById(R.id.site_name)).setText("");
        AppRun.click(activity.findViewById(R.id.done_button));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_site_name_error).getVisibility());
        ((EditText) activity.findViewById(R.id.site_name)).setText("Alpine Farm");
        ((EditText) activity.findViewById(R.id.address)).setText("");
        AppRun.click(activity.findViewById(R.id.done_button));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_site_address_error).getVisibility());
        assertTrue(flow.Flow.get(activity).getHistory().top() instanceof SiteInfoEdit);
    }

    @Test
    public void taskBuilderRules() {
        TaskBuilder builder = new TaskBuilder();
        // A fresh builder gives steps 0, 4, 3, 5, with outline icons for the unfinished panel and
        // gateway steps.
        List<InstallStep> plain = builder.build(RuntimeEnvironment.getApplication());
        assertEquals("[0, 4, 3, 5]", stepNumbers(plain));
        assertEquals(R.drawable.ic_panellayout_outline, plain.get(1).getImageResource());
        assertEquals(R.drawable.ic_gateway_outline, plain.get(2).getImageResource());

        builder.setMicroInvertersSetup(true);
        builder.setGatewaySetup(true);
        builder.setEndRunsAllowed(true);
        // Allowing endruns inserts step 6 after step 4, and the setup flags switch the panel and
        // gateway icons to solid.
        List<InstallStep> done = builder.build(RuntimeEnvironment.getApplication());
        assertEquals("[0, 4, 6, 3, 5]", stepNumbers(done));
        assertEquals(R.drawable.ic_panellayout_solid, done.get(1).getImageResource());
        assertEquals(R.drawable.ic_panellayout_outline, done.get(2).getImageResource());
        assertEquals(R.drawable.ic_gateway_solid, done.get(3).getImageResource());

        builder.setEndRunsSetup(true);
        // The endrun step at index 2 turns solid only after setEndRunsSetup.
        assertEquals(R.drawable.ic_panellayout_solid, builder.build(RuntimeEnvironment.getApplication()).get(2).getImageResource());
    }

    /**
     * Uses List.toString, so the result reads like [0, 4, 3, 5] and a whole order is compared at
     * once.
     */
    private static String stepNumbers(List<InstallStep> steps) {
        List<Integer> numbers = new ArrayList<>();
        for (InstallStep step : steps) {
            numbers.add(step.getStep());
        }
        return numbers.toString();
    }
}
