package com.alvavia.sunmax.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvavia.sunmax.installer.android.ServiceOwner;
import com.alvavia.sunmax.installer.model.WifiFromAirGateway;
import com.alvavia.sunmax.installer.screens.AirGatewaySearch;
import com.alvavia.sunmax.installer.screens.ConnectAirGateway;
import com.alvavia.sunmax.installer.screens.SelectWifi;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.alvavia.sunmax.installer.screens.WifiCredentials;
import com.alvavia.sunmax.installer.services.ProgressPublisher;
import com.alvavia.sunmax.installer.services.airGatewayService;
import com.alvavia.sunmax.installer.services.states.BaseState;
import com.alvavia.sunmax.installer.services.states.ConfigureAirGatewayToWifi;
import com.alvavia.sunmax.installer.services.states.GetNetworksFromSolarGateway;
import com.alvavia.sunmax.installer.services.states.SearchForSolarGateway;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import standin.GatewayDeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class AirGatewayTest {

    /**
     * These are the credentials the device is launched with; the refused-command test launches it
     * with a different password instead.
     */
    static final String USER = "ubnt";
    static final String PASSWORD = "ubnt";

    /** The air-gateway service, bound when the app binds it, as Android would. */
    static void serviceRuns() {
        // create() runs onCreate. The binder from onBind is what the shadow returns to any later
        // bindService for this ComponentName, so this must run before a screen binds the service.
        airGatewayService service = Robolectric.buildService(airGatewayService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), airGatewayService.class), service.onBind(new Intent()));
    }

    /**
     * Builds one network entry as the gateway would list it; signal and encryption are kept as
     * strings.
     */
    static WifiFromAirGateway wifi(String essid, String signal, String encryption) {
        WifiFromAirGateway wifi = new WifiFromAirGateway();
        wifi.setEssid(essid);
        wifi.setSignal_level(signal);
        wifi.setEncryption(encryption);
        return wifi;
    }

    @Test
    public void theHookupGuideLeadsToTheSearch() {
        MainActivity activity = SiteTest.openSite(1);
        serviceRuns();
        Flow.get(activity).set(new ConnectAirGateway("00:1A:22:AA:BB:CC"));
        AppRun.waitForPath(activity, ConnectAirGateway.class);
        ImageView graphic = activity.findViewById(R.id.graphic);
        // The guide's graphic is a TransitionDrawable. The first next click shows the power
        // instruction, and the second leaves for the bridge search.
        assertTrue(graphic.getDrawable() instanceof TransitionDrawable);
        AppRun.click(activity.findViewById(R.id.next));
        assertEquals(GatewayTest.text(R.string.power_the_airgateway), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        AppRun.click(activity.findViewById(R.id.next));
        AppRun.waitForPath(activity, AirGatewaySearch.class);
    }

    @Test
    public void selectAWifiNetwork() {
        MainActivity activity = SiteTest.openSite(1);
        ArrayList<WifiFromAirGateway> networks = new ArrayList<>();
        networks.add(wifi("HomeNet", "-40", "wpa2"));
        networks.add(wifi("CafeOpen", "-45", "none"));
        Flow.get(activity).set(new SelectWifi("127.0.0.1", networks));
        AppRun.waitForPath(activity, SelectWifi.class);
        RecyclerView rows = activity.findViewById(R.id.recycler);
        // Rows exist only after the RecyclerView has laid them out, so the test waits for both
        // before reading them.
        AppRun.waitFor("the networks", () -> rows.getChildCount() == 2);
        assertEquals("HomeNet", ((TextView) rows.getChildAt(0).findViewById(R.id.access_point_ssid)).getText().toString());
        // The icon follows the encryption: wpa2 gets the secure variant of the high icon and none
        // gets the plain one, at these two similar signal levels.
        assertEquals(R.drawable.access_point_high_secure_selector,
                shadowOf(((ImageView) rows.getChildAt(0).findViewById(R.id.access_point_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.access_point_high_selector,
                shadowOf(((ImageView) rows.getChildAt(1).findViewById(R.id.access_point_icon)).getDrawable()).getCreatedFromResId());
        // Tapping a row opens the credentials form for that network.
        AppRun.click(rows.getChildAt(0));
        AppRun.waitForPath(activity, WifiCredentials.class);
    }

    @Test
    public void theSearchJoinsTheBridgeAndFindsTheSolarGateway() throws Exception {
        GatewayDeviceStandIn device = GatewayDeviceStandIn.launch("127.0.0.1", USER, PASSWORD, "00:1a:22:aa:bb:cc=127.0.0.1");
        try {
            MainActivity activity = SiteTest.openSite(1);
            serviceRuns();
            WifiManager wifi = (WifiManager) activity.getSystemService(android.content.Context.WIFI_SERVICE);
            // The scan has one open bridge SSID and one secured home network, and only the bridge
            // should be joined.
            shadowOf(wifi).setScanResults(java.util.Arrays.asList(scanResult("airGateway-0042", "[ESS]"), scanResult("HomeNet", "[WPA2-PSK-CCMP][ESS]")));
            Flow.get(activity).set(new AirGatewaySearch("00:1A:22:AA:BB:CC"));
            AppRun.waitForPath(activity, AirGatewaySearch.class);
            // The scan broadcast is sent after settling, so the screen's receivers are registered
            // in time to get it.
            AppRun.settle();
            activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            AppRun.waitFor("joining the bridge", () -> !wifi.getConfiguredNetworks().isEmpty());
            // Android stores a named network's SSID wrapped in double quotes.
            assertEquals("\"airGateway-0042\"", wifi.getConfiguredNetworks().get(0).SSID);
            AppRun.settle();
            // A CONNECTED network state ends the join. The flow then searches for the solar
            // gateway and lands on the network list, so this wait gets a larger limit.
            NetworkInfo joined = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
            activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, joined));
            AppRun.waitFor("the networks", () -> Flow.get(activity).getHistory().top() instanceof SelectWifi, 30);
            RecyclerView rows = activity.findViewById(R.id.recycler);
            AppRun.waitFor("the rows", () -> rows.getChildCount() == 2);
            assertEquals("HomeNet", ((TextView) rows.getChildAt(1).findViewById(R.id.access_point_ssid)).getText().toString());
        } finally {
            device.stop();
        }
    }

    @Test
    public void severalBridgesAreReported() {
        MainActivity activity = SiteTest.openSite(1);
        serviceRuns();
        WifiManager wifi = (WifiManager) activity.getSystemService(android.content.Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(java.util.Arrays.asList(scanResult("airGateway-0042", "[ESS]"), scanResult("airGateway-0043", "[ESS]")));
        Flow.get(activity).set(new AirGatewaySearch("00:1A:22:AA:BB:CC"));
        AppRun.waitForPath(activity, AirGatewaySearch.class);
        AppRun.settle();
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Two bridge SSIDs make the search stop with a toast and join neither.
        AppRun.waitForToast("Too many airgateways found");
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void theServiceRunsAQueuedStateOnceWithItselfAsItsContext() throws Exception {
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        ServiceOwner owner = new ServiceOwner();
        List<BaseState> reports = new ArrayList<>();
        owner.setProgressCallbacks(reports::add);
        // Callbacks are bound and a state is queued before any service exists; the owner hands the
        // state over once a connection arrives.
        owner.bindCallbacks();
        owner.setState(new GetNetworksFromSolarGateway("127.0.0.1"));
        ServiceController<airGatewayService> first = Robolectric.buildService(airGatewayService.class).create();
        // Connecting, disconnecting and connecting again to the same service still gives one
        // progress report, so a queued state is not run again on reconnect.
        owner.onServiceConnected(null, first.get().onBind(new Intent()));
        owner.onServiceDisconnected(null);
        owner.onServiceConnected(null, first.get().onBind(new Intent()));
        assertEquals(1, reports.size());

        first.destroy();
        airGatewayService second = Robolectric.buildService(airGatewayService.class).create().get();
        GetNetworksFromSolarGateway state = new GetNetworksFromSolarGateway("127.0.0.1");
        // runState hands the service to the state. The private mContext field is read by
        // reflection to check that it holds this very service.
        second.runState(state);
        java.lang.reflect.Field context = GetNetworksFromSolarGateway.class.getDeclaredField("mContext");
        context.setAccessible(true);
        assertSame(second, context.get(state));
    }

    @Test
    public void joiningTheBridgeWaitsForItsOwnConnectionAndHalfAMinuteAtMost() {
        TestScheduler time = new TestScheduler();
        // Time-based operators on the computation scheduler now wait for advanceTimeBy instead of
        // the clock; the reset in finally restores the default scheduler.
        RxJavaHooks.setOnComputationScheduler(scheduler -> time);
        try {
            MainActivity activity = SiteTest.openSite(1);
            serviceRuns();
            WifiManager wifi = (WifiManager) activity.getSystemService(android.content.Context.WIFI_SERVICE);
            WifiConfiguration saved = new WifiConfiguration();
            // The saved network's SSID begins with the bridge's SSID but is longer. With the
            // sticky CONNECTED broadcast, it sets up an existing connection that must not count as
            // the join.
            saved.SSID = "\"airGateway-00421\"";
            wifi.addNetwork(saved);
            NetworkInfo onSaved = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
            activity.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, onSaved));
            shadowOf(wifi).setScanResults(java.util.Arrays.asList(scanResult("airGateway-0042", "[ESS]")));
            Flow.get(activity).set(new AirGatewaySearch("00:1A:22:AA:BB:CC"));
            AppRun.waitForPath(activity, AirGatewaySearch.class);
            AppRun.settle();
            activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            // Two configured networks mean the bridge was added next to the saved one.
            AppRun.waitFor("joining the bridge", () -> wifi.getConfiguredNetworks().size() == 2);
            // At 29 seconds the screen still shows connecting, so the sticky state was not taken
            // as the bridge. One more second reaches the 30-second limit, and the flow moves on to
            // the solar gateway search.
            time.advanceTimeBy(29, TimeUnit.SECONDS);
            AppRun.settle();
            assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.connecting_to_network).getVisibility());
            time.advanceTimeBy(1, TimeUnit.SECONDS);
            AppRun.waitFor("the solar gateway search", () -> activity.findViewById(R.id.searching_for_solar_gateway).getVisibility() == android.view.View.VISIBLE);
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void aRefusedScanIsRetried() throws Exception {
        TestScheduler time = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> time);
        try {
            MainActivity activity = SiteTest.openSite(1);
            serviceRuns();
            // startScan fails on every call. Each 5-second step gives the retry its turn until the
            // screen gives up and shows that no bridge was found.
            shadowOf((WifiManager) activity.getSystemService(android.content.Context.WIFI_SERVICE)).setStartScanSucceeds(false);
            Flow.get(activity).set(new AirGatewaySearch("00:1A:22:AA:BB:CC"));
            AppRun.waitForPath(activity, AirGatewaySearch.class);
            AppRun.waitFor("no bridge", () -> {
                time.advanceTimeBy(5, TimeUnit.SECONDS);
                return activity.findViewById(R.id.no_airgateways_found).getVisibility() == android.view.View.VISIBLE;
            });
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void aFailedSolarGatewaySearchTellsWhyAndNoEarlierGateway() throws Exception {
        SearchForSolarGateway search = new SearchForSolarGateway("00:1A:22:AA:BB:CC");
        // The latch sits in an array so the anonymous publisher sees the fresh latch installed for
        // the second run.
        CountDownLatch[] published = {new CountDownLatch(1)};
        ProgressPublisher publisher = new ProgressPublisher() {
            @Override
            public void runState(BaseState next) {
            }

            @Override
            public void publishProgress() {
                published[0].countDown();
            }
        };
        GatewayDeviceStandIn device = GatewayDeviceStandIn.launch("127.0.0.1", USER, PASSWORD, "00:1a:22:aa:bb:cc=127.0.0.1");
        try {
            search.doWork(publisher);
            AppRun.waitFor("the gateway", () -> published[0].getCount() == 0, 20);
            // With the device running, the first run finds the gateway at the loopback address.
            assertEquals("127.0.0.1", search.getContents().getIpv4());
        } finally {
            device.stop();
        }
        TestScheduler time = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> time);
        try {
            // The same state object runs again after the device has stopped. It must drop the
            // earlier address and keep the failure as its throwable.
            published[0] = new CountDownLatch(1);
            search.doWork(publisher);
            AppRun.waitFor("the end of the search", () -> {
                // Each poll advances 15 seconds of scheduler time so the search's timeouts can
                // pass.
                time.advanceTimeBy(15, TimeUnit.SECONDS);
                return published[0].getCount() == 0;
            }, 60);
            assertNull(search.getContents());
            assertNotNull(search.getThrowable());
        } finally {
            RxJavaHooks.reset();
        }
    }

    /** Runs the main looper a little, while background work goes on. */
    private static void pause() throws InterruptedException {
        // Ten rounds of idling with 30 ms sleeps, about 300 ms in all, give background threads
        // time to post their results to the main looper.
        for (int i = 0; i < 10; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }

    @Test
    public void searchesEndTheirRetriesWhenNothingIsFound() throws Exception {
        TestScheduler time = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> time);
        // The device knows only a different MAC, so the solar gateway search for the screen's MAC
        // never succeeds.
        GatewayDeviceStandIn device = GatewayDeviceStandIn.launch("127.0.0.1", USER, PASSWORD, "00:1a:22:00:00:77=127.0.0.1");
        try {
            MainActivity activity = SiteTest.openSite(1);
            serviceRuns();
            WifiManager wifi = (WifiManager) activity.getSystemService(android.content.Context.WIFI_SERVICE);
            shadowOf(wifi).setScanResults(java.util.Arrays.asList(scanResult("HomeNet", "[WPA2-PSK-CCMP][ESS]")));
            Flow.get(activity).set(new AirGatewaySearch("00:1A:22:AA:BB:CC"));
            AppRun.waitForPath(activity, AirGatewaySearch.class);
            // Twelve scan results without a bridge SSID, with 5 seconds of scheduler time after
            // each. The no-bridge view must stay gone before every one of them, so the search does
            // not give up earlier, and it appears only after the last.
            for (int scan = 0; scan < 12; scan++) {
                pause();
                assertEquals("scan " + scan, android.view.View.GONE, activity.findViewById(R.id.no_airgateways_found).getVisibility());
                activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                pause();
                time.advanceTimeBy(5, TimeUnit.SECONDS);
            }
            AppRun.waitFor("no bridge", () -> activity.findViewById(R.id.no_airgateways_found).getVisibility() == android.view.View.VISIBLE);
            assertTrue(wifi.getConfiguredNetworks().isEmpty());

            // Retry from the no-bridge view goes on to the solar gateway search, which ends in the
            // not-found view once enough scheduler time has passed.
            AppRun.click(activity.findViewById(R.id.solar_gateway_retry));
            AppRun.waitFor("no solar gateway", () -> {
                time.advanceTimeBy(15, TimeUnit.SECONDS);
                return activity.findViewById(R.id.solar_gateway_not_found).getVisibility() == android.view.View.VISIBLE;
            }, 60);
        } finally {
            RxJavaHooks.reset();
            device.stop();
        }
    }

    /**
     * BSSID and level are fixed, and only SSID and capabilities vary; capabilities of just [ESS]
     * describe an open network.
     */
    static android.net.wifi.ScanResult scanResult(String ssid, String capabilities) {
        android.net.wifi.ScanResult result = new android.net.wifi.ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:00:00:00:00:01";
        result.capabilities = capabilities;
        result.level = -50;
        return result;
    }

    private static MainActivity credentials(String encryption) {
        MainActivity activity = SiteTest.openSite(1);
        serviceRuns();
        // The SSID contains an apostrophe, which must reach the device unchanged.
        Flow.get(activity).set(new WifiCredentials("127.0.0.1", wifi("Home'Net", "-40", encryption)));
        AppRun.waitForPath(activity, WifiCredentials.class);
        return activity;
    }

    @Test
    public void configureTheGatewaysWifi() throws Exception {
        GatewayDeviceStandIn device = GatewayDeviceStandIn.launch("127.0.0.1", USER, PASSWORD);
        try {
            MainActivity activity = credentials("wpa2");
            AppRun.click(activity.findViewById(R.id.save));
            // Saving without a country is refused with a toast before anything is sent.
            AppRun.waitForToast(GatewayTest.text(R.string.must_select_a_country));

            Spinner countries = activity.findViewById(R.id.country_code);
            for (int i = 0; i < countries.getCount(); i++) {
                // Spinner items are pairs whose first element is the country name. Germany is
                // selected, and its numeric code 276 is what gets sent.
                if (((android.support.v4.util.Pair<?, ?>) countries.getAdapter().getItem(i)).first.equals("Germany")) {
                    countries.setSelection(i);
                }
            }
            ((EditText) activity.findViewById(R.id.password)).setText("it's secret");
            AppRun.click(activity.findViewById(R.id.save));
            // The save button stays disabled while the command runs.
            assertTrue(!activity.findViewById(R.id.save).isEnabled());
            // device.flashed and device.wireless record what the device received.
            AppRun.waitFor("the configuration", () -> device.flashed);
            JsonNode sent = new ObjectMapper().readTree(device.wireless);
            assertEquals("276", sent.get("country").asText());
            assertEquals("Home'Net", sent.get("ssid").asText());
            assertEquals("it's secret", sent.get("key").asText());
            assertEquals("wpa2", sent.get("encryption").asText());

            Thread.sleep(500);
            AppRun.settle();
            NetworkInfo dropped = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, false, NetworkInfo.State.DISCONNECTED);
            // A DISCONNECTED broadcast drops the phone off the bridge, which leads to the
            // gateway-added toast and the site's main screen.
            activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, dropped));
            AppRun.waitFor("the end", () -> GatewayTest.text(R.string.gateway_added).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 20);
            AppRun.waitForPath(activity, SiteMain.class);
        } finally {
            device.stop();
        }
    }

    @Test
    public void aRefusedCommandIsShownAndTheInputsComeBack() throws Exception {
        GatewayDeviceStandIn device = GatewayDeviceStandIn.launch("127.0.0.1", USER, "another password");
        try {
            // The device was launched with another password, so the command fails. The save button
            // comes back enabled, and the toast begins with the failure text.
            MainActivity activity = credentials("none");
            Spinner countries = activity.findViewById(R.id.country_code);
            countries.setSelection(1);
            AppRun.click(activity.findViewById(R.id.save));
            AppRun.waitFor("the failure", () -> activity.findViewById(R.id.save).isEnabled(), 40);
            assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Unable to configure airGateway."));
        } finally {
            device.stop();
        }
    }

    @Test
    public void theSetupCommandQuotesItsJsonForTheShell() throws Exception {
        ConfigureAirGatewayToWifi state = new ConfigureAirGatewayToWifi();
        state.setHost("127.0.0.1");
        // The JSON holds an apostrophe, which would end a single-quoted shell argument; the device
        // must still receive it byte for byte.
        state.setJson("{\"ssid\":\"it's\"}");
        GatewayDeviceStandIn device = GatewayDeviceStandIn.launch("127.0.0.1", USER, PASSWORD);
        try {
            CountDownLatch done = new CountDownLatch(1);
            state.doWork(new ProgressPublisher() {
                @Override
                public void runState(com.alvavia.sunmax.installer.services.states.BaseState next) {
                }

                @Override
                public void publishProgress() {
                    done.countDown();
                }
            });
            AppRun.waitFor("the answer", () -> done.getCount() == 0);
            assertEquals("{\"ssid\":\"it's\"}", device.wireless);
            // getContents holds the device's raw reply, including its trailing newline.
            assertEquals("{\"status\":\"configured\"}\n", state.getContents());
        } finally {
            device.stop();
        }
    }
}
