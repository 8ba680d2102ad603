/*
 * Defines the gateway scan screen and a presenter that registers a scanned gateway MAC address
 * with the current site. The path holds a provisioning mode, which its inner module hands to the
 * injector. The presenter receives that mode along with the organization ID and the site config.
 * onScan() then drives a two-step progress dialog: a local duplicate check, followed by an
 * add-gateway request whose progress is posted on the event bus. Where the dialog leads when it is
 * dismissed depends on the outcome: onward by mode, back to the site screens on failure, or to
 * login on a 403.
 */
package com.alvavia.sunmax.installer.screens;

import android.content.res.Resources;
import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.dialogs.TaskProgressDialogHolder;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;
import com.alvavia.sunmax.installer.model.Gateway;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.util.BarCodeUtils;
import com.alvavia.sunmax.installer.util.ProvisioningModes;
import com.alvavia.sunmax.installer.view.GatewayScanView;

import dagger.Provides;

import flow.Flow;
import flow.History;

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

@Layout(R.layout.pane_gateway_scan)
@WithModule(GatewayScan.Module.class)
public class GatewayScan extends BasePath {

    /**
     * Module.getMode() reads this field whenever the injector asks for PROVISION_MODE, so
     * setProvisionMode() only affects injections made after it is called.
     */
    int mProvisionMode;

    public GatewayScan(int provisionMode) {
        super();
        this.mProvisionMode = provisionMode;
    }

    public void setProvisionMode(int provisionMode) {
        this.mProvisionMode = provisionMode;
    }

    @Override
    public int getPathResourceName() {
        return R.string.gateway_scan_title;
    }

    @Override
    public boolean showActionbar(){
        return false;
    }

    @dagger.Module(
            injects = {
                    GatewayScanView.class
            },
            addsTo = DaggerConfig.class,
            library = true
    )
    public class Module {
        @Provides @Named("PROVISION_MODE")
        public int getMode(){
            return mProvisionMode;
        }
        @Provides
        BarCodeUtils getBarCodeUtils(){
            return new BarCodeUtils();
        }
    }

    @Singleton
    public static class Presenter extends AnalyticsPresenter<GatewayScanView> {
        @Inject @Named("ORGANIZATION_ID") String mOrgID;
        @Inject @Named("PROVISION_MODE") int mProvisionMode;
        @Inject DaggerConfig mDaggerConfig;
        @Inject DaggerConfig mConfig;

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // A missing organization ID sends the user to the first Login entry met by
            // history.reverseIterator(). If the history holds no Login, the screen stays as it is.
            if (mOrgID == null){
                History history = Flow.get(getView().getContext()).getHistory();
                Iterator<Object> iterator = history.reverseIterator();
                while (iterator.hasNext()){
                    Object st = iterator.next();
                    if (st instanceof Login) {
                        Flow.get(getView().getContext()).set(st);
                        return;
                    }
                }
            }
        }


        public void onCancelClicked() {
            Flow.get(getView().getContext()).goBack();
        }

        /**
         * Builds the message for a failed add-gateway call. Status 400 means the gateway is
         * already provisioned; the text then says whether this site already lists the full MAC.
         * Any other status gives the API error text plus the code, e.g. ": 500". With no response
         * at all, as on a network failure, the exception message is used instead.
         */
        String scanErrorToString(Resources resources, SiteData site, final String mac_address, RetrofitError e) {
            String errorString = "";
            if (e.getResponse() != null && e.getResponse().getStatus() == 400){
                errorString = resources.getString(R.string.gateway_already_provisioned);
                if (site.hasGatewayWithMac(mac_address)){
                    errorString += " " + resources.getString(R.string.already_provisioned_this_site);
                } else{
                    errorString += " " + resources.getString(R.string.already_provisioned_other_site);
                }
            } else {
                if (e.getResponse() != null){
                    errorString = resources.getString(R.string.api_error) + ": " + e.getResponse().getStatus();
                } else {
                    errorString = resources.getString(R.string.api_error) + ": " + e.getMessage();
                }
            }
            return errorString;
        }

