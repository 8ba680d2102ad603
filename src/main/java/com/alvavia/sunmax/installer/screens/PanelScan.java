/*
 * Defines a Flow path for the panel-scan screen that carries a location ID. A Dagger module hands
 * that ID and a new BarCodeUtils to the screen's view, and a singleton presenter registers a
 * scanned panel MAC address with the site. onScan opens a two-step progress dialog. It fails the
 * first step locally when the MAC prefix already matches a device at the site. Otherwise it calls
 * SiteData.addPanel and updates the second step from the result, posting the shared
 * TaskProgressEvent on the default EventBus after each change. A missing organization ID on load,
 * or a 403 response, sends the user to a Login entry found in the Flow history.
 */
package com.alvavia.sunmax.installer.screens;

import android.content.res.Resources;
import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.dialogs.TaskProgressDialogHolder;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;
import com.alvavia.sunmax.installer.model.Panel;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.util.BarCodeUtils;
import com.alvavia.sunmax.installer.view.PanelScanView;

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

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscriber;
import rx.functions.Func0;

/**
 * The screen uses the pane_panel_scan layout, and its injections come from the nested Module.
 */
@Layout(R.layout.pane_panel_scan)
@WithModule(PanelScan.Module.class)
public class PanelScan extends Path {
    /**
     * Stays null when the path is built with the no-argument constructor; Module.getLocationID
     * then provides null.
     */
    String mLocationID;

    public PanelScan() {
    }

    public PanelScan(String locationID) {
        mLocationID = locationID;
    }

    /**
     * Declared as an inner, non-static class so its provider can read the enclosing path's
     * mLocationID; it extends the DaggerConfig graph.
     */
    @dagger.Module(
            addsTo = DaggerConfig.class,
            injects = {
                    PanelScanView.class,
            },
            library = true
    )
    public class Module {
        @Provides
        @Named("LOCATION_ID")
        String getLocationID() {
            return mLocationID;
        }

        // No scope annotation, so every request creates a new BarCodeUtils.
        @Provides
        BarCodeUtils getBarCodeUtils() {
            return new BarCodeUtils();
        }

    }

    @Singleton
    static public class Presenter extends AnalyticsPresenter<PanelScanView> {
        @Inject ActionBarOwner mActionBarOwner;
        @Inject @Named("SITE_DATA") SiteData mSiteData;
        @Inject @Named("ORGANIZATION_ID") String mOrganizationId;
        @Inject DaggerConfig mDaggerConfig;

        /**
         * Hides the action bar, then leaves this screen if no organization ID was injected.
         */
        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ActionBarOwner.Config config = ActionBarOwner.Config.Builder.generateDefaultGreenToolBarBuilder()
                                                  .setShowActionBar(false)
                                                  .generate();
            mActionBarOwner.setConfig(config);
            if (mOrganizationId == null) {
                History h = Flow.get(getView().getContext()).getHistory();
                // Walks history in reverse order and jumps to the first Login found; if there is
                // none, the screen stays where it is.
                Iterator<Object> it = h.reverseIterator();
                while (it.hasNext()) {
                    Object s = it.next();
                    if (s instanceof Login) {
                        Flow.get(getView().getContext()).set(s);
                        break;
                    }
                }
            }
        }

        /**
         * Builds the user-facing text for a failed addPanel call. A 400 response means already
         * provisioned, with a suffix chosen by whether this site already lists the MAC. Any other
         * response gives api_error plus the status, for example "…: 500". With no response at all,
         * the exception message is used instead.
         */
        String scanErrorToString(Resources r, SiteData siteData, String macAddress, RetrofitError err) {
            String ret;
            if (err.getResponse() != null && err.getResponse().getStatus() == 400) {
                ret = r.getString(R.string.panel_already_provisioned);
                if (siteData.hasPanelWithMac(macAddress)) {
                    ret += " " + r.getString(R.string.already_provisioned_this_site);
                } else {
                    ret += " " + r.getString(R.string.already_provisioned_other_site);
                }
            } else if (err.getResponse() != null) {
                ret = r.getString(R.string.api_error) + ": " + err.getResponse().getStatus();
            } else {
                ret = r.getString(R.string.api_error) + ": " + err.getMessage();
            }
            return ret;
        }

