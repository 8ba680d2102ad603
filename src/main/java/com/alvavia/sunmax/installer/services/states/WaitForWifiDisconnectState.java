/*
 * Waits for the device's Wi-Fi connection to drop, then publishes progress 12 seconds later.
 * doWork registers an APConnectReceiver for network state changes. When the receiver sees the
 * network disconnecting or disconnected, it clears mIsInProgress, unregisters itself and starts
 * the delay. Helper methods let callers check whether the wait is still running and whether the
 * current connection is to a gateway access point.
 */
package com.alvavia.sunmax.installer.services.states;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alvavia.sunmax.installer.services.ProgressPublisher;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaitForWifiDisconnectState implements BaseState, StateHost {

    /*package*/ @Inject Context mContext;
    ProgressPublisher mService;

    APConnectReceiver mAPConnectedReceiver = new APConnectReceiver();

    /**
     * True from doWork until a disconnect is seen; while it is true the receiver is still
     * registered.
     */
    boolean mIsInProgress = false;

    @Override
    public void doWork(ProgressPublisher service) {

        mService = service;

        mIsInProgress = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        mContext.registerReceiver(mAPConnectedReceiver, filter);
    }

    public WifiInfo getConnectedNetwork() {

        WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);

        return wifiManager.getConnectionInfo();
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    public boolean isConnectedToAirGateway() {

        WifiInfo info = getConnectedNetwork();

        // Uses the same two SSID markers as SearchForAirGatewayState, as substrings, so the quotes
        // Android puts around an SSID don't affect the result.
        return info.getSSID().contains(SearchForAirGatewayState.AIRGATEWAY_PREFIX) || info.getSSID().contains(SearchForAirGatewayState.GATEWAY_SSID);
    }

    public void unRegisterReceiver() {

        // Valid only while isInProgress is true; after a disconnect the receiver has already
        // unregistered itself, and Android throws for a receiver that isn't registered.
        mContext.unregisterReceiver(mAPConnectedReceiver);
    }

    @Override
    public void accept(StateVisitor visitor) {
        visitor.visit(this);
    }

    //TODO make it named private.
    public class APConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context aContext, Intent intent) {

            if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
            {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                // DISCONNECTING counts too, so the wait starts as soon as the drop begins; other
                // states such as CONNECTING are ignored.
                if ( networkInfo.getState() == NetworkInfo.State.DISCONNECTED || NetworkInfo.State.DISCONNECTING == networkInfo.getState()) {

                    mIsInProgress = false;

                    // Unregistered before the delay starts, so further state changes during the 12
                    // seconds cannot start a second timer.
                    mContext.unregisterReceiver(this);

                    // The 12-second delay runs on the computation scheduler, and publishProgress
                    // is then called on the main thread.
                    Observable.timer(12, TimeUnit.SECONDS, Schedulers.computation())
                            .limit(1)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {

                            mService.publishProgress();
                        }

                        @Override
                        public void onError(Throwable e) {

                            Log.e("WaitForWifiDisconnectState", "onError", e);
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }
                    });
                }
            }
        }
    }
}
