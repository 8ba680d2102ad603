package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.ConnectAirGatewayView;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Flow path for the guide to hooking an air gateway up to the solar gateway whose MAC address was
 * scanned.
 */
@Layout(R.layout.pane_connect_airgateway)
@WithModule(ConnectAirGateway.Module.class)
public class ConnectAirGateway extends BasePath {

    private String mGatewayMacAddress;

    public ConnectAirGateway(String gatewayMacAddress) {
        mGatewayMacAddress = gatewayMacAddress;
    }

    @Override
    public int getPathResourceName() {
        return R.string.airgateway_configuration;
    }

    /**
     * A non-static inner class, so its provider reads the MAC address of the enclosing path.
     */
    @dagger.Module(injects = ConnectAirGatewayView.class, addsTo = DaggerConfig.class, library = true)
    public class Module {
        @Provides
        @Named("GATEWAY_MAC_ADDRESS")
        public String getGatewayMacAddress() {
            return mGatewayMacAddress;
        }
    }

    /**
     * Starts the cross-fading illustration of the first step once the view has finished attaching
     * (the view makes the illustration after it is taken).
     */
    @Singleton
    public static class Presenter extends AnalyticsPresenter<ConnectAirGatewayView> {

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (hasView()) {
                final ConnectAirGatewayView view = getView();
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.animateXFade();
                    }
                });
            }
        }
    }
}
