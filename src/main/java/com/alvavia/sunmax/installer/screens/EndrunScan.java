/*
 * A Flow screen that takes a device MAC address and registers it as an endrun on a panel array.
 * The path instance carries the panel array ID, which its inner Module exposes to the graph
 * together with a fresh BarCodeUtils. The singleton Presenter hides the action bar on load, and
 * when no organization ID was injected it returns to a Login entry in history. onScan drives a
 * two-step progress dialog: first a local duplicate check against SiteData, then an asynchronous
 * addEndrun call. The success or failure of that call updates the dialog through EventBus posts.
 */
package com.alvavia.sunmax.installer.screens;

import android.content.res.Resources;
import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.dialogs.TaskProgressDialogHolder;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;
import com.alvavia.sunmax.installer.model.Endrun;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.util.BarCodeUtils;
import com.alvavia.sunmax.installer.view.EndrunScanView;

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
 * Scan-connect screen.
 */
@Layout(R.layout.pane_endrun_scan)
@WithModule(EndrunScan.Module.class)
public class EndrunScan extends Path {

    // used by Module.
    String mPanelArrayID;

    /**
     * Leaves mPanelArrayID null, so the module's PANEL_ARRAY_ID binding supplies null.
     */
    public EndrunScan() {

    }

    public EndrunScan(String panelArrayID) {
        this.mPanelArrayID = panelArrayID;
    }

    /**
     * The module is an inner, non-static class so its provider methods can read the enclosing
     * path's mPanelArrayID. As a result, it can only be instantiated from an EndrunScan object.
     */
    @dagger.Module(
            addsTo = DaggerConfig.class,
            library = true,
            injects = {
                    EndrunScanView.class
            }
    )
    public class Module {
        @Provides
        BarCodeUtils getBarCodeUtils() {
            return new BarCodeUtils();
        }

        @Provides @Named("PANEL_ARRAY_ID") String getPanelArrayID() {
            return mPanelArrayID;
        }
    }

    @Singleton
    public static class Presenter extends AnalyticsPresenter<EndrunScanView> {
        @Inject
        ActionBarOwner mActionBarOwner;

        @Inject @Named("SITE_DATA") SiteData mSiteData;
        @Inject @Named("ORGANIZATION_ID") String mOrganizationId;
        @Inject
        DaggerConfig mDaggerConfig;

        @Inject sunMaxService mService;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Starts from the default green toolbar configuration but turns the action bar off for
            // this screen.
            ActionBarOwner.Config config = ActionBarOwner.Config.Builder.generateDefaultGreenToolBarBuilder()
                    .setShowActionBar(false)
                    .generate();
            mActionBarOwner.setConfig(config);

            // History is walked from the newest entry backwards, and Flow is set to the first
            // Login found. If history holds no Login, the screen stays as it is.
            if (mOrganizationId == null) {
                // bring back to the top
                History history = Flow.get(getView().getContext()).getHistory();
                Iterator<Object> iterator = history.reverseIterator();
                while (iterator.hasNext()) {
                    Object o = iterator.next();
                    if (o instanceof Login) {
                        Flow.get(getView().getContext()).set(o);
                        return;
                    }
                }
            }
        }

        /**
         * Turns a RetrofitError from addEndrun into the text shown on the failed step. A 400
         * status shows panel_already_provisioned, followed by a suffix that depends on whether
         * this site's SiteData already lists an endrun with the same MAC. Any other status shows
         * the code; for example, a 500 gives the api_error text followed by ": 500". With no
         * response at all, the exception message is used instead.
         */
        String scanErrorToString(Resources resources,
                              SiteData siteData, String macAddress,
                              RetrofitError retrofitError) {
            String errorString;
            if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 400) {
                errorString = resources.getString(R.string.panel_already_provisioned);

                if (siteData.hasEndrunWithMac(macAddress)) {
                    errorString += " " + resources.getString(R.string.already_provisioned_this_site);
                } else {
                    errorString += " " + resources.getString(R.string.already_provisioned_other_site);
                }

            } else if (retrofitError.getResponse() != null) {
                // display actual HTTP status code.
                errorString = resources.getString(R.string.api_error) + ": "
                        + retrofitError.getResponse().getStatus();
            } else {
                // no response, use the error message
                errorString = resources.getString(R.string.api_error) + ": "
                        + retrofitError.getMessage();
            }

