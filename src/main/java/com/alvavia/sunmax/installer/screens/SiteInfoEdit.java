/*
 * Defines a Flow screen for editing a site's details, tying the pane_site_edit layout to a Dagger
 * module whose onRequest provision assembles a SitePatchBuilder from the service, configuration,
 * SITE_ID string and RX_TRANSFORMER. The singleton Presenter fills the SiteAddEdit model from the
 * injected site and regions and sets the toolbar title. On commit it goes straight back when
 * nothing changed; otherwise it sends the patch through the builder while a progress dialog tracks
 * one step. On success it copies the edited fields into the local site and, after a short delay,
 * returns to a SiteMain entry found in the Flow history. On failure it shows the error in the
 * dialog and stays on the screen.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.dialogs.TaskProgressDialogHolder;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;
import com.alvavia.sunmax.installer.model.Regions;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.model.SitePatch;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.presenters.SiteAddEdit;
import com.alvavia.sunmax.installer.util.SSOLogin;
import com.alvavia.sunmax.installer.view.SiteEditView;

import dagger.Provides;

import flow.Flow;
import flow.History;

import java.util.Iterator;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;

@WithModule(SiteInfoEdit.Module.class)
@Layout(R.layout.pane_site_edit)
public class SiteInfoEdit extends BasePath {

    /**
     * addsTo = DaggerConfig makes this module's graph extend the one built from DaggerConfig;
     * SiteEditView is the one class it injects.
     */
    @dagger.Module(
            injects = SiteEditView.class,
            addsTo = DaggerConfig.class,
            library = true
    )
    public class Module {

        /**
         * Unscoped, so each request builds a new builder; the singleton Presenter keeps the one it
         * received at injection.
         */
        @Provides
        SitePatchBuilder onRequest(
                sunMaxService service,
                DaggerConfig config,
                @Named("SITE_ID") String siteID,
                @Named("RX_TRANSFORMER") Observable.Transformer transformer
        ) {
            SitePatchBuilder builder = new SitePatchBuilder();
            builder.setSunMaxService(service);
            builder.setDaggerConfig(config);
            builder.setSiteID(siteID);
            builder.setTransformer(transformer);
            return builder;
        }
    }
    

    /**
     * Holds what one patchSite call needs. onRequest sets the four collaborators once, while
     * mPatch is replaced on each commit through setPatch.
     */
    public static class SitePatchBuilder {
        sunMaxService mSunMaxService;
        DaggerConfig mDaggerConfig;
        String mSiteID;

        Observable.Transformer mTransformer;
        SitePatch mPatch;
        public sunMaxService getSunMaxService() {
            return mSunMaxService;
        }

        public void setSunMaxService(sunMaxService sunMaxService) {
            mSunMaxService = sunMaxService;
        }

        public DaggerConfig getDaggerConfig() {
            return mDaggerConfig;
        }

        public void setDaggerConfig(DaggerConfig daggerConfig) {
            mDaggerConfig = daggerConfig;
        }

        public String getSiteID() {
            return mSiteID;
        }

        public void setSiteID(String siteID) {
            mSiteID = siteID;
        }

        public Observable.Transformer getTransformer() {
            return mTransformer;
        }

        public void setTransformer(Observable.Transformer transformer) {
            mTransformer = transformer;
        }

        public Object getPatch() {
            return mPatch;
        }

        public void setPatch(SitePatch patch) {
            mPatch = patch;
        }

        /**
         * Nothing is sent until subscription. At that point the create block reads the active
         * organization's ID and emits it once. flatMap then passes the ID, mSiteID and the current
         * mPatch to patchSite and applies mTransformer. Because values are read at subscribe time,
         * setPatch must come first, and every resubscription fetches the organization ID again.
         */
        public Observable<Response> patch() {
            Observable<Response> observable = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> sub) {
                    String organizationID = mDaggerConfig.getActiveOrganization().getId();
                    sub.onNext(organizationID);
                    sub.onCompleted();
                }
            }).flatMap(new Func1<String, Observable<Response>>() {
                @Override
                public Observable<Response> call(String organizationID) {
                    return mSunMaxService.patchSite(organizationID, mSiteID, mPatch).compose(mTransformer);
                }
            });
            return observable;
        }

    }

    @Singleton
    public static class Presenter extends SiteAddEdit {

        @Inject ActionBarOwner mActionBarOwner;
        @Inject @Named("SITE_DATA") SiteData mSiteData;
        @Inject @Named("REGIONS") Regions mRegions;
        @Inject SitePatchBuilder mBuilder;
        @Inject DaggerConfig mDaggerConfig;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            // Seeds the SiteAddEdit model from the SITE_DATA site and the REGIONS list before the
            // parent's onLoad, then installs a secondary toolbar titled with R.string.site_edit.
            initModel(mSiteData.getSite(), mRegions);
            super.onLoad(savedInstanceState);

            ActionBarOwner.Config config = ActionBarOwner.Config.Builder.generateSecondaryToolBarBuilder()
                    .setTextTitleStringResourceID(R.string.site_edit)
                    .generate();
            mActionBarOwner.setConfig(config);

        }

        @Override
        public void handleCommit(final SitePatch orig, final SitePatch patch2) {

            // When the two patches are equal, no request is sent and no dialog appears; the screen
            // simply goes back.
            if (orig.equals(patch2)) {
                Flow.get(getView().getContext()).goBack();
            } else {
                // The event has a single step at index 0, which onCompleted and onError later
                // update and post to the EventBus.
                final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID()).addStep(new TaskProgressEvent.Step(
                        "patch",
                        getView().getContext().getString(R.string.save_site_info),
                        TaskProgressEvent.STEP_IN_PROGRESS
                ));

                final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(getView().getContext(), event);
                progress.show();
                // Registered before the request starts, so dismissing the dialog during or after a
                // save returns to SiteMain; onError replaces this handler.
                progress.onDismiss(new Func0() {
                    @Override
                    public Object call() {
                        // After a save the delayed runnable below has already left this screen.
                        if (!hasView()) return null;
                        // Return to the nearest SiteMain screen in the history
                        Flow flow = Flow.get(getView().getContext());
                        History h = flow.getHistory();
                        Iterator<Object> iterator = h.reverseIterator();
                        while (iterator.hasNext()) {
                            Object path = iterator.next();
                            // Flow.set navigates to the first SiteMain that reverseIterator
                            // yields; if the history holds no SiteMain, the screen stays put.
                            if (path instanceof SiteMain) {
                                Flow.get(getView().getContext()).set(path);
                                break;
                            }
                        }
                        return null;
                    }
                });

                mBuilder.setPatch(patch2);
                // retryWhen lets SSOLogin.retryWithLogin decide whether to resubscribe, which
                // reruns the deferred patch from the start; results arrive on the main thread,
                // where the callbacks touch views and the dialog.
                mBuilder.patch()
                        .retryWhen(SSOLogin.retryWithLogin(mDaggerConfig))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response>() {
                            @Override
                            public void onCompleted() {
                                // After a completed request, the local site is brought in line
                                // with the six patched fields.
                                site().setName(patch2.name);
                                site().setAddress(patch2.address);
                                site().setLatitude(patch2.latitude);
                                site().setLongitude(patch2.longitude);
                                site().setCountry_number(patch2.country_number);
                                site().setCountry_code(patch2.country_code);

                                event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);
                                EventBus.getDefault().post(event);
                                progress.dismissAfterDelay();

                                // After 750 ms on the main looper, the runnable dismisses the
                                // dialog itself and repeats the SiteMain search.
                                Handler handler = new Handler(Looper.getMainLooper());
                                Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.dialog.dismiss();

                                        Flow flow = Flow.get(getView().getContext());
                                        History h = flow.getHistory();
                                        Iterator<Object> iterator = h.reverseIterator();
                                        while (iterator.hasNext()) {
                                            Object path = iterator.next();
                                            if (path instanceof SiteMain) {
                                                Flow.get(getView().getContext()).set(path);
                                                break;
                                            }
                                        }
                                    }
                                };
                                handler.postDelayed(r, 750);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A no-op dismiss handler keeps the user on this screen when the
                                // failed dialog is closed; the positive button is then re-enabled,
                                // and the step is marked failed with the exception message.
                                progress.onDismiss(new Func0() {
                                    @Override
                                    public Object call() {
                                        return null;
                                    }
                                });

                                progress.positiveButton.setEnabled(true);
                                event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                                event.getSteps().get(0).setError(e.getMessage());
                                EventBus.getDefault().post(event);
                            }

                            @Override
                            public void onNext(Response response) {
                            }
                        });
            }
        }
    }



    /**
     * The path supplies no action bar config; the Presenter sets the toolbar itself in onLoad.
     */
    @Override
    public ActionBarOwner.Config getConfig() {
        return null;
    }

}
