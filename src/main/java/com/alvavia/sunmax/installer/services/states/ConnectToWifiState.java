/*
 * Switches the phone's Wi-Fi onto the network from a scan result and then calls publishProgress.
 * doWork finds a saved configuration for the SSID or adds an open one, registers APConnectReceiver
 * for network state changes, forces a switch to that network and starts a fallback timer. The
 * receiver path unregisters itself, cancels the timer through mConnectTimeout and publishes after
 * a further 5 s pause. The timer path unregisters the receiver and publishes at once. mContext
 * must be injected before doWork, which airGatewayService.runState does.
 */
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Joins the phone to the open network from the given scan result. Progress is published after
 * Android reports a connection, or once CONNECT_TIME_OUT seconds pass without one.
 */
public class ConnectToWifiState implements BaseState, StateHost {
    /**
     * This is null until injection, and everything in doWork depends on it.
     */
    @Inject Context mContext;
    /**
     * Set in doWork and used later by both the receiver and the timer callbacks.
     */
    ProgressPublisher mService;
    ScanResult mScanResult;
    /**
     * A single receiver per state instance, registered in doWork and unregistered by whichever
     * path finishes first.
     */
    APConnectReceiver mAPConnectedReceiver = new APConnectReceiver();
    /**
     * The fallback timer's subscription, which lets the receiver cancel it.
     */
    Subscription mConnectTimeout;
    /**
     * Measured in seconds.
     */
    private static final int CONNECT_TIME_OUT = 30;

    public class APConnectReceiver extends BroadcastReceiver {
        ScanResult mScanResultWaiting;
        @Override
        public void onReceive( Context aContext, Intent aIntent ) {
            String lAction;
            NetworkInfo lNetworkInfo;
            lAction = aIntent.getAction();

            // Only network state changes are handled. Other actions fall through with no effect.
            if( lAction.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) ) {
                lNetworkInfo = aIntent.getParcelableExtra( WifiManager.EXTRA_NETWORK_INFO );
                // The sticky broadcast that registering delivers at once tells of the network the
                // phone was on before, so it is skipped. Which network connected is not compared
                // with the target. Unregistering first means progress is published only once.
                if( lNetworkInfo.isConnected() && !isInitialStickyBroadcast() ) {
                    mContext.unregisterReceiver(this);
                    // Cancelling the fallback stops it from unregistering the receiver again or
                    // publishing a second time.
                    mConnectTimeout.unsubscribe();
                    // Waits 5 s on the computation scheduler before publishing on the main thread.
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

    /**
     * Only the SSID and BSSID of the scan result are used, both in doWork.
     */
    public ConnectToWifiState( ScanResult aScanResult ) {
        mScanResult = aScanResult;
    }

    @Override
    public void doWork(ProgressPublisher service) {
        mService = service;

        // mContext is the service, so this lookup passes through
        // airGatewayService.getSystemService and on to the platform.
        WifiManager lWifiManager = (WifiManager) mContext.getSystemService( Context.WIFI_SERVICE );
        WifiConfiguration lWifiConfig;
        boolean lNetWorkAlreadyAdded = false;
        List<WifiConfiguration> lExistingNetworks;

        // The list is null while Wi-Fi is off.
        lExistingNetworks = lWifiManager.getConfiguredNetworks();
        // Saved SSIDs are quoted, so the match is with the quoted name, as below.
        for( WifiConfiguration lThisConfig : lExistingNetworks != null ? lExistingNetworks : Collections.<WifiConfiguration>emptyList() ) {
            if (lThisConfig.SSID != null) {
                // For a scan SSID of MyNet, a saved entry must read "MyNet" with the quote marks
                // included.
                if (lThisConfig.SSID.equals("\"" + mScanResult.SSID + "\"")) {
                    lNetWorkAlreadyAdded = true;
                    break;
                }
            }
        }

        if( lNetWorkAlreadyAdded == false ) {
            // The new entry is open, with no key management, and pinned to the scanned BSSID. The
            // network id that addNetwork returns is not kept, so the entry is found again below.
            lWifiConfig = new WifiConfiguration();
            lWifiConfig.SSID = "\"" + mScanResult.SSID + "\"";
            lWifiConfig.BSSID = mScanResult.BSSID;
            lWifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            lWifiManager.addNetwork(lWifiConfig);
        }

        // The list is read again so that an entry just added is found with its networkId.
        List<WifiConfiguration> list = lWifiManager.getConfiguredNetworks();
        for( WifiConfiguration i : list != null ? list : Collections.<WifiConfiguration>emptyList() ) {
            if (i.SSID != null && i.SSID.equals("\"" + mScanResult.SSID + "\"")) {

                IntentFilter lIntentFilter = new IntentFilter();
                lIntentFilter.addAction( WifiManager.NETWORK_STATE_CHANGED_ACTION );

                mAPConnectedReceiver.setScanResult( mScanResult );
                // The receiver is registered before the switch starts so the connection broadcast
                // is not missed.
                mContext.registerReceiver( mAPConnectedReceiver, lIntentFilter );

                lWifiManager.disconnect();
                // true disables every other saved network, so the phone can only join this one.
                lWifiManager.enableNetwork(i.networkId, true);
                lWifiManager.reconnect();

                // A join that fails or never happens ends the wait here instead of leaving the
                // receiver registered and the flow without progress.
                mConnectTimeout = Observable.timer(CONNECT_TIME_OUT, TimeUnit.SECONDS, Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // The timer fires once after 30 s unless the receiver has
                                // cancelled it first.
                                mContext.unregisterReceiver(mAPConnectedReceiver);
                                mService.publishProgress();
                            }
                        });

                // Only the first matching entry is used. If none matches, nothing is registered or
                // started and doWork returns without publishing.
                break;
            }
        }

    }

    /**
     * Reads the live connection on each call. The receiver does not check which network joined, so
     * callers can check it here.
     */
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
