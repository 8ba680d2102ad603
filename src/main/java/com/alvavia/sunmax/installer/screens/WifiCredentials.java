/*
 * A screen where the installer enters the password for a Wi-Fi network chosen from the air
 * gateway, and the presenter that joins the gateway to that network. The path holds the network
 * and the solar gateway host, and its Module gives both to Dagger for the singleton Presenter.
 * onSaveCredentials makes sure airGatewayService is connected, sends a JSON WifiJoinRequest
 * through a ConfigureAirGatewayToWifi state, and then follows progress through visit overloads.
 * These move the flow through the save step and the wait-for-disconnect step, and finally report
 * to the view.
 */
package com.alvavia.sunmax.installer.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.android.ActivityLifecycleOwner;
import com.alvavia.sunmax.installer.android.ServiceOwner;
import com.alvavia.sunmax.installer.model.WifiFromAirGateway;
import com.alvavia.sunmax.installer.model.WifiJoinRequest;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.services.ProgressCallbacks;
import com.alvavia.sunmax.installer.services.airGatewayService;
import com.alvavia.sunmax.installer.services.states.BaseState;
import com.alvavia.sunmax.installer.services.states.ConfigureAirGatewayToWifi;
import com.alvavia.sunmax.installer.services.states.ConnectToWifiState;
import com.alvavia.sunmax.installer.services.states.GetNetworksFromSolarGateway;
import com.alvavia.sunmax.installer.services.states.SaveConfigurationAirGatewayToWifi;
import com.alvavia.sunmax.installer.services.states.SearchForAirGatewayState;
import com.alvavia.sunmax.installer.services.states.SearchForSolarGateway;
import com.alvavia.sunmax.installer.services.states.SearchForSolarGatewayViaDiscoveryTool;
import com.alvavia.sunmax.installer.services.states.StateHost;
import com.alvavia.sunmax.installer.services.states.StateVisitor;
import com.alvavia.sunmax.installer.services.states.WaitForWifiDisconnectState;
import com.alvavia.sunmax.installer.view.WifiCredentialsView;

import dagger.Provides;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The host passed in may be null; the presenter then falls back to its default host.
 */
@WithModule(WifiCredentials.Module.class)
@Layout(R.layout.pane_wifi_credentials)
public class WifiCredentials extends BasePath {
    private String mSolarGatewayHost;
    protected WifiFromAirGateway mSelectedWifi;

    public WifiCredentials(String host, WifiFromAirGateway wifi){
        this.mSolarGatewayHost = host;
        this.mSelectedWifi = wifi;
    }

    @Override
    public boolean showActionbar(){
        return true;
    }

    public WifiFromAirGateway getWifi(){
        return this.mSelectedWifi;
    }

    @Override
    public String getPathName() {
        // Falls back to an empty name when there is no network or it has no ESSID.
        return this.mSelectedWifi != null && this.mSelectedWifi.getEssid() != null ? this.mSelectedWifi.getEssid() : "";
    }

    @dagger.Module(addsTo = DaggerConfig.class, injects = WifiCredentialsView.class, library = true)
    public class Module {

        @Provides WifiFromAirGateway provideWifi() {
            return getWifi();
        }

        @Provides @Named("SOLAR_GATEWAY_HOST") String getSolarGatewayHost() {
            return WifiCredentials.this.mSolarGatewayHost;
        }
    }

    @Singleton
    public static class Presenter extends AnalyticsPresenter<WifiCredentialsView> implements
            ProgressCallbacks,
            StateVisitor,
            ActivityLifecycleOwner.Activity {

        /**
         * Read once when the class loads; the solar-gateway.host system property overrides the
         * built-in default.
         */
        private static final String SOLAR_GATEWAY_DEFAULT_IP = System.getProperty("solar-gateway.host", "192.168.10.20");

        @Inject @Named("DEFAULT_GREEN_TOOLBAR") ActionBarOwner.Config.Builder mBuilder;
        @Inject @Named("SOLAR_GATEWAY_HOST") String mSolarGatewayHost;
        @Inject WifiFromAirGateway mSelectedWifi;
        @Inject ActionBarOwner mActionBarOwner;
        @Inject ActivityLifecycleOwner mLifecycleOwner;
        @Inject ServiceOwner mServiceOwner;
        /**
         * Not injected: onSaveCredentials sets the password and country pair, and generateRequest
         * reads them.
         */
        String mPassword;
        Pair<String, Integer> mCountryCodeSelection;

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Listens for lifecycle events only when a view is attached, and calls onResume
            // directly so the title and the progress query also happen on load.
            if (hasView()) {
                mLifecycleOwner.registerListener(this);
                onResume();
            }
        }

        @Override
        protected void onExitScope() {
            super.onExitScope();
            // Undoes the registration made in onLoad, so the lifecycle owner stops calling this
            // presenter once its scope ends.
            mLifecycleOwner.unRegister(this);
        }

        public void onSaveCredentials(String ssid,String password,Pair<String,Integer> countryCodeSelection ){
            this.mPassword = password;
            this.mCountryCodeSelection = countryCodeSelection;
                onConnectToService();
        }

