/*
 * Shows the progress of setting up a gateway as one screen whose widgets switch between states:
 * searching for an air gateway, connecting, searching for the solar gateway, searching for access
 * points, and the matching failure messages. The presenter is injected when the view is inflated
 * from XML. The view binds its widgets and registers with the presenter when attached, and it
 * unregisters when detached. Each state method sets visibilities on the shared widgets. The retry
 * buttons call back into the presenter. onGoToDisplayAccessPoints leaves the screen through Flow.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.WifiFromAirGateway;
import com.alvavia.sunmax.installer.screens.AirGatewaySearch;
import com.alvavia.sunmax.installer.screens.SelectWifi;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AirGatewaySearchView extends RelativeLayout {

    /**
     * Must be set before the view is attached, because onAttachedToWindow calls takeView on it;
     * only the two-argument constructor injects it.
     */
    @Inject
    AirGatewaySearch.Presenter mPresenter;

    /**
     * Shown while a step is running and hidden by the failure states.
     */
    @Bind(R.id.loading)
    SmoothProgressBar mSmoothProgressBar;

    @Bind(R.id.searching_for_airgateway)
    TextView mSearchingForAirGateway;

    @Bind(R.id.no_airgateways_found)
    TextView mNoAirGatewaysFound;

    @Bind(R.id.connecting_to_network)
    TextView mConnectingToNetwork;

    @Bind(R.id.airgateway_retry)
    Button mAirGatewayRetry;

    @Bind(R.id.searching_for_solar_gateway)
    TextView mSearchingForSolarGateway;

    @Bind(R.id.solar_gateway_not_found)
    TextView mSolarGatewayNotFound;

    @Bind(R.id.solar_gateway_retry)
    Button mSolarGatewayRetry;

    @Bind(R.id.searching_for_access_points)
    TextView mSearchingForAccessPoints;

    @Bind(R.id.access_points_not_found)
    TextView mNoAccessPointsFound;

    @Bind(R.id.cannot_connect_to_solargateway)
    TextView mCannotConnectToSolarGateway;

    @Bind(R.id.restart_gateway_details)
    TextView mCannotConnectGatewayDetails;

    @Bind(R.id.wifi_scan_retry)
    Button mScanRetry;

    @Bind(R.id.retry_connect_solar_gateway)
    Button mRetryConnectSolar;

    /**
     * Only onAccessPointsNotReturned(Throwable, String) touches this view, so once it is shown it
     * stays visible through later state changes.
     */
    @Bind(R.id.debug_information)
    TextView mDebugInformation;

    public AirGatewaySearchView(Context context) {
        super(context);
    }

    /**
     * This is the constructor used for XML inflation. Injection happens here so that mPresenter
     * exists by the time the view is attached.
     */
    public AirGatewaySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ObjectGraphService.inject(context, this);
    }

    public AirGatewaySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding comes before takeView so that the widget fields are set before the presenter
        // holds this view and can call its state methods.
        ButterKnife.bind(this);
        mPresenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with takeView in onAttachedToWindow, so the presenter does not keep a view that
        // has left the window.
        mPresenter.dropView(this);
    }

    @OnClick(R.id.airgateway_retry)
    public void onRetry() {
        mPresenter.onAirGatewaySearch();
    }

    @OnClick(R.id.solar_gateway_retry)
    public void onRetrySolar() {
        mPresenter.onSolarGatewaySearch();
    }

    /**
     * This button and the wifi scan retry button both restart the solar gateway search, just as
     * onRetrySolar does.
     */
    @OnClick(R.id.retry_connect_solar_gateway)
    public void onRetryConnect() {
        mPresenter.onSolarGatewaySearch();
    }

    @OnClick(R.id.wifi_scan_retry)
    public void onScanRetry() {
        mPresenter.onSolarGatewaySearch();
    }


    public void onGoToDisplayAccessPoints(String solarGatewayBSSID, ArrayList<WifiFromAirGateway> configuredWifis) {
        // Replaces the current screen with SelectWifi and passes it the solar gateway BSSID and
        // the wifi list.
        Flow.get(getContext()).set(new SelectWifi(solarGatewayBSSID,configuredWifis));
    }

    /**
     * Most state methods set the same ten widgets and leave the three cannot-connect widgets and
     * mDebugInformation as they were. Only onSearchingForSolarGateway and
     * onCannotConnectToSolarGateway also set those three.
     */
    public void onNoAirGatewaysFound() {

        mSmoothProgressBar.setVisibility(View.GONE);
        mSearchingForAirGateway.setVisibility(View.GONE);
        mNoAirGatewaysFound.setVisibility(View.VISIBLE);
        mAirGatewayRetry.setVisibility(View.VISIBLE);
        mConnectingToNetwork.setVisibility(View.GONE);
        mSearchingForSolarGateway.setVisibility(View.GONE);
        mSearchingForAccessPoints.setVisibility(View.GONE);
        mSolarGatewayNotFound.setVisibility(View.GONE);
        mNoAccessPointsFound.setVisibility(View.GONE);
        mSolarGatewayRetry.setVisibility(View.GONE);
    }

    public void onOneAirGatewayFound(ScanResult scanResult) {

        // The scan result is not shown; this state only displays the progress bar and the
        // connecting message.
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        mSearchingForAirGateway.setVisibility(View.GONE);
        mNoAirGatewaysFound.setVisibility(View.GONE);
        mAirGatewayRetry.setVisibility(View.GONE);
        mConnectingToNetwork.setVisibility(View.VISIBLE);
        mSearchingForSolarGateway.setVisibility(View.GONE);
        mSearchingForAccessPoints.setVisibility(View.GONE);
        mSolarGatewayNotFound.setVisibility(View.GONE);
        mNoAccessPointsFound.setVisibility(View.GONE);
        mSolarGatewayRetry.setVisibility(View.GONE);
    }

    public void onManyAirGatewaysFound(List<ScanResult> possibleAirGateways) {

        // Only these two widgets change, so everything else keeps its previous state, and the
        // message itself comes from a long toast.
        mSmoothProgressBar.setVisibility(View.GONE);
        mConnectingToNetwork.setVisibility(View.GONE);
        Toast.makeText(getContext(), "Too many airgateways found", Toast.LENGTH_LONG).show();
    }

    public void onSearchingForSolarGateway() {

        // Besides starting the spinner, this hides the cannot-connect message, its details and the
        // scan retry button. A retry from the cannot-connect state therefore clears that message
        // once this state is entered.
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        mSearchingForAirGateway.setVisibility(View.GONE);
        mNoAirGatewaysFound.setVisibility(View.GONE);
        mAirGatewayRetry.setVisibility(View.GONE);
        mConnectingToNetwork.setVisibility(View.GONE);
        mSearchingForSolarGateway.setVisibility(View.VISIBLE);
        mSearchingForAccessPoints.setVisibility(View.GONE);
        mSolarGatewayNotFound.setVisibility(View.GONE);
        mNoAccessPointsFound.setVisibility(View.GONE);
        mSolarGatewayRetry.setVisibility(View.GONE);
        mCannotConnectToSolarGateway.setVisibility(View.GONE);
        mCannotConnectGatewayDetails.setVisibility(View.GONE);
        mScanRetry.setVisibility(View.GONE);
    }

    public void onSolarGatewayNotFound() {

        mSmoothProgressBar.setVisibility(View.GONE);
        mSearchingForAirGateway.setVisibility(View.GONE);
        mNoAirGatewaysFound.setVisibility(View.GONE);
        mAirGatewayRetry.setVisibility(View.GONE);
        mConnectingToNetwork.setVisibility(View.GONE);
        mSearchingForSolarGateway.setVisibility(View.GONE);
        mSearchingForAccessPoints.setVisibility(View.GONE);
        mSolarGatewayNotFound.setVisibility(View.VISIBLE);
        mNoAccessPointsFound.setVisibility(View.GONE);
        mSolarGatewayRetry.setVisibility(View.VISIBLE);
    }

    public void onSolarGatewayNotFound(Throwable ex) {
        // Applies the not-found state first, then shows the exception message in a long toast.
        onSolarGatewayNotFound();
        Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
    }

    public void onSearchingForAccessPoints() {

        mSmoothProgressBar.setVisibility(View.VISIBLE);
        mSearchingForAirGateway.setVisibility(View.GONE);
        mNoAirGatewaysFound.setVisibility(View.GONE);
        mAirGatewayRetry.setVisibility(View.GONE);
        mConnectingToNetwork.setVisibility(View.GONE);
        mSearchingForSolarGateway.setVisibility(View.GONE);
        mSearchingForAccessPoints.setVisibility(View.VISIBLE);
        mSolarGatewayNotFound.setVisibility(View.GONE);
        mNoAccessPointsFound.setVisibility(View.GONE);
        mSolarGatewayRetry.setVisibility(View.GONE);
    }

    public void onAccessPointsNotReturned() {

        mSmoothProgressBar.setVisibility(View.GONE);
        mSearchingForAirGateway.setVisibility(View.GONE);
        mNoAirGatewaysFound.setVisibility(View.GONE);
        mAirGatewayRetry.setVisibility(View.GONE);
        mConnectingToNetwork.setVisibility(View.GONE);
        mSearchingForSolarGateway.setVisibility(View.GONE);
        mSearchingForAccessPoints.setVisibility(View.GONE);
        mSolarGatewayNotFound.setVisibility(View.GONE);
        mNoAccessPointsFound.setVisibility(View.VISIBLE);
        mSolarGatewayRetry.setVisibility(View.VISIBLE);
    }

    public void onAccessPointsNotReturned(Throwable ex, String contents) {
        // After the plain not-found state is applied, the debug view shows the raw contents. The
        // toast appears only when ex and its message are both non-null, so a null ex is accepted
        // here.
        onAccessPointsNotReturned();
        mDebugInformation.setVisibility(View.VISIBLE);
        mDebugInformation.setText(contents);
        if (ex!=null && ex.getMessage()!=null)
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
    }

    public void onSearchingForAirGateway() {

        mSmoothProgressBar.setVisibility(View.VISIBLE);
        mSearchingForAirGateway.setVisibility(View.VISIBLE);
        mNoAirGatewaysFound.setVisibility(View.GONE);
        mAirGatewayRetry.setVisibility(View.GONE);
        mConnectingToNetwork.setVisibility(View.GONE);
        mSearchingForSolarGateway.setVisibility(View.GONE);
        mSearchingForAccessPoints.setVisibility(View.GONE);
        mSolarGatewayNotFound.setVisibility(View.GONE);
        mNoAccessPointsFound.setVisibility(View.GONE);
        mSolarGatewayRetry.setVisibility(View.GONE);
    }

    /**
     * Shows the three cannot-connect widgets. Of the state methods, only
     * onSearchingForSolarGateway hides them again.
     */
    public void onCannotConnectToSolarGateway() {
        mSmoothProgressBar.setVisibility(View.GONE);
        mSearchingForAirGateway.setVisibility(View.GONE);
        mNoAirGatewaysFound.setVisibility(View.GONE);
        mAirGatewayRetry.setVisibility(View.GONE);
        mConnectingToNetwork.setVisibility(View.GONE);
        mSearchingForSolarGateway.setVisibility(View.GONE);
        mSearchingForAccessPoints.setVisibility(View.GONE);
        mSolarGatewayNotFound.setVisibility(View.GONE);
        mNoAccessPointsFound.setVisibility(View.GONE);
        mSolarGatewayRetry.setVisibility(View.GONE);
        mCannotConnectToSolarGateway.setVisibility(View.VISIBLE);
        mCannotConnectGatewayDetails.setVisibility(View.VISIBLE);
        mScanRetry.setVisibility(View.VISIBLE);
    }

}
