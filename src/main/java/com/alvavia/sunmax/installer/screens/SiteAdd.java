/*
 * Defines the add-site screen: a Flow path tied to its layout and to a Dagger module, the module
 * that builds a SiteCreatorBuilder from the service, organization id and Rx transformer, and the
 * presenter. When the form is committed, the presenter copies the edited fields into a new Site
 * and hands it to the builder. It then shows a two-step progress dialog, creates the site on the
 * server, reads its data back, and posts each step's status on the EventBus. One
 * TaskProgressEvent, with step 0 for the create and step 1 for the read, is updated in place and
 * reposted after each step.
 */
package com.alvavia.sunmax.installer.screens;

import android.content.Context;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.dialogs.TaskProgressDialogHolder;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;
import com.alvavia.sunmax.installer.model.Regions;
import com.alvavia.sunmax.installer.model.Site;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.model.SitePatch;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.networking.StreamContentIntoType;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.presenters.SiteAddEdit;
import com.alvavia.sunmax.installer.view.SiteAddView;

import dagger.Provides;

import flow.Flow;
import flow.History;
import flow.path.Path;

import java.util.Iterator;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

@Layout(R.layout.pane_site_add)
@WithModule(SiteAdd.Module.class)
public class SiteAdd extends Path {

    /**
     * Collects the data needed to create a new site for the organization; generate() returns an
     * observable that creates the site on the server and emits the created site.
     */

    public static class SiteCreatorBuilder {

        /**
         * mCustomer stays null until setCustomer runs, while the other three fields are filled by
         * the module's onRequest. generate() sends whatever customer is set at that moment, so
         * setCustomer must be called first.
         */
        Site mCustomer;
        sunMaxService mSunMaxService;
        String mOrganizationID;
        Observable.Transformer mTransformer;

        public sunMaxService getSunMaxService() {
            return mSunMaxService;
        }
        public void setSunMaxService(sunMaxService service) {
            mSunMaxService = service;
        }

        public String getOrganizationID() {
            return mOrganizationID;
        }
        public void setOrganizationID(String organizationID) {
            this.mOrganizationID = organizationID;
        }

        public Observable.Transformer getTransformer() {
            return mTransformer;
        }
        public void setTransformer(Observable.Transformer transformer) {
            this.mTransformer = transformer;
        }

        public Object getCustomer() {
            return mCustomer;
        }
        public void setCustomer(Site customer) {
            this.mCustomer = customer;
        }

        /**
         * The create response is turned into a Site by StreamContentIntoType using a new
         * ObjectMapper, and the injected transformer is then applied through compose.
         */
        public Observable<Site> generate() {
            return mSunMaxService.createSite(mOrganizationID, mCustomer) // create the new site
                    .flatMap(new StreamContentIntoType(new ObjectMapper(), Site.class))
                    .compose(mTransformer);
        }

    }

    @dagger.Module(library = true,
            injects = {SiteAddView.class},
            addsTo = DaggerConfig.class)

    public class Module {
        // Called through the provides adapter each time a builder is requested. It copies the
        // three injected values into a fresh builder and leaves the customer unset.
        @Provides SiteCreatorBuilder onRequest(sunMaxService service,
                                               @Named("ORGANIZATION_ID") String organizationId,
                                               @Named("RX_TRANSFORMER") Observable.Transformer transformer)
        {
            SiteCreatorBuilder builder = new SiteCreatorBuilder();
            builder.setSunMaxService(service);
            builder.setOrganizationID(organizationId);
            builder.setTransformer(transformer);
            return builder;
        }
    }


    /**
     * The presenter is a singleton, so its injected builder is obtained once and reused for every
     * commit, and each commit overwrites the builder's customer.
     */
    @Singleton
    public static class Presenter extends SiteAddEdit {

        @Inject
        @Named("REGIONS")
        Regions mRegions;

        @Inject
        ActionBarOwner mActionBarOwner;

        @Inject
        @Named("ORGANIZATION_ID")
        String mOrganizationId;

        @Inject
        @Named("RX_TRANSFORMER")
        Observable.Transformer mTransformer;

        @Inject
        sunMaxService mService;

        @Inject
        SiteCreatorBuilder mBuilder;

        @Inject
        DaggerConfig mDaggerConfig;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            // The model is initialized with no original site and the injected region list before
            // the superclass's onLoad runs.
            initModel(null, mRegions);
            super.onLoad(savedInstanceState);

