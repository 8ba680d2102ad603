/*
 * Defines the panel provisioning options screen as a Flow path bound to the
 * pane_panel_provisioning_options layout, with an empty Dagger module that only makes its view
 * injectable. On load, the singleton presenter shows the action bar with a default green toolbar
 * titled by the panels string.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.PanelProvisioningOptionsView;

import flow.path.Path;

import javax.inject.Inject;
import javax.inject.Singleton;

@WithModule(PanelProvisioningOptions.Module.class)
@Layout(R.layout.pane_panel_provisioning_options)
public class PanelProvisioningOptions extends Path {

    @dagger.Module(injects = PanelProvisioningOptionsView.class, addsTo = DaggerConfig.class, library = true)
    public class Module {
    }

    @Singleton
    public static class Presenter extends AnalyticsPresenter<PanelProvisioningOptionsView> {

        @Inject
        ActionBarOwner mActionBarOwner;

        @Inject
        DaggerConfig mDaggerConfig;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);


            // Unlike PanelPager, this presenter gets the default green builder from a static
            // factory rather than by injection, and it forces the action bar to be shown.
            ActionBarOwner.Config config = ActionBarOwner.Config.Builder.generateDefaultGreenToolBarBuilder()
                    .setShowActionBar(true)
                    .setTextTitleStringResourceID(R.string.panels)
                    .generate();

            mActionBarOwner.setConfig(config);
        }
    }
}
