/*
 * Hosts the installer's step-by-step flow as a bound Android service, running one state at a time.
 * A client binds, gets the service from airGatewayServiceBinder and registers ProgressCallbacks.
 * runState then stores a state, fills its @Inject fields from the object graph and calls doWork
 * with this service as publisher. When the state finishes, even asynchronously, it calls
 * publishProgress, which hands mCurrentState to the callbacks, or only logs if none are set.
 * getSystemService lazily builds a Mortar child scope whose graph adds ServicesModule. States that
 * call getSystemService on their injected Context therefore come back through this override.
 */
package com.alvavia.sunmax.installer.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.services.states.BaseState;
import com.alvavia.sunmax.installer.services.states.ConfigureAirGatewayToWifi;
import com.alvavia.sunmax.installer.services.states.ConnectToWifiState;
import com.alvavia.sunmax.installer.services.states.GetNetworksFromSolarGateway;
import com.alvavia.sunmax.installer.services.states.SaveConfigurationAirGatewayToWifi;
import com.alvavia.sunmax.installer.services.states.SearchForAirGatewayState;
import com.alvavia.sunmax.installer.services.states.SearchForSolarGateway;
import com.alvavia.sunmax.installer.services.states.SearchForSolarGatewayViaDiscoveryTool;
import com.alvavia.sunmax.installer.services.states.WaitForWifiDisconnectState;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import dagger.Provides;

import mortar.MortarScope;

public class airGatewayService extends Service implements ProgressPublisher {
    /**
     * Name under which the child scope is registered in the application's scope. findChild reuses
     * an existing scope by this name.
     */
    private static String SERVICE_SCOPE_NAME = "AIRGATEWAY_SERVICE";

    /**
     * This stays null until setCallbacks is called, and while it is null any published progress is
     * only logged.
     */
    private ProgressCallbacks mCallbacks;
    /**
     * The state most recently passed to runState, which publishProgress reports. It is replaced by
     * each runState call.
     */
    private BaseState mCurrentState;
    /**
     * Reassigned on every getSystemService call, and destroyed in onDestroy.
     */
    private MortarScope childScope;

    // Binder given to clients
    private final IBinder mBinder = new airGatewayServiceBinder();
    /**
     * Class used for the client Binder.
     */
    public class airGatewayServiceBinder extends Binder {
        /**
         * Lets a client bound in the same process call runState and setCallbacks directly on this
         * instance.
         */
        public airGatewayService getService() {
            return airGatewayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent lIntent) {
        // Every client receives the same binder object.
        return mBinder;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after it is killed. The intent is
        // ignored here.
        return START_STICKY;
    }

    /**
     * Passing null detaches the listener, so later progress is only logged.
     */
    public void setCallbacks(ProgressCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * The state is stored before the null check, so runState(null) clears the current state and
     * later publishProgress calls report nothing.
     */
    public void runState( BaseState state ) {
        mCurrentState = state;
        if ( mCurrentState != null ) {
            // Injection happens before doWork, so fields such as mContext in ConnectToWifiState
            // are set by the time doWork reads them.
            ObjectGraphService.getObjectGraph(this).inject(state);
            // doWork may return before the work is done. Completion is signalled later through
            // publishProgress.
            state.doWork( this );
        }
    }

    public void publishProgress() {
        if ( mCallbacks != null ) {
            if ( mBinder != null && mCurrentState != null ) {
                // The listener receives the state object itself and can read its results, such as
                // getContents or getError.
                mCallbacks.onProgress( mCurrentState );
            }
        } else {
            Log.e( "airGatewayService", "publishProgress: APP NOT IN FOREGROUND");
        }
    }

    /**
     * The child scope is destroyed with the service, so a service created later builds its own
     * instead of finding one whose ServicesModule still hands out this service.
     */
    @Override
    public void onDestroy() {
        if (childScope != null) {
            childScope.destroy();
        }
        super.onDestroy();
    }

    @Override
    public Object getSystemService(String lName) {
        MortarScope parentScope;

        // The scope is looked up from the Application, so the parent graph is shared across the
        // app.
        parentScope = MortarScope.getScope(getApplication());
        // An existing child scope is found first, so repeated lookups share one graph until
        // onDestroy destroys it.
        childScope = parentScope.findChild(SERVICE_SCOPE_NAME);
        if (childScope == null) {
            childScope = parentScope.buildChild()
                                    .withService(ObjectGraphService.SERVICE_NAME,
                                                 ObjectGraphService.create(parentScope, new ServicesModule()))
                                    .build(SERVICE_SCOPE_NAME);
        }

        // Names held by the child scope, such as the object graph service, come from Mortar. Every
        // other name, for example Context.WIFI_SERVICE, falls through to the platform lookup.
        return  childScope.hasService(lName) ? childScope.getService(lName) : super.getSystemService(lName);
    }

    /**
     * This is where you add things that contain @Inject variables so they will
     * get injected into.
     */
    @dagger.Module(addsTo = DaggerConfig.class,
           injects = { SearchForAirGatewayState.class,
                       ConnectToWifiState.class,
                       SearchForSolarGatewayViaDiscoveryTool.class,
                       SearchForSolarGateway.class,
                       GetNetworksFromSolarGateway.class,
                       ConfigureAirGatewayToWifi.class,
                       SaveConfigurationAirGatewayToWifi.class,
                       WaitForWifiDisconnectState.class },
           library = true)
    public class ServicesModule {
        @Provides
        Context getContext() {
            // Returns the outer service rather than the application, so states register receivers
            // and fetch system services on this service.
            return airGatewayService.this;
        }

        @Provides
        ServicesModule getServiceModule() {
            // Provides the module instance itself under its own type.
            return this;
        }
    }
}
