/*
 * Describes a screen that looks for a nearby air gateway and, through it, a solar gateway, then
 * lists the Wi-Fi networks the solar gateway reports. The outer path holds the gateway MAC given
 * to its constructor, and its inner Module exposes that value to the graph under QR_GATEWAY_MAC.
 * The Presenter drives a state machine run by the service behind ServiceOwner. It sets a state,
 * the service reports back through onProgress, and each visit overload reads the finished state,
 * updates the toolbar and view, and may set the next state. The chain runs
 * SearchForAirGatewayState, ConnectToWifiState, SearchForSolarGateway, then
 * GetNetworksFromSolarGateway.
 */
package com.alvavia.sunmax.installer.screens;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.android.ServiceOwner;
import com.alvavia.sunmax.installer.model.ArpResponse;
import com.alvavia.sunmax.installer.model.WifiFromAirGatewayResultSet;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.services.ProgressCallbacks;
import com.alvavia.sunmax.installer.services.airGatewayService;
import com.alvavia.sunmax.installer.services.states.BaseState;
import com.alvavia.sunmax.installer.services.states.ConfigureAirGatewayToWifi;
import com.alvavia.sunmax.installer.services.states.ConnectToWifiState;
import com.alvavia.sunmax.installer.services.states.GetNetworksFromSolarGateway;
import com.alvavia.sunmax.installer.services.states.SaveConfigurationAirGatewayToWifi;
import com.alvavia.sunmax.installer.services.states.SearchForAirGatewayState;
import com.alvavia.sunmax.installer.services.states.SearchForSolarGateway;
import com.alvavia.sunmax.installer.services.states.SearchForSolarGatewayViaDiscoveryTool;
import com.alvavia.sunmax.installer.services.states.StateHost;
import com.alvavia.sunmax.installer.services.states.StateVisitor;
import com.alvavia.sunmax.installer.services.states.WaitForWifiDisconnectState;
import com.alvavia.sunmax.installer.view.AirGatewaySearchView;

import dagger.Provides;

import flow.Flow;
import flow.History;

import java.net.ConnectException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Layout(R.layout.pane_airgateway_search)
@WithModule(AirGatewaySearch.Module.class)
public class AirGatewaySearch extends BasePath {

    /**
     * Read by Module.getGatewayMac, which is how the constructor argument reaches the presenter's
     * mGatewayMac.
     */
    String mMacAddress;

    public AirGatewaySearch(String gatewayMacAddress) {
        super();
        this.mMacAddress = gatewayMacAddress;
    }

    @Override
    public boolean showActionbar() {
        // No action bar for this path, so getConfig below supplies no config.
        return false;
    }

    @Override
    public ActionBarOwner.Config getConfig() {
        return null;
    }

    /**
     * A non-static inner class, so each module instance is tied to one AirGatewaySearch and
     * getGatewayMac reads that screen's MAC; library = true keeps the graph from rejecting the
     * provider if nothing requests it.
     */
    @dagger.Module(
            addsTo = DaggerConfig.class,
            injects = AirGatewaySearchView.class,
            library = true
    )
    public class Module {
        @Provides
        @Named("QR_GATEWAY_MAC") String getGatewayMac() {
            return mMacAddress;
        }
    }

    @Singleton
    public static class Presenter extends AnalyticsPresenter<AirGatewaySearchView> implements ProgressCallbacks, StateVisitor {
        @Inject
        @Named("DEFAULT_GREEN_TOOLBAR")
        ActionBarOwner.Config.Builder mBuilder;

        @Inject
        ActionBarOwner mActionBarOwner;

        @Inject
        ServiceOwner mServiceOwner;

        @Inject
        @Named("QR_GATEWAY_MAC")
        String mGatewayMac;

        @Inject
        @Named("ORGANIZATION_ID")
        String mOrganizationId;

