/*
 * Holds the app's link to airGatewayService. connect starts the service, bind binds to it, and
 * onServiceConnected takes the service instance from its binder. Requests made while unbound are
 * deferred: setState keeps one pending state and bindCallbacks sets a flag, and both are applied
 * on the next connection. Progress comes back from the service through onProgress, which records
 * the latest state and forwards it to the registered ProgressCallbacks. ServiceOwnerModule
 * provides the class as a singleton, so every injection shares one pending state and one last
 * state.
 */
package com.alvavia.sunmax.installer.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alvavia.sunmax.installer.services.ProgressCallbacks;
import com.alvavia.sunmax.installer.services.airGatewayService;
import com.alvavia.sunmax.installer.services.states.BaseState;

import dagger.Provides;

import javax.inject.Singleton;

public class ServiceOwner implements ServiceConnection, ProgressCallbacks {

    /**
     * Set by bindCallbacks while disconnected and never cleared, so every later onServiceConnected
     * registers this object for callbacks.
     */
    boolean mShouldBindOnConnect = false;
    ProgressCallbacks mProgressCallbacks;
    BaseState mStateToRun;
    BaseState mLastState;
    airGatewayService mAirGatewayService;

    @dagger.Module(library = true)
    public static class ServiceOwnerModule {
        @Provides @Singleton ServiceOwner provideServiceOwner() {
            return new ServiceOwner();
        }
    }

    /**
     * Starts the passed intent as a {@link android.app.Service}.
     */
    public boolean connect(Context context, Intent serviceIntent) {
        return context.startService(serviceIntent) != null;
    }

    /**
     * Binds to the passed intent as a {@link android.app.Service}.
     */
    public boolean bind(Context context, Intent serviceIntent) {
        // Flags of 0 leave out BIND_AUTO_CREATE, so this binding does not create the service;
        // onServiceConnected fires only once the service exists, for example after connect.
        return context.bindService(serviceIntent, this, 0);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Cast the IBinder and get the airGatewayService instance
        airGatewayService.airGatewayServiceBinder binder = (airGatewayService.airGatewayServiceBinder) service;
        mAirGatewayService = binder.getService();

        if (mShouldBindOnConnect) {
            mAirGatewayService.setCallbacks(this);
        }

        // Replays the last state queued by setState while disconnected; only the latest one
        // survives, and it is dropped once replayed so a later reconnect doesn't run it again.
        if (mStateToRun != null) {
            mAirGatewayService.runState(mStateToRun);
            mStateToRun = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Dropping the reference makes isConnected false and sends later setState calls into the
        // pending slot.
        mAirGatewayService = null;
    }

    public boolean isConnected() {
        return mAirGatewayService != null;
    }

    public void setProgressCallbacks(final ProgressCallbacks progressCallbacks) {
        mProgressCallbacks = progressCallbacks;
    }

    public void onQueryProgress() {
        if (mAirGatewayService != null) {
            mAirGatewayService.publishProgress();
        }
    }

    @Override
    public void onProgress(BaseState state) {
        // Recorded even when no listener is set, so getLastState still returns the latest
        // progress.
        mLastState = state;
        if (mProgressCallbacks != null) {
            mProgressCallbacks.onProgress(state);
        }
    }

    public BaseState getLastState() {
        return mLastState;
    }

    public void setState(final BaseState airGatewayState) {
        if (mAirGatewayService != null) {
            mAirGatewayService.runState(airGatewayState);
            mStateToRun = null;
        } else {
            mStateToRun = airGatewayState;
        }
    }

    public void clearStates() {
        mLastState = null;
        mStateToRun = null;
        if (mAirGatewayService != null) {
            // Local state is cleared even when disconnected; the service hears of the clear
            // through runState(null) only while currently bound.
            mAirGatewayService.runState(null);
        }
    }

    public void bindCallbacks() {
        if (mAirGatewayService != null) {
            mAirGatewayService.setCallbacks(this);
        } else {
            mShouldBindOnConnect = true;
        }
    }
}