        /**
         * The locationID argument, not the path's mLocationID, is what reaches addPanel.
         */
        public void onScan(final String macAddress, String locationID) {
            final Resources r = getView().getResources();
            final Panel panel = new Panel();
            panel.setMi_mac_address(macAddress);

            // Step 0 ("check") is the local duplicate test and step 1 ("put") is the server call;
            // both start in progress, and later code addresses them by index.
            final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID())
                                                    .addStep(new TaskProgressEvent.Step("check", r.getString(R.string.check_mac_address) + " " + macAddress + ".", TaskProgressEvent.STEP_IN_PROGRESS))
                                                    .addStep(new TaskProgressEvent.Step("put",   r.getString(R.string.add_panel) + ".", TaskProgressEvent.STEP_IN_PROGRESS));
            final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(getView().getContext(), event);
            progress.show();
            // The default dismiss action goes back one screen; the 403 branch below replaces it.
            progress.onDismiss(new Func0() {
                @Override public Object call() {
                    Flow.get(getView().getContext()).goBack();
                    return null;
                }
            });
            // device type already registered for this MAC at the site (0 = none)
            Integer dupe = mSiteData.deviceTypeForMac(macAddress.split("-")[0]);
            if (dupe != SiteData.DEVICE_TYPE_NONE) {
                String errorMsg = "??? ";
                switch (dupe) {
                    case SiteData.DEVICE_TYPE_PANEL:
                        errorMsg = r.getString(R.string.a_panel);
                        break;
                    case SiteData.DEVICE_TYPE_GATEWAY:
                        errorMsg = r.getString(R.string.a_gateway);
                        break;
                    case SiteData.DEVICE_TYPE_ENDRUN:
                        errorMsg = r.getString(R.string.an_endrun);
                        break;
                }
                errorMsg += " " + r.getString(R.string.duplicate_mac);
                // Enables the dialog's button so the user can dismiss the failure, then returns
                // before any network call.
                progress.positiveButton.setEnabled(true);
                event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                event.getSteps().get(0).setError(errorMsg);
                EventBus.getDefault().post(event);
                return;
            }

            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);
            EventBus.getDefault().post(event);

            // The progress steps are changed only from this subscriber's callbacks, each followed
            // by a repost so the dialog refreshes.
            mSiteData.addPanel(panel, locationID, mDaggerConfig)
              .subscribe(new Subscriber<Response>() {
                // On success, marks put as OK and lets the dialog dismiss itself after a delay.
                @Override public void onCompleted() {
                    event.getSteps().get(1).setStatus(TaskProgressEvent.STEP_OK);
                    EventBus.getDefault().post(event);
                    progress.dismissAfterDelay();
                }
                @Override public void onError(Throwable e) {
                    progress.positiveButton.setEnabled(true);
                    event.getSteps().get(1).setStatus(TaskProgressEvent.STEP_FAILED);
                    String errorString = null;
                    if (e instanceof RetrofitError) {
                        RetrofitError err = (RetrofitError)e;
                        // For a 403, the dismiss callback is replaced with goToLoginScreen before
                        // the dialog is dismissed, so the user lands on Login instead of going
                        // back.
                        if (err.getResponse() != null && err.getResponse().getStatus() == 403) {
                            progress.onDismiss(new Func0() {
                                @Override public Object call() {
                                    goToLoginScreen();
                                    return null;
                                }
                            });
                            // don't show the error since we are redirecting to the login screen
                            progress.dialog.dismiss();
                            return;
                        } else {
                            // Every other Retrofit failure goes through scanErrorToString; any
                            // other throwable shows its own message.
                            errorString = scanErrorToString(r, mSiteData, macAddress, err);
                        }
                    } else {
                        errorString = e.getMessage();
                    }
                    event.getSteps().get(1).setError(errorString);
                    EventBus.getDefault().post(event);
                }
                // The response body is ignored; success is judged only by onCompleted.
                @Override public void onNext(Response response) { }
            });
        }

        /**
         * Iterates history in its normal iteration order and switches to the first Login found;
         * with no Login in history, nothing changes.
         */
        void goToLoginScreen() {
            History h = Flow.get(getView().getContext()).getHistory();
            Login l;
            for (Object s : h) {
                if (s instanceof Login) {
                    l = (Login) s;
                    Flow.get(getView().getContext()).set(s);
                    break;
                }
            }
        }
    }
}
