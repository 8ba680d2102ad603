/*
 * Drives the gateway screens of the app against the backend and checks what reaches the backend's
 * gateway arrays: listing and deleting, the connect options, scanning, the confirmation screen,
 * and late answers after the user has left. The helpers here are used by the end-run tests too.
 * scan feeds a code straight into the current screen's barcode callback, tapStep opens an install
 * step, and errorOf reads the failure shown in a progress dialog. Tests usually set Flow paths
 * directly and then wait on AppRun until the screen and the backend agree.
 */
package com.alvavia.sunmax.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavia.sunmax.installer.model.InstallStep;
import com.alvavia.sunmax.installer.screens.ConnectAirGateway;
import com.alvavia.sunmax.installer.screens.GatewayConnectOptions;
import com.alvavia.sunmax.installer.screens.GatewayConnected;
import com.alvavia.sunmax.installer.screens.GatewayList;
import com.alvavia.sunmax.installer.screens.GatewayScan;
import com.alvavia.sunmax.installer.screens.QRConfirmation;
import com.alvavia.sunmax.installer.screens.QRInstructions;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.alvavia.sunmax.installer.screens.SitesList;
import com.alvavia.sunmax.installer.util.BarCodeUtils;
import com.alvavia.sunmax.installer.util.ProvisioningModes;
import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import flow.Flow;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    /**
     * The backend's live gateway array for the site at this position in org-1's list; tests read
     * its size to see what the app registered or deleted.
     */
    static JsonArray gateways(int site) {
        return AppRun.backend.sites("org-1").get(site).getAsJsonObject().getAsJsonArray("gateways");
    }

    /** Hands the scanner of the current screen a code, as the camera would. */
    static void scan(MainActivity activity, String text) {
        View screen = AppRun.screen(activity);
        try {
            Field field;
            // Scanner screens name their callback field differently, so mCallback is tried first
            // and callback second; if neither exists the second lookup throws and the test fails
            // with IllegalStateException.
            try {
                field = screen.getClass().getDeclaredField("mCallback");
            } catch (NoSuchFieldException e) {
                field = screen.getClass().getDeclaredField("callback");
            }
            field.setAccessible(true);
            ((BarcodeCallback) field.get(screen)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Finds the list entry whose InstallStep number equals step, not its position, and either
     * calls the long-click listener directly with that entry's child view or clicks it through the
     * shadow; a missing step fails the test.
     */
    static void tapStep(MainActivity activity, int step, boolean longPress) {
        ListView list = activity.findViewById(R.id.install_steps_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((InstallStep) list.getAdapter().getItem(i)).getStep() == step) {
                if (longPress) {
                    // Passes the child at index i, which holds only while the entry is among the
                    // list's laid-out children.
                    list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, i);
                } else {
                    shadowOf(list).performItemClick(i);
                }
                return;
            }
        }
        throw new AssertionError("no step " + step);
    }

    /**
     * Resolves a string resource, so expected messages follow the app's own texts.
     */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theListShowsTheGatewaysAndDeletesOne() {
        MainActivity activity = SiteTest.openSite(0);
        tapStep(activity, 3, false);
        AppRun.waitForPath(activity, GatewayList.class);
        RecyclerView rows = activity.findViewById(R.id.recycler);
        // Site 0 is seeded with one gateway, shown as Gateway 1, plus two further rows, so
        // deleting it leaves two.
        AppRun.waitFor("the rows", () -> rows.getChildCount() == 3);
        assertEquals("Gateway 1", ((TextView) rows.getChildAt(0).findViewById(R.id.gateway_label)).getText().toString());

        View row = rows.getChildAt(0);
        AppRun.swipe(row, true);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        row.performLongClick();
        assertEquals(View.GONE, row.findViewById(R.id.delete).getVisibility());
        row.performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        AppRun.click(row.findViewById(R.id.delete));
        // The delete runs in a progress dialog; once the dialog closes, its TaskProgressView must
        // no longer be registered on the default EventBus, or a closed dialog would keep receiving
        // events.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.waitFor("the gateway to go", () -> gateways(0).size() == 0 && rows.getChildCount() == 2);
        AppRun.waitFor("the progress to close", () -> !progress.isShowing());
        View taskView = progress.findViewById(R.id.recycler);
        // Climbs from the dialog's recycler up through its parents to the TaskProgressView that
        // holds it.
        while (!(taskView instanceof com.alvavia.sunmax.installer.view.TaskProgressView)) {
            taskView = (View) taskView.getParent();
        }
        assertTrue("the closed progress still listens", !org.greenrobot.eventbus.EventBus.getDefault().isRegistered(taskView));

        activity.onBackPressed();
        AppRun.waitForPath(activity, SiteMain.class);
    }

    @Test
    public void deleteAllGatewaysFromTheOverview() {
        MainActivity activity = SiteTest.openSite(0);
        tapStep(activity, 3, true);
        // The long press asks for confirmation, and only the positive button deletes every gateway
        // of the site.
        AppRun.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.waitFor("no gateways", () -> gateways(0).size() == 0);
    }

    @Test
    public void theConnectOptionsLeadThroughTheInstructionsToTheScanner() {
        // Site 1 has no gateways, so step 3 opens the connect options instead of the gateway list.
        MainActivity activity = SiteTest.openSite(1);
        tapStep(activity, 3, false);
        AppRun.waitForPath(activity, GatewayConnectOptions.class);
        AppRun.click(activity.findViewById(R.id.ethernet));
        AppRun.waitForPath(activity, QRInstructions.class);
        AppRun.click(activity.findViewById(R.id.next));
        AppRun.waitForPath(activity, GatewayScan.class);
        assertEquals(Integer.valueOf(ProvisioningModes.ETHERNET_PROVISION_MODE), mode(activity));

        // Two back presses leave the scanner and the instructions, returning to the options, where
        // the air-gateway choice must set its own mode on the scanner.
        activity.onBackPressed();
        activity.onBackPressed();
        AppRun.waitForPath(activity, GatewayConnectOptions.class);
        AppRun.click(activity.findViewById(R.id.airgateway));
        AppRun.click(activity.findViewById(R.id.next));
        AppRun.waitForPath(activity, GatewayScan.class);
        assertEquals(Integer.valueOf(ProvisioningModes.AIRGATEWAY_MODE), mode(activity));
    }

    /**
     * Reads the private mode of the GatewayScan path on top of the history; a different top path
     * fails the reflective read.
     */
    private static Integer mode(MainActivity activity) {
        try {
            Field field = GatewayScan.class.getDeclaredField("mProvisionMode");
            field.setAccessible(true);
            return (Integer) field.get(Flow.get(activity).getHistory().top());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the scanner of the site at the position in the mode. */
    static MainActivity scanner(int site, int mode) {
        MainActivity activity = SiteTest.openSite(site);
        Flow.get(activity).set(new GatewayScan(mode));
        AppRun.waitForPath(activity, GatewayScan.class);
        return activity;
    }

    @Test
    public void scanAndRegisterAGateway() {
        // Ethernet mode registers the gateway and returns to the site; air-gateway mode also
        // registers it (two in all) but goes on to ConnectAirGateway.
        MainActivity activity = scanner(1, ProvisioningModes.ETHERNET_PROVISION_MODE);
        scan(activity, "001A22AABBCC-SN42");
        AppRun.waitFor("the gateway", () -> gateways(1).size() == 1);
        assertEquals("00:1A:22:AA:BB:CC", gateways(1).get(0).getAsJsonObject().get("mac_address").getAsString());
        AppRun.waitForPath(activity, SiteMain.class);

        Flow.get(activity).set(new GatewayScan(ProvisioningModes.AIRGATEWAY_MODE));
        AppRun.waitForPath(activity, GatewayScan.class);
        scan(activity, "001A22AABBCD-SN43");
        AppRun.waitForPath(activity, ConnectAirGateway.class);
        assertEquals(2, gateways(1).size());
    }

    @Test
    public void scanErrors() {
        MainActivity activity = scanner(0, ProvisioningModes.ETHERNET_PROVISION_MODE);
        // This code only brings the invalid_qr_contents toast; the next one, a MAC site 0 already
        // has, leaves its count at one and shows a_gateway then duplicate_mac in the dialog.
        scan(activity, "NOTHEX-SN1");
        AppRun.waitForToast(text(R.string.invalid_qr_contents));
        scan(activity, "001A22100001-SN1");
        AlertDialog duplicate = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.waitFor("the duplicate", () -> errorOf(duplicate).equals(text(R.string.a_gateway) + " " + text(R.string.duplicate_mac)));
        assertEquals(1, gateways(0).size());

        Flow.get(activity).set(new SitesList());
        AppRun.waitFor("the sites", () -> ((ListView) activity.findViewById(R.id.sites_list)).getAdapter().getCount() == 2);
        // Opens the second site through the sites list, where the same MAC must be reported as
        // provisioned on another site, and nothing is added there.
        shadowOf((ListView) activity.findViewById(R.id.sites_list)).performItemClick(1);
        AppRun.waitForPath(activity, SiteMain.class);
        Flow.get(activity).set(new GatewayScan(ProvisioningModes.ETHERNET_PROVISION_MODE));
        AppRun.waitForPath(activity, GatewayScan.class);
        scan(activity, "001A22100001-SN1");
        AlertDialog provisioned = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.waitFor("already provisioned", () -> errorOf(provisioned).equals(
                text(R.string.gateway_already_provisioned) + " " + text(R.string.already_provisioned_other_site)));
        assertEquals(0, gateways(1).size());
    }

    /** The error shown by a failed step of a progress dialog, or "". */
    static String errorOf(AlertDialog progress) {
        // Returns the first visible error among the dialog's step rows, or an empty string when
        // there is no recycler yet or no error is shown, so waitFor keeps polling until the
        // failure appears.
        RecyclerView steps = progress.findViewById(R.id.recycler);
        for (int i = 0; steps != null && i < steps.getChildCount(); i++) {
            TextView error = steps.getChildAt(i).findViewById(R.id.error);
            if (error.getVisibility() == View.VISIBLE) {
                return error.getText().toString();
            }
        }
        return "";
    }

    @Test
    public void confirmationShowsTheMacAndConnects() {
        MainActivity activity = scanner(1, ProvisioningModes.ETHERNET_PROVISION_MODE);
        // A code with no dash is refused with a toast, and the scanner stays on top.
        scan(activity, "001A22AABBCC");
        AppRun.waitForToast(text(R.string.wrong_qr_contents_missing_dash));
        AppRun.waitForPath(activity, GatewayScan.class);

        // A confirmation whose MAC part fails the format check shows a toast and sends the app
        // back to the scanner.
        Flow.get(activity).set(new QRConfirmation("00ZZ-SN1", ProvisioningModes.ETHERNET_PROVISION_MODE));
        AppRun.waitForToast(text(R.string.wrong_qr_contents_mac_address_format));
        AppRun.waitForPath(activity, GatewayScan.class);

        Flow.get(activity).set(new QRConfirmation("001A22AABBCC-SN42", ProvisioningModes.ETHERNET_PROVISION_MODE));
        AppRun.waitForPath(activity, QRConfirmation.class);
        // The confirmation shows 001A22AABBCC as 00:1A:22:AA:BB:CC; next registers the gateway and
        // leads to GatewayConnected.
        assertEquals("00:1A:22:AA:BB:CC", ((TextView) activity.findViewById(R.id.mac_address)).getText().toString());
        AppRun.click(activity.findViewById(R.id.next));
        AppRun.waitForPath(activity, GatewayConnected.class);
        assertEquals(1, gateways(1).size());
        AppRun.click(activity.findViewById(R.id.next));
        AppRun.waitForPath(activity, SiteMain.class);

        Flow.get(activity).set(new QRConfirmation("001A22AABBCD-SN43", ProvisioningModes.AIRGATEWAY_MODE));
        AppRun.waitForPath(activity, QRConfirmation.class);
        AppRun.click(activity.findViewById(R.id.next));
        AppRun.waitForPath(activity, ConnectAirGateway.class);
    }

    @Test
    public void aConfirmationAnsweredAfterLeavingIsQuiet() {
        MainActivity activity = scanner(1, ProvisioningModes.ETHERNET_PROVISION_MODE);
        // Called after the scanner opens, so only the confirmation's request is held on the IO
        // scheduler.
        rx.schedulers.TestScheduler background = AppRun.holdBackgroundWork();
        try {
            Flow.get(activity).set(new QRConfirmation("001A22AABBCC-SN42", ProvisioningModes.ETHERNET_PROVISION_MODE));
            AppRun.waitForPath(activity, QRConfirmation.class);
            // Leaving before the held request runs means its answer reaches a screen that is gone;
            // release fails if that answer crashed the app, and the registration still lands on
            // the backend.
            AppRun.click(activity.findViewById(R.id.next));
            activity.onBackPressed();
            AppRun.waitForPath(activity, GatewayScan.class);
            AppRun.release(background);
            assertEquals(1, gateways(1).size());
            // With the backend stopped, the second request fails after the user left; that failure
            // too must neither crash nor move the app off the scanner.
            AppRun.stopBackend();
            Flow.get(activity).set(new QRConfirmation("001A22AABBCD-SN43", ProvisioningModes.ETHERNET_PROVISION_MODE));
            AppRun.waitForPath(activity, QRConfirmation.class);
            AppRun.click(activity.findViewById(R.id.next));
            activity.onBackPressed();
            AppRun.waitForPath(activity, GatewayScan.class);
            AppRun.release(background);
            assertTrue(Flow.get(activity).getHistory().top() instanceof GatewayScan);
        } finally {
            // Restores the IO scheduler and the error hook even if an assertion fails, so later
            // tests run their background work normally.
            rx.plugins.RxJavaHooks.reset();
        }
    }

    @Test
    public void qrPayloadRules() {
        BarCodeUtils utils = new BarCodeUtils();
        assertEquals("00:1A:22:AA:BB:CC", utils.convertLongToMacFormatting(0x001A22AABBCCL));
        // Values shorter than six bytes are zero-padded: 1 becomes 00:00:00:00:00:01.
        assertEquals("00:00:00:00:00:01", utils.convertLongToMacFormatting(1L));
        assertTrue(utils.qrCodeContainsDash("001A22AABBCC-SN1"));
        assertTrue(!utils.qrCodeContainsDash("001A22AABBCC"));
        assertTrue(utils.macInCorrectFormat("001A22AABBCC"));
        assertTrue(!utils.macInCorrectFormat("00ZZ"));
    }
}
