/*
 * Defines the confirmation screen for removing every panel: a path bound to its layout and module,
 * whose singleton presenter titles the action bar on load and, when asked, runs the site data's
 * delete-all operation. Completion and error both send Flow back one screen, an error first being
 * passed to the view, while values emitted along the way are ignored. The module adds
 * PanelDeleteAllConfirmationView to the DaggerConfig graph.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.PanelDeleteAllConfirmationView;

import flow.Flow;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Subscriber;

@WithModule(PanelDeleteAllConfirmation.Module.class)
@Layout(R.layout.pane_panel_delete_all_confirmation)
public class PanelDeleteAllConfirmation extends BasePath  {

    public PanelDeleteAllConfirmation() { }

    @Override
    public boolean showActionbar() {
        return false;
    }

    @Override
    public ActionBarOwner.Config getConfig() {
        // Starts from the default green toolbar and switches the action bar on; the presenter's
        // onLoad then replaces this with a config that also carries the delete-all title.
        return ActionBarOwner.Config.Builder.generateDefaultGreenToolBarBuilder()
                .setShowActionBar(true)
                .generate();
    }

    @dagger.Module(
            injects = PanelDeleteAllConfirmationView.class,
            addsTo = DaggerConfig.class,
            library = true)
    public class Module { }

    @Singleton
    public static class Presenter extends AnalyticsPresenter<PanelDeleteAllConfirmationView> {

        @Inject ActionBarOwner mActionBarOwner;

        @Inject DaggerConfig mDaggerConfig;

        @Named("SITE_DATA")
        @Inject
        SiteData mSiteData;


        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Adjust action bar
            ActionBarOwner.Config config = ActionBarOwner.Config.Builder.generateDefaultGreenToolBarBuilder()
                    .setShowActionBar(true)
                    .setTextTitleStringResourceID(R.string.delete_all_panels)
                    .generate();
            mActionBarOwner.setConfig(config);
        }

        public void deleteAllPanels() {
            // The subscription returned here is not kept, so the deletion is never cancelled by
            // this screen and its callbacks can arrive after the view is gone, which is why each
            // callback checks hasView.
            mSiteData.deleteAllPanels(mDaggerConfig).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    // Flow is found through the view's context, so going back needs a view still
                    // attached; a user who has left already needs none.
                    if (hasView()) {
                        Flow.get(getView().getContext()).goBack();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The error is shown, and the screen left, only while a view is attached.
                    if (hasView()) {
                        getView().onError(e);
                        Flow.get(getView().getContext()).goBack();
                    }
                }

                // Emitted values carry nothing this screen uses; only the end of the stream, or an
                // error, changes the screen.
                @Override
                public void onNext(Object response) {
                }
            });
        }
    }
}
