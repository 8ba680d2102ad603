/*
 * Flow screen that summarizes one site: its address, its name, a map position, and a list of
 * install steps. The nested Module extends the application graph with a TaskBuilder and the
 * MainActivity. Presenter starts watching the shared SiteData when it loads and rebuilds the step
 * list from SiteData counts and flags on every put. It stops watching when its scope exits.
 * Tapping a step moves to another screen, and long-pressing the gateway or panel step asks for
 * confirmation before deleting all of them, with a progress dialog that reports the outcome over
 * EventBus. Without an organization id, the presenter sends the user back to a Login entry in the
 * history.
 */
package com.alvavia.sunmax.installer.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.MainActivity;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.dialogs.TaskProgressDialogHolder;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;
import com.alvavia.sunmax.installer.model.InstallStep;
import com.alvavia.sunmax.installer.model.Regions;
import com.alvavia.sunmax.installer.model.Site;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.util.TaskBuilder;
import com.alvavia.sunmax.installer.view.SiteMainView;

import dagger.Provides;

import flow.Flow;
import flow.History;
import flow.path.Path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * WithModule attaches Module to this screen's graph, and Layout names the layout inflated for it.
 */
@WithModule(SiteMain.Module.class)
@Layout(R.layout.pane_site_main)
public class SiteMain extends Path {
    /**
     * addsTo makes this graph an extension of the DaggerConfig graph, so the presenter can receive
     * bindings from both.
     */
    @dagger.Module(injects = SiteMainView.class, addsTo = DaggerConfig.class, library = true)
    public class Module {
        @Provides @Singleton TaskBuilder getTasks() {
            return new TaskBuilder();
        }
        /**
         * Casts the context of the action bar owner's activity, so it throws ClassCastException if
         * that context is not a MainActivity.
         */
        @Provides MainActivity getActivity(ActionBarOwner owner) {
            return (MainActivity) owner.getActivity().getContext();
        }
    }

    /**
     * As a singleton the presenter can outlive a single view, which is why the observer
     * registration is tracked in mObserving.
     */
    @Singleton
    public static class Presenter extends AnalyticsPresenter<SiteMainView> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SiteData.Observer {
        @Inject @Named("SITE_DATA") SiteData mSiteData;
        @Inject @Named("REGIONS") Regions mRegions;
        @Inject TaskBuilder mTaskBuilder;
        @Inject DaggerConfig mDaggerConfig;
        @Inject @Named("DEFAULT_GREEN_TOOLBAR") ActionBarOwner.Config.Builder mToolbarBuilder;
        @Inject ActionBarOwner mActionBarOwner;
        @Inject @Named("ORGANIZATION_ID") String mOrganizationId;
        @Inject @Named("RX_TRANSFORMER") Observable.Transformer mTransformer;
        @Inject sunMaxService mService;

        /**
         * onLoad can run again for each new view, and this flag keeps the presenter from
         * registering itself with SiteData more than once.
         */
        boolean mObserving = false;

        @Override
        public void onSiteDataPut(SiteData data) {
            // Any put into SiteData rebuilds the address, name and step list from scratch.
            updateInstallSteps();
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            if(!hasView()) {
                return;
            }

            // A null organization id means no one is signed in. The loop navigates to the first
            // Login entry it finds in the history. If there is none, it returns without observing
            // or filling the view.
            if(mOrganizationId == null) {
                History history = Flow.get(getView().getContext()).getHistory();
                Iterator<Object> iterator = history.reverseIterator();
                while(iterator.hasNext()) {
                    Object historyObject = iterator.next();
                    if(historyObject instanceof Login) {
                        Flow.get(getView().getContext()).set(historyObject);
                        return;
                    }
                }
            } else {
                // Registering before the first update means later puts also refresh the screen.
                observe();

                // While no site is loaded, the toolbar title is an empty string.
                ActionBarOwner.Config config = mToolbarBuilder.setTextTitle(mSiteData.getSite() != null ? mSiteData.getSite().getName() : "").generate();
                mActionBarOwner.setConfig(config);

                onUpdateLocation();
                updateInstallSteps();
            }
        }

        @Override
        protected void onExitScope() {
            super.onExitScope();
            // The site data outlives this screen, so it lets go of the presenter here.
            mSiteData.removeObserver(this);
            // Resetting the flag lets a later onLoad register the presenter again.
            mObserving = false;
        }

        private void observe() {
            if(!mObserving) {
                mSiteData.addObserver(this);
                mObserving = true;
            }
        }

        private void updateInstallSteps() {
            // Without a view or a site this does nothing. The list is hidden and cleared before
            // being refilled, so repeated calls do not pile up duplicate steps.
            if (hasView()) {
                Site site = mSiteData.getSite();
                if(site != null) {
                    getView().onSetAddress(site.getAddress());
                    getView().onUsernameSet(site.getName());

                    getView().showTasks(false);
                    getView().onClearTasksRequested();

                    // Micro-inverter setup counts as done only when panel arrays exist, no panel
                    // location is empty, and there is at least one panel.
                    mTaskBuilder.setMicroInvertersSetup(mSiteData.hasPanelArrays() && !mSiteData.hasEmptyPanelLocations() && mSiteData.getPanels().size() > 0);
                    mTaskBuilder.setGatewaySetup(mSiteData.getGateways().size() > 0);

                    // The country number is stored as a string. A null value becomes 0, and a
                    // non-numeric value would throw NumberFormatException. For example, with
                    // country "44", no end runs, and regionRequiresEndRun(44) true, end runs are
                    // allowed but not yet set up. With a null country they are allowed only once
                    // an end run exists.
                    Integer countryNumber = site.getCountry_number() == null ? 0 : Integer.parseInt(site.getCountry_number());
                    mTaskBuilder.setEndRunsAllowed((mSiteData.getEndruns().size() > 0  || (countryNumber > 0 && mRegions.regionRequiresEndRun(countryNumber))));
                    mTaskBuilder.setEndRunsSetup(mSiteData.getEndruns().size() > 0);

                    // The builder turns the flags set above into the ordered steps, and each one
                    // is added to the view.
                    ArrayList<InstallStep> steps = mTaskBuilder.build(getView().getContext());
                    for(InstallStep step : steps) {
                        getView().addInstallStep(step);
                    }

                    getView().showTasks(true);
                }

            }
        }

