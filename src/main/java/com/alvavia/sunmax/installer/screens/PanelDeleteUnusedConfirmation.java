package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.PanelDeleteUnusedConfirmationView;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Confirmation screen for deleting unused panel locations, using the view
 * pane_panel_delete_unused_confirmation.
 */
@WithModule(PanelDeleteUnusedConfirmation.Module.class)
@Layout(R.layout.pane_panel_delete_unused_confirmation)
public class PanelDeleteUnusedConfirmation extends BasePath  {

    public PanelDeleteUnusedConfirmation() {
    }

    @Override
    public boolean showActionbar() {
        return false;
    }

    /**
     * Default green toolbar with the action bar shown. onLoad replaces it with a titled config.
     */
    @Override
    public ActionBarOwner.Config getConfig() {
        return ActionBarOwner.Config.Builder.generateDefaultGreenToolBarBuilder()
                .setShowActionBar(true)
                .generate();
    }

    /**
     * Makes PanelDeleteUnusedConfirmationView injectable from DaggerConfig. library = true permits
     * unused bindings.
     */
    @dagger.Module(
            injects = PanelDeleteUnusedConfirmationView.class,
            addsTo = DaggerConfig.class,
            library = true)
    public class Module { }

    @Singleton
    public static class Presenter extends AnalyticsPresenter<PanelDeleteUnusedConfirmationView> {

        @Inject ActionBarOwner mActionBarOwner;

        @Inject
        sunMaxService mService;

        @Named("SITE_DATA")
        @Inject
        SiteData mSiteData;

        @Named("ORGANIZATION_ID")
        @Inject String mOrganizationId;

        @Named("RX_TRANSFORMER") @Inject Observable.Transformer mTransformer;

        /**
         * Calls super.onLoad first, then titles the bar with delete_unused_panel_locations.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Adjust action bar
            ActionBarOwner.Config config = ActionBarOwner.Config.Builder.generateDefaultGreenToolBarBuilder()
                    .setShowActionBar(true)
                    .setTextTitleStringResourceID(R.string.delete_unused_panel_locations)
                    .generate();
            mActionBarOwner.setConfig(config);
        }

        public void deleteUnusedPanelLocations() {
        }
    }
}
