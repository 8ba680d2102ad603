/*
 * Defines the panel pager screen as a Flow path, tying it to the pane_panel_pager layout and to a
 * Dagger module that exposes the hosting MainActivity. When loaded, its singleton presenter sets a
 * toolbar titled with the current site's name, hooks the activity's delete-all-panels action to a
 * confirmation dialog, and attaches a PanelPagerAdapter to the view's pager. If no organization id
 * was injected, it sends navigation back to a Login entry in the history. Confirming the dialog
 * runs the site's delete-all request through the injected Rx transformer and reports progress
 * through a one-step TaskProgressEvent posted on the default EventBus.
 */
package com.alvavia.sunmax.installer.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.MainActivity;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.PanelPagerAdapter;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.dialogs.TaskProgressDialogHolder;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.PanelPagerView;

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
import rx.functions.Action0;
import rx.functions.Func0;

@Layout(R.layout.pane_panel_pager)
@WithModule(PanelPager.Module.class)
public class PanelPager extends Path {

    /**
     * Lets PanelPagerView be injected from a graph that extends DaggerConfig; library = true keeps
     * the MainActivity provider from being reported when it goes unused.
     */
    @dagger.Module(injects = PanelPagerView.class, addsTo = DaggerConfig.class, library = true)
    public class Module {
        @Provides
        MainActivity getActivity(ActionBarOwner actionBarOwner) {
            // The cast requires the ActionBarOwner's activity context to be a MainActivity; any
            // other context type throws ClassCastException here.
            return (MainActivity) actionBarOwner.getActivity().getContext();
        }
    }

    @Singleton
    public static class Presenter extends AnalyticsPresenter<PanelPagerView> {
        @Inject
        @Named("SITE_DATA")
        SiteData mSiteData;

        @Inject
        @Named("DEFAULT_GREEN_TOOLBAR")
        ActionBarOwner.Config.Builder mToolbarBuilder;

        @Inject
        ActionBarOwner mActionBarOwner;

        /**
         * A null value here triggers the redirect to Login in onLoad.
         */
        @Inject
        @Named("ORGANIZATION_ID")
        String mOrganizationId;

        @Inject
        DaggerConfig mDaggerConfig;

        @Inject
        @Named("RX_TRANSFORMER")
        Observable.Transformer mTransformer;

        @Inject
        MainActivity mActivity;

        @Inject
        public Presenter() {}

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // The title is the site name from the injected SiteData and the menu is panel_menu;
            // generate turns the builder's settings into the config applied below.
            final ActionBarOwner.Config config = mToolbarBuilder
                    .setTextTitle(mSiteData.getSite().getName())
                    .setMenuResourceID(R.menu.panel_menu)
                    .generate();

            // Gives the activity a callback that opens the delete-all confirmation dialog in
            // onDeleteAllPanels.
            mActivity.setDeleteAllPanelsAction(new Action0() {
                @Override
                public void call() {
                    onDeleteAllPanels();
                }
            });

            mActionBarOwner.setConfig(config);

            // The view-dependent steps run only while a view is attached; the toolbar config and
            // the activity action above are set either way.
            if (hasView()) {
                // A new adapter is built on each load with the view's context.
                getView().mViewPager.setAdapter(new PanelPagerAdapter(getView().getContext()));

                // When no organization id is injected, the history is walked in reverse for a
                // Login entry to return to; if none is found, navigation is left unchanged.
                if (mOrganizationId == null) {
                    History history = Flow.get(getView().getContext()).getHistory();
                    Iterator<Object> historyIterator = history.reverseIterator();

                    while (historyIterator.hasNext()) {
                        Object entry = historyIterator.next();

                        // navigate to the first Login screen found in the history using flow.set
                        if (entry instanceof Login) {

                            // set moves Flow to that existing entry, and break stops at the first
                            // match, so any later Login entries are ignored.
                            Flow.get(getView().getContext()).set(entry);
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Uses getView() for the dialog context, so a view must be attached when this runs; only
         * the yes button starts the deletion, and no just dismisses the dialog.
         */
        public void onDeleteAllPanels() {
            new AlertDialog.Builder(getView().getContext())
                    .setTitle(R.string.dialog_verify_site_delete_all_panels_title)
                    .setMessage(R.string.dialog_verify_site_delete_all_panels_message)
                    .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // A random UUID identifies this task, and its single step, keyed
                            // delete, starts in progress; it is step index 0, which both
                            // subscriber callbacks update.
                            final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID())
                                    .addStep(new TaskProgressEvent.Step("delete",
                                            getView().getContext().getString(R.string.delete_all_panels), TaskProgressEvent.STEP_IN_PROGRESS));

                            final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(getView().getContext(), event);

                            progress.show();

                            // Dismissing the progress dialog also closes the confirmation dialog;
                            // the callback returns null because Func0 must return a value.
                            progress.onDismiss(new Func0(){
                                @Override
                                public Object call() {
                                    dialog.dismiss();
                                    return null;
                                }

                            });

                            // deleteAllPanels takes the injected DaggerConfig, and compose applies
                            // the RX_TRANSFORMER to the stream before subscribing.
                            mSiteData.deleteAllPanels(mDaggerConfig)
                                    .compose(mTransformer)
                                    .subscribe(new Subscriber() {
                                        @Override
                                        public void onCompleted() {
                                            // On success the step becomes OK, the updated event is
                                            // posted for listeners, and the progress dialog closes
                                            // after a delay.
                                            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);

                                            EventBus.getDefault().post(event);

                                            progress.dismissAfterDelay();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // On failure the progress dialog is not dismissed; its
                                            // positive button is enabled, and the step is marked
                                            // failed with the exception's message before the event
                                            // is posted.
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
                    })
                    .setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }
    }
}