            return errorString;
        }

        public void onScan(final String macAddress, String panelArrayID) {
            final Resources res = getView().getResources();

            final Endrun endrun = new Endrun();
            endrun.setMac_address(macAddress);
            endrun.setPanel_array(panelArrayID);

            // Step "check" sits at index 0 and step "put" at index 1, and both start as in
            // progress. The code below addresses the steps by these indexes, so their order must
            // not change.
            final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID())
                            .addStep(new TaskProgressEvent.Step("check", res.getString(R.string.check_mac_address) + " " + macAddress + ".", TaskProgressEvent.STEP_IN_PROGRESS))
                            .addStep(new TaskProgressEvent.Step("put", res.getString(R.string.add_endrun) + " " + macAddress + ".", TaskProgressEvent.STEP_IN_PROGRESS));

            final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(getView().getContext(),event);

            progress.show();

            // Set before any outcome, so that dismissing the dialog normally returns to the
            // previous screen. Only the 403 case below replaces this handler.
            progress.onDismiss(new Func0<Object>() {
                @Override
                public Object call() {
                    Flow.get(getView().getContext()).goBack();
                    return null;
                }
            });

            // check to make sure this isn't some other device that was already put in.
            String productFamily = macAddress.split("-")[0];
            // Only the text before the first hyphen of macAddress is looked up; if there is no
            // hyphen, the whole string is used. Any result other than DEVICE_TYPE_NONE stops the
            // scan as a duplicate.
            Integer deviceType = mSiteData.deviceTypeForMac(productFamily);
            if (deviceType != SiteData.DEVICE_TYPE_NONE) {
                String badType;
                switch (deviceType) {
                    case SiteData.DEVICE_TYPE_ENDRUN:
                        badType = res.getString(R.string.an_endrun);
                        break;
                    case SiteData.DEVICE_TYPE_GATEWAY:
                        badType = res.getString(R.string.a_gateway);
                        break;
                    case SiteData.DEVICE_TYPE_PANEL:
                        badType = res.getString(R.string.a_panel);
                        break;
                    default:
                        // Fallback text for a type value that none of the three cases covers.
                        badType = "??? ";
                }

                // For example, a gateway match yields the a_gateway string, a space, then the
                // duplicate_mac string.
                String errorString =  badType +  " " + res.getString(R.string.duplicate_mac);
                // Enables the dialog's button so the user can dismiss it after the failure. The
                // method then returns before addEndrun, so nothing is sent to the server.
                progress.positiveButton.setEnabled(true);
                event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                event.getSteps().get(0).setError(errorString);
                EventBus.getDefault().post(event);
                return;
            }

            // The local check passed. Posting now lets the dialog show step 0 as done before the
            // network call starts.
            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);
            EventBus.getDefault().post(event);

            // Emitted responses are ignored. Completion marks step 1 as OK and closes the dialog
            // after a delay.
            mSiteData.addEndrun(endrun, mDaggerConfig).subscribe(new Subscriber<Response>() {
                @Override
                public void onCompleted() {

                    event.getSteps().get(1).setStatus(TaskProgressEvent.STEP_OK);
                    EventBus.getDefault().post(event);
                    progress.dismissAfterDelay();
                }

                @Override
                public void onError(Throwable e) {
                    String errorString;
                    // A 403 swaps the dismiss handler for one that goes to Login and then closes
                    // the dialog at once, so no error text is ever set on step 1.
                    if (e instanceof RetrofitError) {
                        // treat forbidden as special case, log out.
                        if (((RetrofitError) e).getResponse() != null
                                && ((RetrofitError) e).getResponse().getStatus() == 403) {
                            progress.onDismiss(new Func0<Object>() {
                                @Override
                                public Object call() {
                                    goToLoginScreen();
                                    return null;
                                }
                            });
                            progress.dialog.dismiss();

                            return;
                        }
                        errorString = scanErrorToString(res, mSiteData, macAddress, (RetrofitError) e);

                    } else {
                        // other error, use its message
                        errorString = e.getMessage();
                    }

                    // Any other failure leaves the dialog open with step 1 marked failed and its
                    // button enabled for the user to dismiss.
                    progress.positiveButton.setEnabled(true);
                    event.getSteps().get(1).setStatus(TaskProgressEvent.STEP_FAILED);
                    event.getSteps().get(1).setError(errorString);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onNext(Response response) {
                    // don't care about the response, not saving it.
                }
            });
        }

        /**
         * Walks history from the oldest entry forward, unlike onLoad's reverse walk, and sets Flow
         * to the first Login found. If there is no Login, navigation does not change.
         */
        void goToLoginScreen() {
            // bring back to the top
            History history = Flow.get(getView().getContext()).getHistory();
            Iterator<Object> iterator = history.iterator();
            Login login = null;

            while (iterator.hasNext()) {
                Object o = iterator.next();
                if (o instanceof Login) {
                    login = (Login) o;
                    Flow.get(getView().getContext()).set(o);

                    break;
                }
            }
        }
    }
}
