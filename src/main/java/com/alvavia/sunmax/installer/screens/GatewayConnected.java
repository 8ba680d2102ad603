/*
 * A Flow path for the access point connected screen, which shows the action bar titled with
 * access_point_connected_title. Its empty Module only lets the graph inject GatewayConnectedView.
 * The singleton Presenter, once loaded, sends the user to the most recent Login in history when no
 * organization ID was injected.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.GatewayConnectedView;

import flow.Flow;
import flow.History;

import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Layout(R.layout.pane_gateway_connected)
@WithModule(GatewayConnected.Module.class)
public class GatewayConnected extends BasePath {

    @Override
    public boolean showActionbar() {
        return true;
    }

    @Override
    public int getPathResourceName() {
        return R.string.access_point_connected_title;
    }

    /**
     * An empty module whose only role is to name GatewayConnectedView as injectable while adding
     * to the DaggerConfig graph.
     */
    @dagger.Module(
            injects = {
                    GatewayConnectedView.class
            },
            addsTo = DaggerConfig.class,
            library = true
    )

    public class Module {
    }
    @Singleton
    public static class Presenter extends AnalyticsPresenter<GatewayConnectedView> {

        @Inject
        @Named("ORGANIZATION_ID") String mOrganizationId;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // No hasView() check precedes getView() here, so a view must be attached when onLoad
            // runs. History is walked newest first, and the method returns after setting Flow to
            // the first Login found. If there is no Login, the screen stays as it is.
            if (mOrganizationId == null) {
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
