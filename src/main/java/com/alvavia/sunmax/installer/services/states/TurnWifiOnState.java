/*
 * First installer step: makes sure Wi-Fi is switched on, then hands control to the injected search
 * for gateway access points.
 */
package com.alvavia.sunmax.installer.services.states;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.alvavia.sunmax.installer.services.ProgressPublisher;

import javax.inject.Inject;

public class TurnWifiOnState implements BaseState {

    /*package*/ @Inject Context mContext;

    /*package*/ @Inject SearchForAirGatewayState mLookForAirGatewayState;

    @Override
    public void doWork(ProgressPublisher service) {

        ConnectivityManager connectionManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        // Wi-Fi is switched on only when no Wi-Fi network is connected; a connected one is left as
        // it is.
        if (!networkInfo.isConnected()) {
            wm.setWifiEnabled(true);
        }

        // The next state runs without waiting for Wi-Fi to finish starting; a scan refused in the
        // meantime is handled by that state's retries.
        service.runState(mLookForAirGatewayState);
    }
}