        private void onUpdateLocation() {
            if(hasView()) {
                // The latitude and longitude strings are parsed only after hasValidCoordinates
                // passes. Otherwise the view is told that there are no coordinates.
                if (mSiteData != null && mSiteData.getSite() != null && mSiteData.getSite().hasValidCoordinates()) {
                    getView().onCoordinatesFound(Double.parseDouble(mSiteData.getSite().getLatitude()), Double.parseDouble(mSiteData.getSite().getLongitude()));
                } else {
                    getView().onCoordinatesNotAvailable();
                }
            }
        }

        public void onDeleteAllGateways() {
            // Shows a yes/no dialog. Yes deletes every gateway through SiteData while a progress
            // dialog tracks a single "delete" step. No just closes the dialog.
            new AlertDialog.Builder(getView().getContext()).setTitle(R.string.dialog_verify_site_delete_all_gateways_title)
                    .setMessage(R.string.dialog_verify_site_delete_all_gateways_message)
                    .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // The random UUID identifies this task's progress events. The event
                            // holds exactly one step, which is why the callbacks below always use
                            // index 0.
                            final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID()).addStep(
                                    new TaskProgressEvent.Step("delete", getView().getContext().getString(R.string.delete_all_gateways), TaskProgressEvent.STEP_IN_PROGRESS)
                            );
                            final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(getView().getContext(), event);
                            progress.show();
                            // Dismissing the progress dialog also closes the confirmation dialog
                            // underneath it.
                            progress.onDismiss(new Func0() {
                                @Override
                                public Object call() {
                                    dialog.dismiss();
                                    return null;
                                }
                            });

                            // The deletion runs through the injected RX_TRANSFORMER. onNext
                            // ignores every item, so only completion or error changes the step.
                            mSiteData.deleteAllGateways(mDaggerConfig)
                                    .compose(mTransformer)
                                    .subscribe(new Subscriber() {
                                        @Override
                                        public void onCompleted() {
                                            // On success the step is marked OK, the updated event
                                            // is posted, and the progress dialog closes after a
                                            // delay.
                                            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);
                                            EventBus.getDefault().post(event);
                                            progress.dismissAfterDelay();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // On failure the positive button is enabled again and
                                            // the step carries the error message.
                                            // dismissAfterDelay is not called, so the dialog stays
                                            // open until the user dismisses it.
                                            progress.positiveButton.setEnabled(true);
                                            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                                            event.getSteps().get(0).setError(e.getMessage());
                                            EventBus.getDefault().post(event);
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                        }
                                    });

                        }
                    }).setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

        public void onDeleteAllPanels() {
            // Same flow as onDeleteAllGateways, but it calls deleteAllPanels and uses the panel
            // strings.
            new AlertDialog.Builder(getView().getContext()).setTitle(R.string.dialog_verify_site_delete_all_panels_title)
                    .setMessage(R.string.dialog_verify_site_delete_all_panels_message)
                    .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID()).addStep(
                                    new TaskProgressEvent.Step("delete", getView().getContext().getString(R.string.delete_all_panels), TaskProgressEvent.STEP_IN_PROGRESS)
                            );
                            final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(getView().getContext(), event);
                            progress.show();
                            progress.onDismiss(new Func0() {
                                @Override
                                public Object call() {
                                    dialog.dismiss();
                                    return null;
                                }
                            });

                            mSiteData.deleteAllPanels(mDaggerConfig)
                                    .compose(mTransformer)
                                    .subscribe(new Subscriber() {
                                        @Override
                                        public void onCompleted() {
                                            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);
                                            EventBus.getDefault().post(event);
                                            progress.dismissAfterDelay();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            progress.positiveButton.setEnabled(true);
                                            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                                            event.getSteps().get(0).setError(e.getMessage());
                                            EventBus.getDefault().post(event);
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                        }
                                    });

                        }
                    }).setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter item is cast to InstallStep, and its step number chooses the next
            // screen. Numbers other than those in the cases below do nothing.
            InstallStep step = (InstallStep)(parent.getAdapter().getItem(position));

            switch (step.getStep() ) {
                case 0:
                    Flow.get(getView().getContext()).set(new SiteInfo());
                    break;
                // When at least one gateway exists, step 3 opens the gateway list. With none, it
                // opens the connection options instead.
                case 3:
                    if(mSiteData.getGateways().size() > 0) {
                        Flow.get(getView().getContext()).set(new GatewayList());
                    } else {
                        Flow.get(getView().getContext()).set(new GatewayConnectOptions());
                    }
                    break;
                case 4:
                    Flow.get(getView().getContext()).set(new PanelPager());
                    break;
                case 5:
                    Flow.get(getView().getContext()).set(new TestingList());
                    break;
                case 6:
                    Flow.get(getView().getContext()).set(new EndrunList());
                    break;
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            InstallStep step = (InstallStep)(parent.getAdapter().getItem(position));

            // Only step 3 (gateways) and step 4 (panels) offer a delete-all action on long press.
            switch (step.getStep() ) {
                case 3:
                    onDeleteAllGateways();
                    break;

                case 4:
                    onDeleteAllPanels();
                    break;
            }

            return true; // consume event by default
        }
    }
}
