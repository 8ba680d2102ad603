package com.alvavia.sunmax.installer.services.states;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alvavia.sunmax.installer.services.ProgressPublisher;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Joins the phone to the open network from the given scan result. Progress is published only after
 * Android reports a connection.
 */
public class ConnectToWifiState implements BaseState, StateHost {
    @Inject Context mContext;
    ProgressPublisher mService;
    ScanResult mScanResult;
    APConnectReceiver mAPConnectedReceiver = new APConnectReceiver();

    /**
     * One-shot receiver that unregisters itself on the first connected broadcast.
     */
    public class APConnectReceiver extends BroadcastReceiver {
        ScanResult mScanResultWaiting;
        @Override
        public void onReceive( Context aContext, Intent aIntent ) {
            String lAction;
            NetworkInfo lNetworkInfo;
            lAction = aIntent.getAction();

            if( lAction.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) ) {
                lNetworkInfo = aIntent.getParcelableExtra( WifiManager.EXTRA_NETWORK_INFO );
                // Which network connected is not compared with the target. Unregistering first
                // means progress is published only once.
                if( lNetworkInfo.isConnected() ) {
                    mContext.unregisterReceiver(this);
                    // Progress is published 5 s after the connection. limit(1) lets the timer emit
                    // once and then complete, and completion is where progress is published.
                    Observable.timer(5, TimeUnit.SECONDS, Schedulers.computation())
                            .limit(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Long>() {
                                @Override
                                public void onCompleted() {
                                    mService.publishProgress();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("ConnectToWifiState", "onError", e);
                                }

                                @Override
                                public void onNext(Long aLong) {
                                }
                            });
                }
            }
        }
        public void setScanResult( ScanResult aResult ) {
            mScanResultWaiting = aResult;
        }
        public ScanResult getScanResultWaiting() {
            return mScanResultWaiting;
        }
    }

    public ConnectToWifiState( ScanResult aScanResult ) {
        mScanResult = aScanResult;
    }

    @Override
    public void doWork(ProgressPublisher service) {
        mService = service;

        WifiManager lWifiManager = (WifiManager) mContext.getSystemService( Context.WIFI_SERVICE );
        WifiConfiguration lWifiConfig;
        boolean lNetWorkAlreadyAdded = false;
        List<WifiConfiguration> lExistingNetworks;

        lExistingNetworks = lWifiManager.getConfiguredNetworks();
        // The match is by substring, so a saved "Lab2" counts as Lab being present, and no new
        // entry is added.
        for( WifiConfiguration lThisConfig : lExistingNetworks ) {
            if (lThisConfig.SSID != null) {
                if (lThisConfig.SSID.contains(mScanResult.SSID)) {
                    lNetWorkAlreadyAdded = true;
                    break;
                }
            }
        }

        if( lNetWorkAlreadyAdded == false ) {
            lWifiConfig = new WifiConfiguration();
            // Saved SSIDs must be in double quotes. KeyMgmt NONE makes this an open network.
            lWifiConfig.SSID = "\"" + mScanResult.SSID + "\"";
            lWifiConfig.BSSID = mScanResult.BSSID;
            lWifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            lWifiManager.addNetwork(lWifiConfig);
        }

        // The list is read again so the new entry's networkId is known. Here an exact quoted match
        // is needed; if none matches, no receiver is registered and progress is never published.
        List<WifiConfiguration> list = lWifiManager.getConfiguredNetworks();
        for( WifiConfiguration i : list ) {
            if (i.SSID != null && i.SSID.equals("\"" + mScanResult.SSID + "\"")) {

                IntentFilter lIntentFilter = new IntentFilter();
                lIntentFilter.addAction( WifiManager.NETWORK_STATE_CHANGED_ACTION );

                mAPConnectedReceiver.setScanResult( mScanResult );
                // The receiver is registered before reconnecting so the connected broadcast is not
                // missed.
                mContext.registerReceiver( mAPConnectedReceiver, lIntentFilter );

                lWifiManager.disconnect();
                // Passing true disables the other networks so the phone joins this one.
                lWifiManager.enableNetwork(i.networkId, true);
                lWifiManager.reconnect();

                break;
            }
        }

    }

    public WifiInfo getConnectedNetwork() {
        WifiManager lWifiManager;

        lWifiManager = (WifiManager) mContext.getSystemService( Context.WIFI_SERVICE );
        return lWifiManager.getConnectionInfo();
    }

    @Override
    public void accept( StateVisitor visitor ) {
        visitor.visit( this );
    }
}
