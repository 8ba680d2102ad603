/*
 * Shows the list of sites for the active organization and lets the user open a site or delete one.
 * The nested Module gives Dagger an observable of sites. It reads the organization id only when
 * subscribed, asks sunMaxService for that organization's sites, streams the response into Site
 * objects and applies the shared RX_TRANSFORMER. The singleton Presenter resets the view on every
 * load. It then either returns to the latest Login screen in the Flow history when no organization
 * id was injected, or subscribes to the sites and fills the view sorted by name. A click stores
 * the chosen site in the shared SITE_DATA, refreshes site data through DaggerConfig and moves to
 * SiteMain. A long click asks for confirmation, deletes the site, reports progress through an
 * EventBus event and fetches the list again. All service calls retry through
 * SSOLogin.retryWithLogin.
 */
package com.alvavia.sunmax.installer.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.dialogs.TaskProgressDialogHolder;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;
import com.alvavia.sunmax.installer.model.Site;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.networking.StreamContentIntoArrayType;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.util.SSOLogin;
import com.alvavia.sunmax.installer.view.SitesListView;

import dagger.Provides;

import flow.Flow;
import flow.History;
import flow.path.Path;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Flow path for the sites screen; the annotations tie it to its module and to the pane_sites_list
 * layout.
 */
@SuppressWarnings("WeakerAccess")
@WithModule(SitesList.Module.class)
@Layout(R.layout.pane_sites_list)
public class SitesList extends Path {

