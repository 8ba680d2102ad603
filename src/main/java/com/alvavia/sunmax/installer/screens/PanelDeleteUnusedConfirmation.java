/*
 * Defines the confirmation screen that removes panel locations without a panel: a path with its
 * own layout and module, whose singleton presenter titles the action bar on load. When asked, it
 * streams the site's panel locations, keeps those with no panel and deletes them through the site
 * data one at a time. When the whole chain completes, Flow goes back; on the first error a toast
 * shows the message and Flow also goes back. Both outcomes act only while a view is attached.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;
import android.widget.Toast;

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

import flow.Flow;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@WithModule(PanelDeleteUnusedConfirmation.Module.class)
@Layout(R.layout.pane_panel_delete_unused_confirmation)
public class PanelDeleteUnusedConfirmation extends BasePath  {

    public PanelDeleteUnusedConfirmation() {
    }

    @Override
    public boolean showActionbar() {
        return false;
    }

    @Override
    public ActionBarOwner.Config getConfig() {
        // Asks for a visible action bar on the default green toolbar; onLoad later replaces this
        // with a config that also sets the title.
        return ActionBarOwner.Config.Builder.generateDefaultGreenToolBarBuilder()
                .setShowActionBar(true)
                .generate();
    }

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

        @Inject DaggerConfig mDaggerConfig;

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

        /**
         * Deletes each panel location that has no panel, one after the other, the way the panel
         * list deletes one, then goes back; a failure is shown and also goes back.
         */
        public void deleteUnusedPanelLocations() {
            // The subscription is not kept, so leaving the screen does not stop deletions already
            // under way; only the callbacks guard with hasView.
            mSiteData.panelLocations()
                    .filter(new Func1<SiteData.PanelLocation, Boolean>() {
                        @Override
                        public Boolean call(SiteData.PanelLocation location) {
                            // A location counts as unused when no panel is attached to it.
                            return location.getPanel() == null;
                        }
                    })
                    .concatMap(new Func1<SiteData.PanelLocation, Observable<Response>>() {
                        @Override
                        public Observable<Response> call(SiteData.PanelLocation location) {
                            // concatMap subscribes to each deletion only after the previous one
                            // completes, so requests go out in order. Example: locations A (with a
                            // panel), B and C (both empty) reach here as B then C; B is deleted,
                            // then C, and once C's deletion and the location stream have both
                            // completed, onCompleted goes back. If B's deletion fails, C is never
                            // attempted.
                            return mSiteData.deletePanelLocation(location, mDaggerConfig);
                        }
                    })
                    .subscribe(new Subscriber<Response>() {
                        @Override
                        public void onCompleted() {
                            // Runs only after the location stream and every deletion have
                            // completed; with no empty locations that happens as soon as the
                            // stream completes, and the screen still goes back.
                            if (hasView()) {
                                Flow.get(getView().getContext()).goBack();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (hasView()) {
                                // The toast takes its context from the attached view and shows the
                                // throwable's own message text.
                                Toast.makeText(getView().getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                Flow.get(getView().getContext()).goBack();
                            }
                        }

                        // Deletion responses are ignored; only completion or an error changes the
                        // screen.
                        @Override
                        public void onNext(Response response) {
                        }
                    });
        }
    }
}
