/*
 * Tests of the testing list screen, which shows a site's devices from AppRun.backend and fetches
 * them again while the activity runs. rows() renders every adapter position as a "label | status |
 * faults" string, so one assertion checks both content and order. The polling test edits the
 * backend's JSON in place and waits for the screen to show it. It then pauses the activity to show
 * that nothing is fetched until the activity resumes.
 */
package com.alvavia.sunmax.installer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavia.sunmax.installer.screens.TestingList;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestingListTest {

    private static JsonObject site(int site) {
        return AppRun.backend.sites("org-1").get(site).getAsJsonObject();
    }

    /** Each row as "label | status | faults" (faults empty when hidden). */
    private static List<String> rows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.testing_list_view);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // A missing adapter gives an empty list, so the waits can call this before the screen has
        // its data.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView faults = row.findViewById(R.id.faults);
            rows.add(((TextView) row.findViewById(R.id.label)).getText() + " | " + ((TextView) row.findViewById(R.id.status_text)).getText()
                    + " | " + (faults.getVisibility() == View.VISIBLE ? faults.getText() : ""));
        }
        return rows;
    }

    @Test
    public void theListShowsEachDeviceAndPollsUntilPaused() throws Exception {
        MainActivity activity = AppRun.signedIn();
        JsonArray panels = site(0).getAsJsonArray("panels");
        // The panels are added out of position order. The rows show them as B1 to B3 by position,
        // a missing power as an empty status, and the fault x as "(?) ".
        panels.add(JsonParser.parseString("{\"id\":\"p3\",\"mi_mac_address\":\"M3\",\"sequence_letter\":\"B\",\"position\":2,\"online\":true,\"power_now\":\"100\",\"fault\":[]}"));
        panels.add(JsonParser.parseString("{\"id\":\"p2\",\"mi_mac_address\":\"M2\",\"sequence_letter\":\"B\",\"position\":1,\"online\":true,\"fault\":[\"0x2\",\"x\"]}"));
        panels.add(JsonParser.parseString("{\"id\":\"p4\",\"mi_mac_address\":\"M4\",\"sequence_letter\":\"B\",\"position\":3,\"online\":true,\"fault\":[]}"));
        site(0).getAsJsonArray("endruns").add(JsonParser.parseString("{\"id\":\"e1\",\"mac_address\":\"E1\",\"panel_array\":\"array-a\",\"online\":true,\"fault\":[\"9\"]}"));
        SiteTest.openSiteOf(activity, 0);
        GatewayTest.tapStep(activity, 5, false);
        AppRun.waitForPath(activity, TestingList.class);
        // Six rows: Gateway 1 and Panel A1 come from the backend's starting data, then the end-run
        // and the three panels added above; the gateway comes first, then end-runs, then panels.
        AppRun.waitFor("the devices", () -> rows(activity).size() == 6);
        assertEquals("[Gateway 1 | Online | , "
                + "End-run | Fault | Communication lost, "
                + "Panel A1 | 212.0 W | , "
                + "Panel B1 | Fault | Grid under-voltage, (?) , "
                + "Panel B2 | 100.0 W | , "
                + "Panel B3 |  | ]", rows(activity).toString());

        // Changes only the backend, so the row can change only through a new fetch.
        site(0).getAsJsonArray("gateways").get(0).getAsJsonObject().addProperty("online", false);
        AppRun.waitFor("the next poll", () -> rows(activity).get(0).equals("Gateway 1 | Offline | The device is offline."));

        AppRun.controller.pause();
        site(0).getAsJsonArray("gateways").get(0).getAsJsonObject().addProperty("online", true);
        // Eleven seconds of real time pass while paused; the row must still read Offline, so no
        // fetch ran meanwhile.
        Thread.sleep(11000);
        AppRun.settle();
        assertEquals("Gateway 1 | Offline | The device is offline.", rows(activity).get(0));
        AppRun.controller.resume();
        AppRun.waitFor("polling again", () -> rows(activity).get(0).equals("Gateway 1 | Online | "));
    }

    @Test
    public void aSiteWithoutDevicesSaysSo() {
        MainActivity activity = SiteTest.openSite(1);
        GatewayTest.tapStep(activity, 5, false);
        AppRun.waitForPath(activity, TestingList.class);
        AppRun.waitFor("no devices", () -> activity.findViewById(R.id.no_devices).getVisibility() == View.VISIBLE);
    }
}