        public void onConnectToService(){
            mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.connecting_to_network).generate());
            // When already connected, the request goes straight out; otherwise connect and bind
            // must both succeed first, or no state is set.
            if(mServiceOwner.isConnected()){
                getStatus();
            } else if(connectToService()){
                getStatus();
            }
        }

        private String getSolarGatewayHost(){
            return (this.mSolarGatewayHost != null ? this.mSolarGatewayHost : SOLAR_GATEWAY_DEFAULT_IP);
        }

        private void getStatus(){
            // Callbacks are installed before the state is set, so progress from the new state
            // reaches onProgress.
            mServiceOwner.setProgressCallbacks(this);
            mServiceOwner.bindCallbacks();
            ConfigureAirGatewayToWifi p = new ConfigureAirGatewayToWifi();
            p.setHost(this.getSolarGatewayHost());

            WifiJoinRequest request = generateRequest();
            ObjectMapper map = new ObjectMapper();
            try {
                p.setJson(map.writeValueAsString(request));

            } catch (Exception e){

            }
            mServiceOwner.setState(p);
        }

        private boolean connectToService(){
            Context context = getView().getContext();
            Intent intent = new Intent(context, airGatewayService.class);
            // The && short-circuits, so bind is tried only after connect returns true.
            return (
                   (
                       mServiceOwner.connect(context, intent) &&
                       mServiceOwner.bind(context, intent)
                    )
            );
        }

        public WifiJoinRequest generateRequest(){
            WifiJoinRequest request = new WifiJoinRequest();
            // Needs onSaveCredentials to have set the pair first; only the Integer half is sent,
            // e.g. a pair holding 840 gives the country "840".
            request.setCountry(mCountryCodeSelection.second.toString());
            request.setEncryption(mSelectedWifi.getEncryption());
            request.setSsid(mSelectedWifi.getEssid());
            request.setKey(mPassword);
            return request;
        }

        @Override
        public void onProgress(BaseState baseState) {
            ((StateHost) baseState).accept(this);
        }


        /** States we visit, just do nothing with but must implement **/
        @Override
        public void visit(SearchForAirGatewayState searchForAirGatewayState) {}
        @Override
        public void visit(ConnectToWifiState connectToWifiState) {}
        @Override
        public void visit(SearchForSolarGatewayViaDiscoveryTool searchForSolarGatewayViaDiscoveryTool) {}

        @Override
        public void visit(GetNetworksFromSolarGateway getNetworksFromSolarGateway) {
        }

        @Override
        public void visit(SearchForSolarGateway searchForSolarGateway) {
        }



        @Override
        public void visit(ConfigureAirGatewayToWifi configureAirGatewayToWifi) {
            if(configureAirGatewayToWifi != null){
                // Success means no error and some contents; with neither an error nor contents,
                // nothing happens.
                if(configureAirGatewayToWifi.getError() == null && configureAirGatewayToWifi.getContents() != null){
                    SaveConfigurationAirGatewayToWifi p = new SaveConfigurationAirGatewayToWifi();
                    p.setHost(getSolarGatewayHost());
                    mServiceOwner.setState(p);
                }else if(configureAirGatewayToWifi.getError() != null && configureAirGatewayToWifi.getError() instanceof TimeoutException){
                    getView().onFailure("Timeout: Requesting configuration generation on airGateway.",new Throwable("Please reattempt in a minute."));
                } else if(configureAirGatewayToWifi.getError() != null){
                    getView().onFailure("Unable to configure airGateway.",configureAirGatewayToWifi.getError());
                }

            }
        }

        @Override
        public void visit(SaveConfigurationAirGatewayToWifi saveConfigurationAirGatewayToWifi) {
            if(saveConfigurationAirGatewayToWifi != null){
                // Any save result moves on to waiting for the phone to drop off the air gateway's
                // Wi-Fi.
                mServiceOwner.setState(new WaitForWifiDisconnectState());
            }
        }

        @Override
        public void visit(WaitForWifiDisconnectState waitForWifiDisconnectState) {
            if(waitForWifiDisconnectState != null){
                // Not being connected to the air gateway counts as success whether or not the wait
                // is still in progress; only the in-progress case unregisters the receiver here.
                if(waitForWifiDisconnectState.isInProgress() && !waitForWifiDisconnectState.isConnectedToAirGateway()){
                    waitForWifiDisconnectState.unRegisterReceiver();
                    getView().onSuccess();
                }else if(!waitForWifiDisconnectState.isInProgress() && !waitForWifiDisconnectState.isConnectedToAirGateway()){
                    //set as success because we lost connection to airGateway
                    getView().onSuccess();
                }
                // States are cleared for every non-null result, including when the gateway is
                // still connected and no success was reported.
                mServiceOwner.clearStates();
            }
        }


        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {
            mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.password).generate());
            // Asks the service owner for progress again on every resume, including the direct call
            // from onLoad.
            mServiceOwner.onQueryProgress();
        }

        @Override public Context getContext() {
            // Needs an attached view, because the context comes from it.
            return getView().getContext();
        }
    }
}