        /**
         * Only the Ethernet and AirGateway modes do anything here; in any other mode the scan is
         * ignored and no dialog opens.
         */
        public void onScan(final String macAddress) {
            final Resources resources = getView().getResources();
            if (ProvisioningModes.ETHERNET_PROVISION_MODE == mProvisionMode || ProvisioningModes.AIRGATEWAY_MODE == mProvisionMode ) {

                final Gateway gateway = new Gateway();
                gateway.setMac_address(macAddress);

                // Both steps start as in progress. Step 0 is the local duplicate check and step 1
                // is the server call. The code below updates them by index, so their order must
                // stay as added.
                final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID())
                        .addStep(new TaskProgressEvent.Step("check", resources.getString(R.string.check_mac_address) + " " + macAddress + ".", TaskProgressEvent.STEP_IN_PROGRESS))
                        .addStep(new TaskProgressEvent.Step("put", resources.getString(R.string.add_gateway) + " " + macAddress +".", TaskProgressEvent.STEP_IN_PROGRESS));

                final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(getView().getContext(), event);
                progress.show();

                Func0 goToNextStep = new Func0() {
                    @Override
                    public Object call() {
                        goToNextStep(macAddress);
                        return null;
                    }
                };
                // This dismiss handler stays in force for the duplicate case and for success; only
                // the error path below replaces it.
                progress.onDismiss(goToNextStep);

                final SiteData site = mConfig.getSiteData();

                // Only the part before the first hyphen is matched against known devices, e.g.
                // "AB12-01" is looked up as "AB12". Without a hyphen, the whole string is used.
                Integer device_type_of_mac = site.deviceTypeForMac(macAddress.split("-")[0]);
                if (device_type_of_mac.intValue() != SiteData.DEVICE_TYPE_NONE) {
                    String device_type_str;
                    switch (device_type_of_mac) {
                        case SiteData.DEVICE_TYPE_PANEL:
                            device_type_str = resources.getString(R.string.a_panel);
                            break;
                        case SiteData.DEVICE_TYPE_GATEWAY:
                            device_type_str = resources.getString(R.string.a_gateway);
                            break;
                        case SiteData.DEVICE_TYPE_ENDRUN:
                            device_type_str = resources.getString(R.string.an_endrun);
                            break;
                        default:
                            device_type_str = "??? ";
                    }
                    String errorString = device_type_str + " " + resources.getString(R.string.duplicate_mac);

                    // On a duplicate, no request is sent. Step 0 is marked failed with the device
                    // kind in its text, step 1 stays in progress, and the button is enabled so the
                    // user can close the dialog.
                    progress.positiveButton.setEnabled(true);
                    event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                    event.getSteps().get(0).setError(errorString);
                    EventBus.getDefault().post(event);

                } else {

                    // The check passed, so step 0 is marked done and posted before the request
                    // starts.
                    event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);
                    EventBus.getDefault().post(event);

                    Subscriber<Response> addGatewaySubscriber = new Subscriber<Response>() {
                        @Override
                        public void onCompleted() {
                            // Success marks step 1 done and closes the dialog after a delay; that
                            // dismissal runs the goToNextStep handler set above.
                            event.getSteps().get(1).setStatus(TaskProgressEvent.STEP_OK);
                            EventBus.getDefault().post(event);
                            progress.dismissAfterDelay();
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Any failure first switches the dismiss handler to goBack(), so
                            // closing the dialog returns to the site screens instead of moving on.
                            Func0 goBack = new Func0() {
                                @Override
                                public Object call() {
                                    goBack();
                                    return null;
                                }
                            };
                            progress.onDismiss(goBack);

                            String errorString;
                            if (e instanceof RetrofitError) {
                                final RetrofitError rError = (RetrofitError) e;
                                // A 403 skips the error display. The handler becomes
                                // goToLoginScreen() and the dialog is dismissed at once, so the
                                // user lands on the login screen.
                                if (rError.getResponse() != null && rError.getResponse().getStatus() == 403) {
                                    goBack = new Func0() {
                                        @Override
                                        public Object call() {
                                            goToLoginScreen();
                                            return null;
                                        }
                                    };
                                    progress.onDismiss(goBack);
                                    progress.dialog.dismiss();
                                    return;
                                } else{
                                    errorString = scanErrorToString(resources, site, macAddress, rError);
                                }
                            } else {
                                errorString = e.getMessage();
                            }

                            // Other failures leave the dialog open, with step 1 failed and its
                            // message shown until the user presses the enabled button.
                            progress.positiveButton.setEnabled(true);
                            event.getSteps().get(1).setStatus(TaskProgressEvent.STEP_FAILED);
                            event.getSteps().get(1).setError(errorString);
                            EventBus.getDefault().post(event);
                        }
                        // Individual responses are ignored; only completion or an error changes
                        // the dialog.
                        @Override
                        public void onNext(Response response) {
                        }
                    };

                    // add gateway
                    site.addGateway(gateway, mDaggerConfig).subscribe(addGatewaySubscriber);
                }
            }
        }

        /**
         * Picks the destination once the dialog closes after success or a duplicate. Ethernet mode
         * returns to the site screens, and AirGateway mode opens ConnectAirGateway for the same
         * MAC; other modes do nothing.
         */
        private void goToNextStep(String gatewayMacAddress) {
            if (ProvisioningModes.ETHERNET_PROVISION_MODE == mProvisionMode) {
                goBack();
            } else if (ProvisioningModes.AIRGATEWAY_MODE == mProvisionMode) {
                Flow.get(getView().getContext()).set(new ConnectAirGateway(gatewayMacAddress));
            }
        }

        /**
         * Goes to the first GatewayList or SiteMain met by the history iterator, whichever comes
         * first. If neither is present, nothing changes.
         */
        private void goBack(){
            History history = Flow.get(getView().getContext()).getHistory();
            Iterator<Object> iterator = history.iterator();
            while (iterator.hasNext()){
                Object st = iterator.next();
                if (st instanceof GatewayList) {
                    Flow.get(getView().getContext()).set(st);
                    return;
                }
                if (st instanceof SiteMain) {
                    Flow.get(getView().getContext()).set(st);
                    return;
                }
            }
        }

        /**
         * Goes to the first Login met by the history iterator, or does nothing when the history
         * holds none.
         */
        void goToLoginScreen(){
            History history = Flow.get(getView().getContext()).getHistory();
            Iterator<Object> iterator = history.iterator();
            while (iterator.hasNext()){
                Object st = iterator.next();
                if (st instanceof Login) {
                    Flow.get(getView().getContext()).set(st);
                    return;
                }
            }
        }
    }

}
