/*
 * Builds a network list from the phone's own latest Wi-Fi scan results and reports it at once,
 * with no SSH call. Each ScanResult becomes a WifiFromAirGateway holding SSID, signal level and a
 * short encryption label. The list is wrapped in a WifiFromAirGatewayResultSet that getContents
 * returns. doWork finishes and calls publishProgress synchronously, before it returns. The host
 * and SSH helper are only held and exposed through getters.
 */
package com.alvavia.sunmax.installer.services.states;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.alvavia.sunmax.installer.model.WifiFromAirGateway;
import com.alvavia.sunmax.installer.model.WifiFromAirGatewayResultSet;
import com.alvavia.sunmax.installer.services.ProgressPublisher;
import com.alvavia.sunmax.installer.util.SSHCommand;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GetNetworksFromSolarGateway implements BaseState  , StateHost {
    private WifiFromAirGatewayResultSet mContents;
    private String mHost;
    private Throwable mError;
    @Inject Context mContext;
    private SSHCommand mSSHCommand = new SSHCommand();
    private static final int SSH_TIME_OUT = 0;
    private static final String USERNAME = "ubnt";
    private static final String PASSWORD = "ubnt";
    private static final String GET_WIFI_COMMAND = "nohup /bin/ubus call airgw wifi_scan > /tmp/allout.txt 2>&1";
    private static final String REBOOT_COMMAND = "reboot && exit";

    /**
     * mContext is not set here. It is injected later, before doWork.
     */
    public GetNetworksFromSolarGateway( String host ) {
        mHost = host;
    }

    @Override
    public void doWork(ProgressPublisher service) {

        WifiManager lWifiManager = (WifiManager) mContext.getSystemService( Context.WIFI_SERVICE );
        // This returns the results of the most recent scan and does not start a new one.
        List<ScanResult> lList = lWifiManager.getScanResults();
        ArrayList<WifiFromAirGateway> lWifiArrayList = new ArrayList<>();

        WifiFromAirGatewayResultSet lWifiFromAirGatewayResultSet = new WifiFromAirGatewayResultSet();
        for( ScanResult lThisScan : lList ) {
            WifiFromAirGateway lNewItem = new WifiFromAirGateway();


            lNewItem.setEssid(lThisScan.SSID);
            // The level is in dBm and is stored as decimal text, so -67 becomes "-67".
            lNewItem.setSignal_level(Integer.toString(lThisScan.level));

            StringBuilder sb  = new StringBuilder();
            if (lThisScan.capabilities == null) {
                sb.append("none ");
            } else {
                // wpa2 is tested first because any "wpa2" text also contains "wpa".
                // "[WPA2-PSK-CCMP][ESS]" gives wpa2, "[WPA-PSK-TKIP]" gives wpa, and "[ESS]" adds
                // nothing.
                if (lThisScan.capabilities.toLowerCase().contains("wpa2")) {
                    sb.append("wpa2 ");
                } else if (lThisScan.capabilities.toLowerCase().contains("wpa")) {
                    sb.append("wpa ");
                }
            }

            // trim drops the trailing space, so the label is "wpa2", "wpa", "none" or the empty
            // string.
            lNewItem.setEncryption(sb.toString().trim());

            lWifiArrayList.add( lNewItem );
        }

        lWifiFromAirGatewayResultSet.setWifi_scan( lWifiArrayList );
        mContents = lWifiFromAirGatewayResultSet;
        // Runs on the calling thread while doWork is still on the stack. mError stays null in this
        // class.
        service.publishProgress();
    }

    @Override
    public void accept( StateVisitor visitor ) {
        visitor.visit( this );
    }

    public WifiFromAirGatewayResultSet getContents() {
        return mContents;
    }

    public Throwable getError() {
        return mError;
    }

    public SSHCommand getSSHCommand () {return mSSHCommand;}

    public String getHost() {
        return mHost;
    }
}