            final ActionBarOwner.Config actionBarConfig = ActionBarOwner.Config.Builder.generateSecondaryToolBarBuilder()
                    .setTextTitleStringResourceID(R.string.site_add)
                    .generate();

            // With an organization id, only the toolbar config is applied. Without one, the
            // history is walked from newest to oldest and Flow is set to the first Login entry
            // found. If no Login entry exists, the loop ends and the screen stays without this
            // toolbar config.
            if (mOrganizationId == null) {
                // no active organization: go back to the most recent Login screen in the history
                final Flow mFlow = Flow.get(getView().getContext());
                final History flat = mFlow.getHistory();
                final Iterator<Object> iterator = flat.reverseIterator();
                while (iterator.hasNext()) {
                    final Object ent = iterator.next();
                    if (ent instanceof Login) {
                        mFlow.set(ent);
                        return;
                    }
                }
            } else {
                mActionBarOwner.setConfig(actionBarConfig);
            }
        }

        @Override
        public void handleCommit(SitePatch orig, final SitePatch patch) {
            // Only the name, address, coordinates, country code and country number are taken from
            // the patch; orig is not read.
            final Site copied = new Site();
            copied.setName(patch.name);
            copied.setAddress(patch.address);
            copied.setLatitude(patch.latitude);
            copied.setLongitude(patch.longitude);
            copied.setCountry_code(patch.country_code);
            copied.setCountry_number(patch.country_number);

            mBuilder.setCustomer(copied); // update the builder with the copied site.

            final Context context = getView().getContext();

            // Two steps are registered in order, "put" at index 0 and "get" at index 1, and the
            // callbacks below address them by these indices. Both start as in progress.
            final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID())
                    .addStep(new TaskProgressEvent.Step("put", context.getString(R.string.save_site_info), TaskProgressEvent.STEP_IN_PROGRESS))
                    .addStep(new TaskProgressEvent.Step("get", context.getString(R.string.read_site) + " '"+patch.name+"'", TaskProgressEvent.STEP_IN_PROGRESS));

            final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(context, event);
            progress.show();
            // Navigating to SiteMain is the default dismiss action. Only a failed read below
            // replaces it.
            progress.onDismiss(new Func0<Void>() {
                @Override
                public Void call() {
                    Flow.get(context).set(new SiteMain());
                    return null;
                }
            });

            mBuilder.generate().subscribe(new Subscriber<Site>() {
                // Holds the last site emitted by the create call. If the call completes without
                // emitting, it is still null when onCompleted passes it to readSite.
                Site mSite;

                @Override
                public void onCompleted() {
                    event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK); // completes the UI update and notification for the PUT step
                    EventBus.getDefault().post(event);
                    // The read starts only after the create has completed, so step 1 is resolved
                    // only once step 0 is marked OK.
                    SiteData.readSite(mSite, mService, mOrganizationId, mTransformer).subscribe(new Subscriber<SiteData>()
                    {
                        @Override
                        public void onCompleted() {
                            event.getSteps().get(1).setStatus(TaskProgressEvent.STEP_OK); // completes the UI update and notification for the GET step
                            EventBus.getDefault().post(event);
                            progress.dismissAfterDelay();
                        }
                        @Override
                        public void onError(Throwable e) {
                            // When this runs the site already exists and only the read-back
                            // failed, so the dismiss callback is swapped for one that does
                            // nothing.
                            progress.onDismiss(new Func0<Void>() {
                                @Override
                                public Void call() {
                                    return null; // dismissing no longer navigates to SiteMain.
                                }
                            });
                            progress.positiveButton.setEnabled(true);
                            event.getSteps().get(1).setStatus(TaskProgressEvent.STEP_FAILED);
                            event.getSteps().get(1).setError(e.getMessage());
                            EventBus.getDefault().post(event);
                        }
                        @Override
                        public void onNext(SiteData siteData) {
                            mDaggerConfig.setActiveSiteData(siteData); // makes the read site data the active one.
                        }
                    });
                }
                @Override
                public void onError(Throwable e) {
                    // A failed create leaves step 1 in progress and never starts the read. The
                    // dismiss callback set earlier stays in place.
                    progress.positiveButton.setEnabled(true);
                    event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                    event.getSteps().get(0).setError(e.getMessage());
                    EventBus.getDefault().post(event);
                }
                @Override
                public void onNext(Site o) {
                    mSite = o;
                }
            });

        }
    }
}
