/*
 * Robolectric tests of the panel screens and of SiteData's panel geometry. They cover the two-page
 * pager (layout grid and list), registering panels by scanning QR text, deleting panels and unused
 * locations through menus, dialogs and confirmation screens, and the pixel layout from
 * SiteData.panelLayout. site and locations return the backend's own Gson objects for org-1, so
 * tests read results there and also plant data there, then call updateSiteDataObservable so the
 * app sees the change. Screens are reached through SiteTest.openSite, GatewayTest.tapStep and the
 * toolbar menu helper.
 */
package com.alvavia.sunmax.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import com.alvavia.sunmax.installer.model.Display;
import com.alvavia.sunmax.installer.model.PanelArray;
import com.alvavia.sunmax.installer.model.PanelArrayDisplay;
import com.alvavia.sunmax.installer.model.PanelDisplay;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation;
import com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation;
import com.alvavia.sunmax.installer.screens.PanelLayout;
import com.alvavia.sunmax.installer.screens.PanelList;
import com.alvavia.sunmax.installer.screens.PanelPager;
import com.alvavia.sunmax.installer.screens.PanelProvisioningOptions;
import com.alvavia.sunmax.installer.screens.PanelScan;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.karim.MaterialTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    /**
     * JsonArray.get returns the element itself, so edits to the returned object change the
     * backend's site data.
     */
    private static JsonObject site(int site) {
        return AppRun.backend.sites("org-1").get(site).getAsJsonObject();
    }

    /**
     * Flattens the panel_locations of every grid row of site 0's first array in row order, so
     * index 1 is loc-a2, the location the scan tests target.
     */
    private static JsonArray locations() {
        JsonArray all = new JsonArray();
        for (JsonElement row : site(0).getAsJsonArray("arrays").get(0).getAsJsonObject().getAsJsonArray("grid")) {
            // addAll adds the same element objects, so addProperty on an entry (as deleteAllPanels
            // does) writes through to the backend.
            all.addAll(row.getAsJsonObject().getAsJsonArray("panel_locations"));
        }
        return all;
    }

    /**
     * Install step 4 opens PanelPager; false selects the plain tap in GatewayTest.tapStep, whereas
     * deleteAllPanels passes true to reach the delete dialog.
     */
    private static MainActivity pager() {
        MainActivity activity = SiteTest.openSite(0);
        GatewayTest.tapStep(activity, 4, false);
        AppRun.waitForPath(activity, PanelPager.class);
        return activity;
    }

    /**
     * Relies on the toolbar being the first child of the content root's first child; the item runs
     * by id with no menu shown, and settle lets any navigation it starts finish.
     */
    private static void menu(MainActivity activity, int item) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((Toolbar) root.getChildAt(0)).getMenu().performIdentifierAction(item, 0);
        AppRun.settle();
    }

    @Test
    public void thePagerShowsTheLayoutAndATapScansForAnEmptyLocation() {
        MainActivity activity = pager();
        ViewPager pager = activity.findViewById(R.id.pager);
        MaterialTabs tabs = activity.findViewById(R.id.tabs);
        // Two pages, the layout and the list, with one tab each; the layout page is selected
        // first.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, tabs.getChildCount());
        assertEquals(0, pager.getCurrentItem());

        RecyclerView grid = activity.findViewById(R.id.grid);
        // Five grid children for the seeded site, with the array header at index 0; child 1 is the
        // provisioned loc-a1 and child 2 the empty loc-a2.
        AppRun.waitFor("the layout", () -> grid.getChildCount() == 5);
        assertEquals("Array A", ((TextView) grid.getChildAt(0)).getText().toString());
        AppRun.click(grid.getChildAt(1).findViewById(R.id.panel));
        // Tapping a location that already has a panel keeps the pager on top instead of starting a
        // scan.
        assertTrue(Flow.get(activity).getHistory().top() instanceof PanelPager);
        AppRun.click(grid.getChildAt(2).findViewById(R.id.panel));
        AppRun.waitForPath(activity, PanelScan.class);
        // The scan screen must carry the tapped location's id; mLocationID is private, so it is
        // read by reflection.
        assertEquals("loc-a2", field(Flow.get(activity).getHistory().top(), "mLocationID"));
    }

    @Test
    public void theListShowsEachLocationAndDeletes() {
        MainActivity activity = pager();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView rows = listOf(activity);
        // The list page shows six rows; row 0 holds the panel of location A1 and row 3 a location
        // with no panel.
        AppRun.waitFor("the rows", () -> rows.getChildCount() == 6);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.panel_label)).getText().toString().endsWith("A1"));

        View panelRow = rows.getChildAt(0);
        // Swiping one way reveals the delete button and the other way hides it again.
        AppRun.swipe(panelRow, true);
        assertEquals(View.VISIBLE, panelRow.findViewById(R.id.delete).getVisibility());
        AppRun.swipe(panelRow, false);
        assertEquals(View.GONE, panelRow.findViewById(R.id.delete).getVisibility());
        AppRun.swipe(rows.getChildAt(3), true);
        // A row without a panel must not reveal delete on swipe.
        assertEquals("no panel to delete", View.GONE, rows.getChildAt(3).findViewById(R.id.delete).getVisibility());
        panelRow.performLongClick();
        // Deleting the only panel of site 0 empties the backend's panels array.
        AppRun.click(panelRow.findViewById(R.id.delete));
        AppRun.waitFor("the panel to go", () -> site(0).getAsJsonArray("panels").size() == 0);

        // listOf is called again on each check because the rows are rebuilt after the deletion,
        // and the old references may point at detached views.
        AppRun.waitFor("the rows again", () -> listOf(activity).getChildCount() == 6);
        View emptyRow = listOf(activity).getChildAt(3);
        // On an empty location a long click shows delete_location instead; removing it drops the
        // backend's four locations to three.
        emptyRow.performLongClick();
        assertEquals(View.VISIBLE, emptyRow.findViewById(R.id.delete_location).getVisibility());
        AppRun.click(emptyRow.findViewById(R.id.delete_location));
        AppRun.waitFor("the location to go", () -> locations().size() == 3);
    }

    /**
     * Pages are searched by content rather than index, since the ViewPager's child order need not
     * match page order; it fails if the list page has not been created.
     */
    private static RecyclerView listOf(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView recycler = pager.getChildAt(i).findViewById(R.id.recycler);
            if (recycler != null) {
                return recycler;
            }
        }
        throw new AssertionError("no list page");
    }

    @Test
    public void scanAndRegisterAPanel() {
        MainActivity activity = SiteTest.openSite(0);
        // Goes straight to the scan screen for loc-a2 without passing through the pager.
        Flow.get(activity).set(new PanelScan("loc-a2"));
        AppRun.waitForPath(activity, PanelScan.class);
        // The part before the dash is twelve hex digits of a MAC; the test expects it stored
        // colon-separated, 001A22000099 becoming 00:1A:22:00:00:99.
        GatewayTest.scan(activity, "001A22000099-SN7");
        AppRun.waitFor("the panel", () -> site(0).getAsJsonArray("panels").size() == 2);
        JsonObject panel = site(0).getAsJsonArray("panels").get(1).getAsJsonObject();
        assertEquals("00:1A:22:00:00:99", panel.get("mi_mac_address").getAsString());
        // The new panel's id is written into loc-a2 (index 1 of locations), linking location and
        // panel, after which the app returns to SiteMain.
        assertEquals(panel.get("id").getAsString(), locations().get(1).getAsJsonObject().get("panel").getAsString());
        AppRun.waitForPath(activity, SiteMain.class);
    }

    @Test
    public void scanErrors() {
        MainActivity activity = SiteTest.openSite(0);
        Flow.get(activity).set(new PanelScan("loc-a2"));
        AppRun.waitForPath(activity, PanelScan.class);
        // A prefix that is not hex gives the invalid_qr_contents toast and no dialog.
        GatewayTest.scan(activity, "NOTHEX-SN1");
        AppRun.waitForToast(GatewayTest.text(R.string.invalid_qr_contents));
        // A MAC that a panel of this site already uses opens a dialog whose error joins a_panel
        // and duplicate_mac with a space.
        GatewayTest.scan(activity, "001A22000001-SN1");
        AlertDialog duplicate = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.waitFor("the duplicate", () -> GatewayTest.errorOf(duplicate).equals(
                GatewayTest.text(R.string.a_panel) + " " + GatewayTest.text(R.string.duplicate_mac)));

        Flow.get(activity).set(new PanelScan("loc-a2"));
        AppRun.waitForPath(activity, PanelScan.class);
        // Planting a gateway with this MAC in site 1 makes the same scan on site 0 fail as
        // provisioned elsewhere, so the check spans other sites and device kinds.
        site(1).getAsJsonArray("gateways").add(JsonParser.parseString("{\"id\":\"g9\",\"mac_address\":\"00:1A:22:AA:BB:CC\"}"));
        GatewayTest.scan(activity, "001A22AABBCC-SN1");
        AlertDialog provisioned = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.waitFor("already provisioned", () -> GatewayTest.errorOf(provisioned).equals(GatewayTest.text(R.string.panel_already_provisioned)
                + " " + GatewayTest.text(R.string.already_provisioned_other_site)));
    }

    @Test
    public void deleteAllPanels() {
        MainActivity activity = SiteTest.openSite(0);
        // true in tapStep leads to a confirmation dialog; its positive button deletes every panel
        // of the site.
        GatewayTest.tapStep(activity, 4, true);
        AppRun.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.waitFor("no panels", () -> site(0).getAsJsonArray("panels").size() == 0);

        // A panel is put back into the backend and linked to loc-a2 by hand, then site data is
        // reloaded so the pager's menu has something to delete.
        site(0).getAsJsonArray("panels").add(JsonParser.parseString(
                "{\"id\":\"panel-2\",\"mi_mac_address\":\"00:1A:22:00:00:02\",\"panel_location\":\"loc-a2\"}"));
        locations().get(1).getAsJsonObject().addProperty("panel", "panel-2");
        AppRun.config.updateSiteDataObservable().subscribe();
        GatewayTest.tapStep(activity, 4, false);
        AppRun.waitForPath(activity, PanelPager.class);
        menu(activity, R.id.delete_all_panels);
        AppRun.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.waitFor("no panels again", () -> site(0).getAsJsonArray("panels").size() == 0);
    }

    @Test
    public void deleteAllPanelsOnTheirOwnPage() {
        // The confirmation screen's next button deletes all panels and then returns to the pager.
        MainActivity activity = pager();
        menu(activity, R.id.panel_delete_all_confirmation);
        AppRun.waitForPath(activity, PanelDeleteAllConfirmation.class);
        AppRun.click(activity.findViewById(R.id.next));
        AppRun.waitFor("no panels", () -> site(0).getAsJsonArray("panels").size() == 0);
        AppRun.waitForPath(activity, PanelPager.class);
    }

    @Test
    public void deletingAllPanelsAfterLeavingTheirPageIsQuiet() {
        MainActivity activity = pager();
        menu(activity, R.id.panel_delete_all_confirmation);
        AppRun.waitForPath(activity, PanelDeleteAllConfirmation.class);
        // Background work is held so the delete answer arrives only after back has left the
        // confirmation screen.
        rx.schedulers.TestScheduler background = AppRun.holdBackgroundWork();
        try {
            AppRun.click(activity.findViewById(R.id.next));
            activity.onBackPressed();
            AppRun.waitForPath(activity, PanelPager.class);
            AppRun.release(background);
            // The deletion completed even though its screen was gone when the answer came.
            assertEquals(0, site(0).getAsJsonArray("panels").size());
            // With the backend stopped, the second round ends in failure while off the screen; the
            // test expects release to deliver it without a crash.
            AppRun.stopBackend();
            menu(activity, R.id.panel_delete_all_confirmation);
            AppRun.waitForPath(activity, PanelDeleteAllConfirmation.class);
            AppRun.click(activity.findViewById(R.id.next));
            activity.onBackPressed();
            AppRun.waitForPath(activity, PanelPager.class);
            AppRun.release(background);
        } finally {
            rx.plugins.RxJavaHooks.reset();
        }
    }

    @Test
    public void deletingEverythingAnswersTrueEvenWithNothingThere() {
        // Site 1 has no panels, so deleteAllPanels there has nothing to remove and is still
        // expected to emit only true.
        MainActivity activity = SiteTest.openSite(1);
        assertTrue(deleted(AppRun.config.getSiteData().deleteAllPanels(AppRun.config)).isEmpty());
        activity.onBackPressed();
        AppRun.waitForPath(activity, com.alvavia.sunmax.installer.screens.SitesList.class);
        // Waits for both sites to be listed again before opening site 0, since openSiteOf clicks a
        // position in that list.
        AppRun.waitFor("the sites", () -> ((android.widget.ListView) activity.findViewById(R.id.sites_list)).getAdapter().getCount() == 2);
        SiteTest.openSiteOf(activity, 0);
        // Deletion driven through SiteData directly must empty both the backend's panels and
        // gateways arrays of site 0.
        assertTrue(deleted(AppRun.config.getSiteData().deleteAllPanels(AppRun.config)).isEmpty());
        assertEquals(0, site(0).getAsJsonArray("panels").size());
        assertTrue(deleted(AppRun.config.getSiteData().deleteAllGateways(AppRun.config)).isEmpty());
        assertEquals(0, site(0).getAsJsonArray("gateways").size());
    }

    /** What the deletion answered other than true, and why it failed, if it did. */
    private static List<Object> deleted(rx.Observable<Boolean> deletion) {
        rx.observers.TestSubscriber<Boolean> subscriber = new rx.observers.TestSubscriber<>();
        deletion.subscribe(subscriber);
        AppRun.waitFor("the answer", () -> subscriber.getOnCompletedEvents().size() + subscriber.getOnErrorEvents().size() > 0);
        List<Object> wrong = new ArrayList<>(subscriber.getOnErrorEvents());
        for (Object value : subscriber.getOnNextEvents()) {
            if (!Boolean.TRUE.equals(value)) {
                wrong.add(value);
            }
        }
        return wrong;
    }

    @Test
    public void deleteUnusedPanelLocations() {
        MainActivity activity = pager();
        menu(activity, R.id.panel_delete_unused_confirmation);
        AppRun.waitForPath(activity, PanelDeleteUnusedConfirmation.class);
        AppRun.click(activity.findViewById(R.id.next));
        // Unused means no panel: of the seeded locations only loc-a1 keeps one, so it alone
        // remains.
        AppRun.waitFor("only the used location", () -> locations().size() == 1);
        assertEquals("loc-a1", locations().get(0).getAsJsonObject().get("id").getAsString());
        AppRun.waitForPath(activity, PanelPager.class);
    }

    @Test
    public void provisioningOptionsLeadToLayoutOrList() {
        MainActivity activity = pager();
        menu(activity, R.id.panel_provisioning_options);
        AppRun.waitForPath(activity, PanelProvisioningOptions.class);
        RecyclerView options = activity.findViewById(R.id.recycler);
        // The first option leads to PanelLayout and the second to PanelList.
        AppRun.waitFor("the options", () -> options.getChildCount() == 2);
        AppRun.click(options.getChildAt(0));
        AppRun.waitForPath(activity, PanelLayout.class);
        Flow.get(activity).goBack();
        AppRun.waitForPath(activity, PanelProvisioningOptions.class);
        // The recycler is looked up again after goBack because the screen's views are rebuilt on
        // return.
        RecyclerView again = activity.findViewById(R.id.recycler);
        AppRun.waitFor("the options", () -> again.getChildCount() == 2);
        AppRun.click(again.getChildAt(1));
        AppRun.waitForPath(activity, PanelList.class);
    }

    @Test
    public void layoutRules() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // TreeMap orders arrays by name, so A is laid out before B even though B is put first.
        TreeMap<String, PanelArray> arrays = new TreeMap<>();
        arrays.put("B", mapper.readValue("{\"id\":\"b\",\"name\":\"B\",\"grid\":[{\"id\":\"r\",\"y_offset\":0,\"panel_locations\":["
                + "{\"id\":\"b1\",\"orientation\":\"landscape\",\"panel\":null}]}]}", PanelArray.class));
        arrays.put("A", mapper.readValue("{\"id\":\"a\",\"name\":\"A\",\"grid\":["
                + "{\"id\":\"r1\",\"y_offset\":0,\"panel_locations\":[{\"id\":\"a1\",\"orientation\":\"portrait\",\"panel\":\"p\"},"
                + "{\"id\":\"a2\",\"orientation\":\"portrait\",\"panel\":null}]},"
                + "{\"id\":\"r2\",\"y_offset\":10,\"panel_locations\":[{\"id\":\"a3\",\"orientation\":\"portrait\",\"panel\":null}]}]}", PanelArray.class));
        SiteData data = new SiteData();
        data.setPanelArraysByName(arrays);
        DisplayMetrics metrics = new DisplayMetrics();
        // Density 2 doubles every dp value; for example y_offset 10 is expected as 20 pixels.
        metrics.density = 2;
        // panelLayout emits one pair of overall size and display items; toBlocking().single()
        // waits for it.
        Pair<PanelDisplay.ArrayMetaData, ArrayList<Display>> layout = data.panelLayout(metrics).toBlocking().single();
        ArrayList<Display> items = layout.second;
        // Six items: a header then the panels in row order for each array, so A gives 1 + 3 and B
        // gives 1 + 1.
        assertEquals(6, items.size());

        PanelArrayDisplay header = (PanelArrayDisplay) items.get(0);
        assertEquals("Array A", header.getLabel());
        // The header is 64 px tall at density 2, and the first row starts right under it at top
        // 64.
        assertEquals(64, header.getHeight());
        PanelDisplay a1 = (PanelDisplay) items.get(1);
        PanelDisplay a2 = (PanelDisplay) items.get(2);
        PanelDisplay a3 = (PanelDisplay) items.get(3);
        assertEquals("A1", a1.getLabel());
        assertEquals("A3", a3.getLabel());
        assertTrue(a1.isProvisioned());
        assertTrue(!a2.isProvisioned());
        assertEquals(64, a1.getTop());
        // A portrait panel is 80 px wide and 128 px tall (64 to 192), and the next panel in the
        // row starts at its right edge.
        assertEquals(80, a1.getRight());
        assertEquals(a1.getRight(), a2.getLeft());
        assertEquals(192, a1.getBottom());
        // A new row restarts at left 0 and begins at the previous row's bottom plus its scaled
        // offset, 192 + 20.
        assertEquals(0, a3.getLeft());
        assertEquals(192 + 20, a3.getTop());

        PanelArrayDisplay second = (PanelArrayDisplay) items.get(4);
        assertEquals("Array B", second.getLabel());
        assertEquals(a3.getBottom(), second.getTop());
        PanelDisplay b1 = (PanelDisplay) items.get(5);
        assertEquals("B1", b1.getLabel());
        // Landscape swaps the portrait size, so B1 is 128 wide and 80 tall.
        assertEquals(128, b1.getRight() - b1.getLeft());
        assertEquals(80, b1.getBottom() - b1.getTop());
        // maxWidth is the widest row, A's two portrait panels at 80 + 80 = 160, and maxHeight is
        // the bottom of the last panel.
        assertEquals(160, layout.first.maxWidth);
        assertEquals(b1.getBottom(), layout.first.maxHeight);

        // With no arrays there are no items and the width is 0.
        Pair<PanelDisplay.ArrayMetaData, ArrayList<Display>> empty = new SiteData().panelLayout(metrics).toBlocking().single();
        assertTrue(empty.second.isEmpty());
        assertEquals(0, empty.first.maxWidth);
    }

    /**
     * Reads a declared field, private included, of the object's own class; any reflective failure
     * becomes an IllegalStateException so the test fails loudly.
     */
    private static Object field(Object object, String name) {
        try {
            java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
