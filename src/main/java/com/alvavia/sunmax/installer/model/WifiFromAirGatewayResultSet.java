/*
 * Wraps the wifi_scan list from a gateway scan result. Neither the declaration nor the constructor
 * creates the list, so it is null until it is set or deserialized.
 */
package com.alvavia.sunmax.installer.model;

import java.util.ArrayList;

public class WifiFromAirGatewayResultSet {

    ArrayList<WifiFromAirGateway> wifi_scan;

    public WifiFromAirGatewayResultSet() {

    }

    public ArrayList<WifiFromAirGateway> getWifi_scan() {
        return wifi_scan;
    }

    public void setWifi_scan(ArrayList<WifiFromAirGateway> wifi_scan) {
        this.wifi_scan = wifi_scan;
    }

}
