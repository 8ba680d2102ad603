/*
 * Defines the screen that confirms a scanned QR code and registers the gateway it names. The path
 * object holds the scanned text and the provisioning mode. Its inner Module exposes both values to
 * injection, and the singleton Presenter receives them. On load, the Presenter splits the text
 * into a hex MAC part and a serial part. It then either shows the formatted MAC or, for bad input,
 * shows a toast and sends the view back to rescan. When the user continues, onNextClicked passes
 * the MAC to onScanHappened. That method posts the MAC to the site's gateway list, and on success
 * or a 409 conflict it navigates to the next screen for the current mode.
 */
package com.alvavia.sunmax.installer.screens;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.Gateway;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.util.BarCodeUtils;
import com.alvavia.sunmax.installer.util.ProvisioningModes;
import com.alvavia.sunmax.installer.view.QRConfirmationView;

import dagger.Provides;

import flow.Flow;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscriber;

@Layout(R.layout.pane_qr_confirmation)
@WithModule(QRConfirmation.Module.class)
public class QRConfirmation extends BasePath {

    private String mContent;
    private int mProvisionMode;


    /**
     * The values are kept on the path so the inner Module can read them later, when injection
     * runs.
     */
    public QRConfirmation(String content, int provisionMode){
        mContent = content;
        mProvisionMode = provisionMode;
    }

    @Override
    public boolean showActionbar() {
        return true;
    }

    @Override
    public int getPathResourceName() {
        return R.string.qr_confirmation_title;
    }


    /**
     * Module is a non-static inner class, so its provider methods read the enclosing path's
     * fields, and it can only be created from a QRConfirmation instance.
     */
    @dagger.Module(addsTo = DaggerConfig.class, injects = QRConfirmationView.class, library = true)
    public class Module {

        @Provides
        @Named("QR_CODE_CONTENT")
        public String getMacAddress(){
            // Returns the full scanned text, including the dash and serial, not only the MAC part.
            return mContent;
        }

        @Provides
        BarCodeUtils getBarCodeUtils(){
            // This provider is unscoped, so each injection receives a new BarCodeUtils.
            return new com.alvavia.sunmax.installer.util.BarCodeUtils();
        }

        @Provides
        @Named("PROVISION_MODE")
        public int getMode(){
            return mProvisionMode;
        }
    }


    @Singleton
    public static class Presenter extends AnalyticsPresenter<QRConfirmationView> {

        @Inject
        DaggerConfig mDaggerConfig;
        @Inject
        @Named("QR_CODE_CONTENT")
        String mQRCodeContent;
        @Inject
        BarCodeUtils mBarCodeUtils;
        @Inject
        DaggerConfig mConfig;
        @Inject
        @Named("PROVISION_MODE")
        int mProvisionMode;

        // dissected qr bar code
        String mGatewayMacAddress;
        String mSerialNumber;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // split drops trailing empty parts. For example, "A1B2C3D4E5F6-0042" gives two parts,
            // while "A1B2-" gives one and "A-B-C" gives three; both of those take the missing-dash
            // branch. "-0042" gives two parts with an empty first part, which passes this check
            // and then fails at parseLong.
            String[] contents = mQRCodeContent.split("-");

            if(contents.length == 2){
                mGatewayMacAddress = contents[0];
                mSerialNumber = contents[1];

                // should be a valid HEX MAC address, exceptions will occur if not
                Long macAddress = null;
                try {
                    // Parses the MAC part as base 16. An empty part, a non-hex character, or a
                    // value too large for a signed long, such as 16 digits starting with 8 or
                    // higher, throws NumberFormatException.
                    macAddress = Long.parseLong(mGatewayMacAddress, 16);
                } catch (Exception e){
                    Toast.makeText(getView().getContext(), R.string.wrong_qr_contents_mac_address_format, Toast.LENGTH_LONG).show();
                    getView().onRedo();
                    // Returning here skips setMacAddress, so a bad address is never shown.
                    return;
                }

                // The view shows the MAC as reformatted by BarCodeUtils, not the raw scanned part.
                getView().setMacAddress(mBarCodeUtils.convertLongToMacFormatting(macAddress));

            } else {
                Toast.makeText(getView().getContext(), R.string.wrong_qr_contents_missing_dash, Toast.LENGTH_LONG).show();
                getView().onRedo();
            }
        }

        /**
         * Relies on onLoad having already parsed mGatewayMacAddress. Called without that, parseLong
         * throws.
         */
        public void onNextClicked() {
            // Parses the stored hex text again instead of keeping the long from onLoad;
            // onScanHappened receives the formatted string.
            Long macAddress = Long.parseLong(mGatewayMacAddress, 16);
            String gatewayMac = mBarCodeUtils.convertLongToMacFormatting(macAddress);
            onScanHappened(gatewayMac);
        }

        public void onScanHappened(final String gatewayMacAddress) {
            // For any other mode, nothing happens here: no request is sent and no navigation
            // occurs.
            if (ProvisioningModes.ETHERNET_PROVISION_MODE  == mProvisionMode || ProvisioningModes.AIRGATEWAY_MODE  == mProvisionMode ) {
                // add the mac address to the api
                Gateway gateway = new Gateway();
                gateway.setMac_address(gatewayMacAddress);
                // The gateway is added through the site data held by mConfig, with mDaggerConfig
                // passed along; the Response itself is ignored in onNext.
                mConfig.getSiteData().addGateway(gateway, mDaggerConfig).subscribe(new Subscriber<Response>() {
                    @Override
                    public void onCompleted() {
                        goToNextStep(gatewayMacAddress);
                    }

                    // Errors that are not a RetrofitError produce no message and no navigation.
                    @Override
                    public void onError(Throwable e) {
                        // Nothing is shown once the user has left the screen.
                        if (e instanceof RetrofitError && hasView()){
                            Context context = getView().getContext();
                            RetrofitError error = (RetrofitError)e;
                            // A 409 Conflict is treated as the gateway already existing: a notice
                            // is shown and the flow continues as it does on success.
                            if(error.getResponse()!=null && error.getResponse().getStatus() == 409){
                                Toast.makeText(context, context.getString(R.string.gateway_already_provisioned), Toast.LENGTH_LONG).show();
                                goToNextStep(gatewayMacAddress);
                            } else if(error.getResponse()!=null){
                                // Any other HTTP failure keeps the user on this screen and appends
                                // the status. For example, a 500 shows the api_error text followed
                                // by ": 500".
                                Toast.makeText(context, context.getString(R.string.api_error) + ": " + error.getResponse().getStatus(), Toast.LENGTH_LONG).show();
                            } else{
                                // When there is no HTTP response at all, only the plain error text
                                // is shown.
                                Toast.makeText(context, context.getString(R.string.api_error), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onNext(Response response) {
                  // no op
                    }
                });
            }
        }

        private void goToNextStep(String gatewayMacAddress) {
            // A user who has left the screen is not navigated.
            if (!hasView()) {
                return;
            }
            // Only the AirGateway screen receives gatewayMacAddress; the Ethernet branch moves on
            // without it.
            if (ProvisioningModes.ETHERNET_PROVISION_MODE  == mProvisionMode ) {
                Flow.get(getView().getContext()).set(new GatewayConnected());

            } else if (ProvisioningModes.AIRGATEWAY_MODE  == mProvisionMode ) {
                Flow.get(getView().getContext()).set(new ConnectAirGateway(gatewayMacAddress));
            }
        }
    }


}