    /**
     * Adds to the DaggerConfig graph and is marked library, so the SITES binding is not flagged
     * when a graph leaves it unused.
     */
    @dagger.Module(injects = {SitesListView.class}, addsTo = DaggerConfig.class,
            library = true) public class Module {

        // Wrapping the id lookup in Observable.create delays it until subscription, so each
        // subscriber reads the organization that is active at that moment rather than at injection
        // time.
        @Provides @Named("SITES") Observable<Site> getSites(final sunMaxService service, final DaggerConfig daggerConfig,
                @Named("RX_TRANSFORMER") final Observable.Transformer transformer) {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override public void call(Subscriber<? super String> subscriber) {
                    // This runs once per subscription and emits exactly one id followed by
                    // completion, so the flatMap below issues exactly one getSites request.
                    String organizationID = daggerConfig.getActiveOrganization().getId();
                    subscriber.onNext(organizationID);
                    subscriber.onCompleted();
                }
            }).flatMap(new Func1<String, Observable<Site>>() {
                @Override public Observable<Site> call(String organizationID) {
                    // StreamContentIntoArrayType is applied as a flatMap function, turning each
                    // response into an observable of Site values. onBackpressureBuffer holds those
                    // values until the downstream asks for them.
                    return service.getSites(organizationID).flatMap(
                            new StreamContentIntoArrayType<>(new ObjectMapper(), Site.class)).onBackpressureBuffer()
                            .filter(new Func1<Site, Boolean>() {
                                @Override public Boolean call(Site site) {
                                    return true;
                                }
                            });

                }
            }).compose(transformer);
        }


    }

    /**
     * Singleton presenter, so its fields and flags outlive a single view; onLoad resets the flags
     * for that reason. It also listens for clicks and long clicks on the list.
     */
    @Singleton public static class Presenter extends AnalyticsPresenter<SitesListView> implements AdapterView.OnItemClickListener,
            AdapterView.OnItemLongClickListener {
        @Inject sunMaxService mService;
        @Inject @Named("SITE_DATA") SiteData mActiveSiteData;
        @Inject @Named("ORGANIZATION_ID") String mOrganizationId;
        @Inject @Named("RX_TRANSFORMER") Observable.Transformer mTransformer;
        @Inject @Named("DEFAULT_GREEN_TOOLBAR") ActionBarOwner.Config.Builder mToolbarBuilder;
        @Inject ActionBarOwner mActionBarOwner;
        @Inject @Named("SITES") Observable<Site> mSites;
        @Inject DaggerConfig mDaggerConfig;

        /**
         * Blocks a second site selection while one is in progress. onItemClick sets it, and both
         * its onCompleted and onError clear it.
         */
        boolean mSiteLoading;

        /**
         * Records whether the last fetch returned any site. onCompleted uses it to show either the
         * list or the welcome call to action.
         */
        boolean mHasOneSite = false;

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ActionBarOwner.Config config =
                    mToolbarBuilder.setTextTitleStringResourceID(R.string.sites_list_title).generate();
            mActionBarOwner.setConfig(config);

            // The view is cleared and both flags reset before any fetch starts, so entries and
            // state from an earlier load are not carried over.
            getView().showSites(false);
            getView().clearSites();
            mHasOneSite = false;
            mSiteLoading = false;
            if (mOrganizationId == null) {
                // No organization selected: go back to the most recent Login screen in the history
                History history = Flow.get(getView().getContext()).getHistory();
                // Walking the history from newest to oldest picks the most recent Login entry. If
                // the history holds none, the loop ends without navigating and no fetch starts.
                for(Iterator<Object> it = history.reverseIterator(); it.hasNext();) {
                    Object entry = it.next();
                    if (entry instanceof Login) {
                        Flow.get(getView().getContext()).set(entry);
                        break;
                    }
                }
            } else {
                fetchSites();
                // Regions are read alongside the site fetch; the two calls do not wait on each
                // other.
                mDaggerConfig.readRegions();
            }

        }

        /**
         * toList collects every site into one list, so onNext runs once with the complete,
         * possibly empty, list and then onCompleted updates the view.
         */
        private void fetchSites() {
            // A hasView check guards every view call in this method, because the subscriber can
            // finish after the view has been detached.
            if (hasView()) {
                getView().showProgressIndicator(true);
            }
            mSites.retryWhen(SSOLogin.retryWithLogin(mDaggerConfig)).toList().subscribe(new Subscriber<List<Site>>() {
                @Override public void onCompleted() {
                    if (hasView()) {
                        // When a site is already active, for example after coming back from
                        // SiteMain, the list scrolls to it.
                        if (mActiveSiteData.getSite() != null) {
                            getView().scrollToSite(mActiveSiteData.getSite());
                        }
                        getView().showProgressIndicator(false);
                        // showSites and showWelcomeCallToAction always get opposite values, so
                        // exactly one of the two is shown.
                        getView().showSites(mHasOneSite);
                        getView().showWelcomeCallToAction(!mHasOneSite);
                    }
                }

                @Override public void onError(Throwable e) {
                    if (hasView()) {
                        getView().showProgressIndicator(false);
                        getView().onError(e.getMessage());
                    }
                }

                @Override public void onNext(List<Site> sites) {
                    // The flag is set before the hasView check, so it stays correct even when no
                    // view is attached to receive the sites.
                    mHasOneSite = !sites.isEmpty();
                    if (hasView()) {
                        // Sorting is case-insensitive by name and changes the list in place. For
                        // example, "beta", "Alpha", "Gamma" becomes "Alpha", "beta", "Gamma".
                        Collections.sort(sites, new Comparator<Site>() {
                            @Override public int compare(Site lhs, Site rhs) {
                                return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                            }
                        });
                        for (Site site : sites) {
                            getView().addCustomer(site);
                        }
                    }
                }
            });
        }

        @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Taps that arrive while a site is still loading are ignored.
            if (mSiteLoading) {
                return;
            } else {
                mSiteLoading = true;
            }
            // The site comes from the adapter at the tapped position.
            final Site selectedSite = (Site) adapterView.getAdapter().getItem(position);
            getView().showProgressIndicator(true);
            // The chosen site is stored in the shared SITE_DATA before the update observable is
            // built and subscribed.
            mActiveSiteData.setSite(selectedSite);
            mDaggerConfig.updateSiteDataObservable().retryWhen(SSOLogin.retryWithLogin(mDaggerConfig)).subscribe(
                    new Subscriber<Boolean>() {
                        @Override public void onCompleted() {
                            mSiteLoading = false;
                            getView().showProgressIndicator(false);
                            // Navigation to SiteMain happens only after the update completes,
                            // which follows any retries through login.
                            Flow.get(getView().getContext()).set(new SiteMain());
                        }

                        @Override public void onError(Throwable e) {
                            Log.e("SitesList", "onItemClick updateSiteData error", e);
                            // Clearing the flag on error lets the user tap a site again.
                            mSiteLoading = false;
                            getView().showProgressIndicator(false);
                            getView().onError(e.getMessage());
                        }

                        // Emitted values are ignored; only completion or failure matters.
                        @Override public void onNext(Boolean o) {}
                    });
        }

        /**
         * Deletion only happens after the confirmation dialog. Returning true consumes the long
         * press, so no ordinary click is handled for it.
         */
        @Override public boolean onItemLongClick(final AdapterView<?> adapterView, View view, final int position, long l) {
            new AlertDialog.Builder(getView().getContext()).setTitle(R.string.dialog_verify_site_deletion_title)
                    .setMessage(R.string.dialog_verify_site_deletion_message)
                    .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
                        @Override public void onClick(final DialogInterface dialog, int i) {
                            // The site is read at the moment the user confirms, using the position
                            // captured at the long press.
                            Site selectedSite = (Site) adapterView.getAdapter().getItem(position);

                            // The event has a fresh random id and a single step, "put", whose text
                            // is the dialog title followed by the site name in quotes, and it
                            // starts as in progress.
                            final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID())
                                    .addStep(new TaskProgressEvent.Step("put",
                                    getView().getContext().getString(R.string.dialog_verify_site_deletion_title) + " '" +
                                            selectedSite.getName() + "'.", TaskProgressEvent.STEP_IN_PROGRESS));
                            final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(getView()
                                    .getContext(), event);
                            progress.show();
                            // The delete request uses the injected organization id, retries
                            // through SSOLogin and then applies the shared transformer, like the
                            // sites fetch.
                            mService.deleteSite(mOrganizationId, selectedSite.getId())
                                    .retryWhen(SSOLogin.retryWithLogin(mDaggerConfig)).compose(mTransformer)
                                    .subscribe(new Subscriber<Object>() {
                                        @Override public void onCompleted() {
                                            // The single step is index 0. It is marked OK before
                                            // the event is posted on the default EventBus.
                                            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);
                                            EventBus.getDefault().post(event);
                                            progress.dismissAfterDelay();
                                            // Clearing the active site data and reloading the list
                                            // can throw. Such failures are only logged, so the
                                            // confirmation dialog below is still dismissed.
                                            try {
                                                mDaggerConfig.setActiveSiteData(null);
                                                getView().clearSites();
                                                // The list is fetched again from the service, so the
                                                // deleted site disappears without a local removal.
                                                fetchSites();
                                            } catch (Exception e) {
                                                Log.e("SitesList", "FAIL", e);
                                            }
                                            dialog.dismiss();
                                        }

                                        @Override public void onError(Throwable e) {
                                            // On failure the progress dialog's positive button is
                                            // enabled and the step is marked failed with the error
                                            // message.
                                            progress.positiveButton.setEnabled(true);
                                            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                                            event.getSteps().get(0).setError(e.getMessage());
                                            EventBus.getDefault().post(event);
                                            dialog.dismiss();
                                        }

                                        @Override public void onNext(Object o) {}
                                    });

                        }
                    }).setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return true;
        }
    }

    /**
     * No-argument constructor; the screen carries no state of its own.
     */
    public SitesList() {

    }
}
