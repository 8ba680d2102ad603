/*
 * A Flow path for the gateway connection options screen, which shows the action bar titled with
 * gateway_connect_options_title. Its empty Module only lets the graph inject
 * GatewayConnectOptionsView. The singleton Presenter, on load, checks whether an organization ID
 * was injected. When it is missing and a view is attached, the Presenter sets Flow to the most
 * recent Login in history.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.GatewayConnectOptionsView;

import flow.Flow;
import flow.History;

import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Screen showing the options for connecting a gateway.
 */
@Layout(R.layout.pane_gateway_connect_options)
@WithModule(GatewayConnectOptions.Module.class)
public class GatewayConnectOptions extends BasePath {

    @Override
    public boolean showActionbar() {
        return true;
    }

    @Override
    public int getPathResourceName() {
        return R.string.gateway_connect_options_title;
    }

    /**
     * The module adds no bindings. It only names the screen's view as injectable in the
     * DaggerConfig graph it adds to.
     */
    @dagger.Module(
            addsTo = DaggerConfig.class,
            library = true,
            injects = {
                    GatewayConnectOptionsView.class
            }
    )
    public class Module {
    }


    @Singleton
    public static class Presenter extends AnalyticsPresenter<GatewayConnectOptionsView> {

        @Inject
        @Named("SITE_DATA") SiteData mSiteData;
        @Inject @Named("ORGANIZATION_ID") String mOrganizationId;


        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // hasView() is checked first because getView() supplies the context for Flow. History
            // is then walked newest first, and the first Login found becomes the current path. If
            // there is no Login, nothing happens.
            if (hasView() && mOrganizationId == null) {
                // bring back to the top
                History history = Flow.get(getView().getContext()).getHistory();
                Iterator<Object> iterator = history.reverseIterator();
                while (iterator.hasNext()) {
                    Object o = iterator.next();
                    if (o instanceof Login) {
                        Flow.get(getView().getContext()).set(o);

                        return;
                    }
                }

            }
        }
    }
}
