/*
 * Defines the screen that shows a list of networks reported by the air gateway. The path holds
 * that list and the gateway host, and its inner Module exposes both to SelectWifiView's graph. The
 * singleton Presenter only configures the toolbar on load, setting its title through the injected
 * builder.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.WifiFromAirGateway;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.SelectWifiView;

import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@WithModule(SelectWifi.Module.class)
@Layout(R.layout.pane_select_accesspoint)
public class SelectWifi extends BasePath {

    String mSolarGatewayHost;
    ArrayList<WifiFromAirGateway> mContents;

    /**
     * The list is stored as given, not copied, so the Module later provides this same object.
     */
    public SelectWifi(String solarPanelHost, ArrayList<WifiFromAirGateway> contents){
        mSolarGatewayHost = solarPanelHost;
        mContents = contents;
    }


    @Override
    public boolean showActionbar() {
        return false;
    }

    @Override
    public ActionBarOwner.Config getConfig() {
        return null;
    }

    /**
     * Module is a non-static inner class, so both provider methods read the enclosing path's
     * fields at injection time.
     */
    @dagger.Module(addsTo = DaggerConfig.class, injects = SelectWifiView.class, library = true)
    public class Module {

        @Provides
        ArrayList<WifiFromAirGateway> getContents(){
            return mContents;
        }

        @Provides
        @Named("SOLAR_GATEWAY_HOST")
        String getWifi(){
            return mSolarGatewayHost;
        }

    }


    @Singleton
    public static class Presenter extends AnalyticsPresenter<SelectWifiView> {

        @Inject
        DaggerConfig mDaggerConfig;
        @Inject
        @Named("DEFAULT_GREEN_TOOLBAR")
        ActionBarOwner.Config.Builder mBuilder;
        @Inject
        ActionBarOwner mActionBarOwner;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Runs on every load after the base onLoad: it sets the title to select_a_network on
            // the injected builder and passes the generated config to mActionBarOwner.
            mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.select_a_network).generate());
        }

    }


}