        /**
         * IPv4 address taken from the solar gateway's ARP response; stays null until
         * SearchForSolarGateway succeeds.
         */
        String mIPAddress = null;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Without an organization the search never starts. The loop sends Flow to the first
            // Login entry the history's reverse iterator yields, and if the history holds no
            // Login, no navigation happens at all.
            if(mOrganizationId==null) {
                // Without an organization, go back to the most recent login screen in the history
                History history = Flow.get(getView().getContext()).getHistory();
                for(Iterator<Object> iter = history.reverseIterator() ; iter.hasNext() ; ) {
                    Object breadcrumb = iter.next();
                    if(breadcrumb instanceof Login) {
                        Flow.get(getView().getContext()).set(breadcrumb);
                        break;
                    }
                }

                return;
            }

            onAirGatewaySearch();
        }
        // ---------------- Screen Callbacks ---------------- //
        public void onAirGatewaySearch() {
            // Sets the searching title, then makes sure the service is connected and bound before
            // getStatus registers callbacks; if connecting or binding fails, getStatus is skipped
            // and no search starts.
            mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.looking_for_airgateway).generate());

            if( mServiceOwner.isConnected() ) {
                getStatus();
            }
            else if( connectToService() ) {
                getStatus();
            }
        }

        private void getStatus() {
            // Callbacks are registered and bound first so the state set or queried below reports
            // back to this presenter.
            mServiceOwner.setProgressCallbacks(this);
            mServiceOwner.bindCallbacks();

        /* Check if we have an existing state set up. If we do not, then set up the initial state */
            BaseState state = mServiceOwner.getLastState();
            if( null == state ) {
                mServiceOwner.setState(new SearchForAirGatewayState());

                if( hasView() ) {
                    getView().onSearchingForAirGateway();
                }
            }
            else {
                // A state already exists, so the search is not restarted; the service owner is
                // asked for its current progress instead.
                mServiceOwner.onQueryProgress();
            }

        }

        /**
         * Returns true only when both connect and bind succeed with the same Intent for
         * airGatewayService; bind is not tried if connect fails.
         */
        private boolean connectToService() {
            Context context = getView().getContext();
            Intent i = new Intent(context, airGatewayService.class);
            boolean result = mServiceOwner.connect(context, i);

            if( result ) {
                return mServiceOwner.bind(context, i);
            }

            return false;
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);

            // Detaches this presenter from progress reports while saved; getStatus reattaches it
            // on the next search.
            mServiceOwner.setProgressCallbacks(null);
        }


        //-----------------Service.ProgressCallbacks methods-----------------------------//
        @Override
        public void onProgress(BaseState baseState) {
            ((StateHost) baseState).accept(this);
        }
        //-----------------Service.ProgressCallbacks methods-----------------------------//


        //-----------------StateVisitor methods-----------------------------//
        @Override
        public void visit(SearchForAirGatewayState state) {
            // Results that arrive with no view are dropped, and any state change goes with them: a
            // single gateway found while detached does not lead to ConnectToWifiState.
            if( hasView() ) {
                List<ScanResult> resultList = state.getScanResult();
                // A null scan list is ignored, with no title, view or state change.
                if(resultList!=null) {
                    // Branches on the scan count. With 0 it clears all states and shows the
                    // not-found view. With 1 the single ScanResult is shown and at once becomes a
                    // ConnectToWifiState. With 2 or more the list goes to the view and no new
                    // state is set here.
                    if (resultList.size() == 0) {
                        mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.airgateway_configuration).generate());

                        mServiceOwner.clearStates();
                        getView().onNoAirGatewaysFound();
                    } else if (resultList.size() == 1) {
                        mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.airgateway_configuration).generate());

                        getView().onOneAirGatewayFound(resultList.get(0));

                        mServiceOwner.setState(new ConnectToWifiState(resultList.get(0)));
                    } else if (resultList.size() > 1) {
                        mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.airgateway_configuration).generate());

                        getView().onManyAirGatewaysFound(resultList);
                    } else {
                        mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.error).generate());

                        getView().onManyAirGatewaysFound(resultList);
                    }
                }
            }
        }

        @Override
        public void visit(ConfigureAirGatewayToWifi configureAirGatewayToWifi) {
            //Do nothing in this branch
        }

        @Override
        public void visit(ConnectToWifiState connectToWifiState) {
            // Reaching this state starts the solar gateway search; the visit overloads with empty
            // bodies are states this screen does not act on.
            onSolarGatewaySearch();
        }


        @Override
        public void visit(SaveConfigurationAirGatewayToWifi saveConfigurationAirGatewayToWifi) {
            //do nothing in this branch
        }

        @Override
        public void visit(SearchForSolarGateway searchForSolarGateway) {
            if( hasView() ) {
                ArpResponse response = searchForSolarGateway.getContents();
                // Three outcomes. No response with an error passes the throwable to the view. No
                // response without an error reports a plain not-found. A response stores its IPv4
                // address and moves on to fetching networks from that host.
                if( response == null && searchForSolarGateway.getThrowable()!=null) {
                    mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.airgateway_configuration).generate());

                    getView().onSolarGatewayNotFound(searchForSolarGateway.getThrowable());
                }
                else if( response == null ) {
                    mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.airgateway_configuration).generate());

                    getView().onSolarGatewayNotFound();
                }
                else {
                    mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.airgateway_configuration).generate());

                    getView().onSearchingForAccessPoints();
                    mIPAddress = response.getIpv4();

                    mServiceOwner.setState(new GetNetworksFromSolarGateway(mIPAddress));
                }
            }
        }

        @Override
        public void visit(SearchForSolarGatewayViaDiscoveryTool searchForSolarGateway) {
            //do nothing in this branch
        }

        @Override
        public void visit(GetNetworksFromSolarGateway getNetworksFromSolarGateway) {
            if( hasView() ) {
                // Checks run in order. TimeoutException and ConnectException get their own literal
                // toolbar titles, any other error keeps the current title, and all three report
                // the error with the SSH command text. Success needs no error and a non-empty
                // wifi_scan list; with no error and a null or empty list, nothing is shown.
                if( getNetworksFromSolarGateway.getError()!=null &&
                        getNetworksFromSolarGateway.getError() instanceof TimeoutException) {
                    mActionBarOwner.setConfig(mBuilder.setTextTitle("RxTimeout while waiting for APs").generate());

                    getView().onAccessPointsNotReturned(getNetworksFromSolarGateway.getError(), getNetworksFromSolarGateway.getSSHCommand().toString());
                }
                else if( getNetworksFromSolarGateway.getError()!=null &&
                        getNetworksFromSolarGateway.getError() instanceof ConnectException) {
                    mActionBarOwner.setConfig(mBuilder.setTextTitle("Connection exception").generate());

                    getView().onAccessPointsNotReturned(getNetworksFromSolarGateway.getError(), getNetworksFromSolarGateway.getSSHCommand().toString());
                }
                else if( getNetworksFromSolarGateway.getError()!=null ) {
                    getView().onAccessPointsNotReturned(getNetworksFromSolarGateway.getError(), getNetworksFromSolarGateway.getSSHCommand().toString());
                }
                else if( getNetworksFromSolarGateway.getContents()!=null &&
                        getNetworksFromSolarGateway.getContents().getWifi_scan()!=null &&
                        getNetworksFromSolarGateway.getContents().getWifi_scan().size()>0) {
                        WifiFromAirGatewayResultSet contents = getNetworksFromSolarGateway.getContents();
                        getView().onGoToDisplayAccessPoints(getNetworksFromSolarGateway.getHost(), contents.getWifi_scan());
                }
            }
        }

        @Override
        public void visit(WaitForWifiDisconnectState waitForWifiDisconnectState) {
            //do nothing in this branch
        }

        //-----------------StateVisitor methods-----------------------------//

        public void onGetWifisFromSolarGateway() {
            // Uses the solar-gateway.host system property when set, else the built-in default
            // host, instead of mIPAddress from the ARP lookup.
            mServiceOwner.setState(new GetNetworksFromSolarGateway(System.getProperty("solar-gateway.host", "192.168.10.20")));
        }

        public void onSolarGatewaySearch() {
            // The state is set before the view check, so the search runs even when no view is
            // attached; only the view update and the title depend on it.
            mServiceOwner.setState(new SearchForSolarGateway(mGatewayMac));

            if( hasView() ) {
                getView().onSearchingForSolarGateway();
                mActionBarOwner.setConfig(mBuilder.setTextTitleStringResourceID(R.string.airgateway_configuration).generate());
            }
        }
    }
}
