/*
 * Drives the end-run screens of a signed-in app against the backend's seeded data, then checks
 * both the screens and the backend's end-run arrays. Each test reaches the screens through a
 * site's install steps or by setting the Flow path directly. It waits with AppRun until the
 * background work lands, then reads the backend array back to see what the app sent or deleted.
 */
package com.alvavia.sunmax.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvavia.sunmax.installer.screens.EndrunList;
import com.alvavia.sunmax.installer.screens.EndrunScan;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import flow.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EndrunTest {

    /**
     * The backend's live end-run array for the site at this position in org-1's site list; adding
     * to it changes what the app loads next, and reading it shows what the app registered or
     * deleted.
     */
    static JsonArray endruns(int site) {
        return AppRun.backend.sites("org-1").get(site).getAsJsonObject().getAsJsonArray("endruns");
    }

    @Test
    public void theListShowsTheEndrunsAndDeletesOne() {
        MainActivity activity = AppRun.signedIn();
        // Added before the site opens so the list loads it; the rows are then this end-run plus
        // the two rows an empty list shows, hence three.
        endruns(0).add(JsonParser.parseString("{\"id\":\"endrun-1\",\"mac_address\":\"00:1A:22:20:00:01\",\"online\":false}"));
        SiteTest.openSiteOf(activity, 0);
        GatewayTest.tapStep(activity, 6, false);
        AppRun.waitForPath(activity, EndrunList.class);
        RecyclerView rows = activity.findViewById(R.id.recycler);
        AppRun.waitFor("the rows", () -> rows.getChildCount() == 3);

        View row = rows.getChildAt(0);
        // A leftward swipe reveals the delete button; one long press hides it and a second brings
        // it back before the click.
        AppRun.swipe(row, true);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        row.performLongClick();
        assertEquals(View.GONE, row.findViewById(R.id.delete).getVisibility());
        row.performLongClick();
        AppRun.click(row.findViewById(R.id.delete));
        // Both sides must drop the end-run: the backend array empties and two rows remain.
        AppRun.waitFor("the end-run to go", () -> endruns(0).size() == 0 && rows.getChildCount() == 2);
    }

    @Test
    public void scanAndRegisterAnEndrun() {
        MainActivity activity = SiteTest.openSite(0);
        Flow.get(activity).set(new EndrunList());
        AppRun.waitForPath(activity, EndrunList.class);
        RecyclerView rows = activity.findViewById(R.id.recycler);
        // With no end-runs the list holds two rows, and the first opens the scanner.
        AppRun.waitFor("the add row", () -> rows.getChildCount() == 2);
        AppRun.click(rows.getChildAt(0));
        AppRun.waitForPath(activity, EndrunScan.class);

        // The twelve hex digits before the dash become the colon-separated MAC, so this registers
        // 00:1A:22:30:00:01 on array-a.
        GatewayTest.scan(activity, "001A22300001-SN5");
        AppRun.waitFor("the end-run", () -> endruns(0).size() == 1);
        JsonObject endrun = endruns(0).get(0).getAsJsonObject();
        assertEquals("00:1A:22:30:00:01", endrun.get("mac_address").getAsString());
        assertEquals("array-a", endrun.get("panel_array").getAsString());
        AppRun.waitForPath(activity, EndrunList.class);
    }

    @Test
    public void scanErrors() {
        MainActivity activity = SiteTest.openSite(0);
        Flow.get(activity).set(new EndrunScan("array-a"));
        AppRun.waitForPath(activity, EndrunScan.class);
        // This code only brings a toast; the next one reaches the progress dialog, whose failed
        // step must read a_panel then duplicate_mac, and site 0 gains nothing.
        GatewayTest.scan(activity, "NOTHEX-SN1");
        AppRun.waitForToast(GatewayTest.text(R.string.invalid_qr_contents));
        GatewayTest.scan(activity, "001A22000001-SN1");
        AlertDialog duplicate = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.waitFor("the duplicate", () -> GatewayTest.errorOf(duplicate).equals(
                GatewayTest.text(R.string.a_panel) + " " + GatewayTest.text(R.string.duplicate_mac)));
        assertEquals(0, endruns(0).size());

        Flow.get(activity).set(new EndrunScan("array-a"));
        AppRun.waitForPath(activity, EndrunScan.class);
        // Registered on site 1, so scanning the same MAC at site 0 is reported as provisioned on
        // another site and the scanner stays on top.
        endruns(1).add(JsonParser.parseString("{\"id\":\"endrun-9\",\"mac_address\":\"00:1A:22:30:00:09\"}"));
        GatewayTest.scan(activity, "001A22300009-SN9");
        AlertDialog provisioned = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.waitFor("already provisioned", () -> GatewayTest.errorOf(provisioned).equals(GatewayTest.text(R.string.panel_already_provisioned)
                + " " + GatewayTest.text(R.string.already_provisioned_other_site)));
        assertTrue(Flow.get(activity).getHistory().top() instanceof EndrunScan);
    }
}
