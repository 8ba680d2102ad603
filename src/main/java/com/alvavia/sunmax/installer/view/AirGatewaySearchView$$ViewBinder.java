/*
 * Binds the air gateway search screen's widgets to the fields of an AirGatewaySearchView and wires
 * its four retry buttons to the view's handler methods. bind looks up each widget by resource id
 * in the source, casts it to the field's type and stores it; four of the buttons also get a click
 * listener that calls back into the target. unbind clears only the widget fields; the click
 * listeners set in bind stay on the views. bind must run before the target reads any of these
 * fields, and the target has to be a subtype of AirGatewaySearchView because the fields are set
 * directly.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class AirGatewaySearchView$$ViewBinder<T extends AirGatewaySearchView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws if the id is absent from the layout, and
   * castView throws if the view is not of the field's type. The quoted string names the field or
   * method so that the error says which binding failed. The single local 'view' is reused for each
   * widget in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading, "field 'mSmoothProgressBar'");
    target.mSmoothProgressBar = finder.castView(view, R.id.loading, "field 'mSmoothProgressBar'");
    view = finder.findRequiredView(source, R.id.searching_for_airgateway, "field 'mSearchingForAirGateway'");
    target.mSearchingForAirGateway = finder.castView(view, R.id.searching_for_airgateway, "field 'mSearchingForAirGateway'");
    view = finder.findRequiredView(source, R.id.no_airgateways_found, "field 'mNoAirGatewaysFound'");
    target.mNoAirGatewaysFound = finder.castView(view, R.id.no_airgateways_found, "field 'mNoAirGatewaysFound'");
    view = finder.findRequiredView(source, R.id.connecting_to_network, "field 'mConnectingToNetwork'");
    target.mConnectingToNetwork = finder.castView(view, R.id.connecting_to_network, "field 'mConnectingToNetwork'");
    view = finder.findRequiredView(source, R.id.searching_for_solar_gateway, "field 'mSearchingForSolarGateway'");
    target.mSearchingForSolarGateway = finder.castView(view, R.id.searching_for_solar_gateway, "field 'mSearchingForSolarGateway'");
    view = finder.findRequiredView(source, R.id.solar_gateway_not_found, "field 'mSolarGatewayNotFound'");
    target.mSolarGatewayNotFound = finder.castView(view, R.id.solar_gateway_not_found, "field 'mSolarGatewayNotFound'");
    view = finder.findRequiredView(source, R.id.searching_for_access_points, "field 'mSearchingForAccessPoints'");
    target.mSearchingForAccessPoints = finder.castView(view, R.id.searching_for_access_points, "field 'mSearchingForAccessPoints'");
    view = finder.findRequiredView(source, R.id.access_points_not_found, "field 'mNoAccessPointsFound'");
    target.mNoAccessPointsFound = finder.castView(view, R.id.access_points_not_found, "field 'mNoAccessPointsFound'");
    view = finder.findRequiredView(source, R.id.cannot_connect_to_solargateway, "field 'mCannotConnectToSolarGateway'");
    target.mCannotConnectToSolarGateway = finder.castView(view, R.id.cannot_connect_to_solargateway, "field 'mCannotConnectToSolarGateway'");
    view = finder.findRequiredView(source, R.id.restart_gateway_details, "field 'mCannotConnectGatewayDetails'");
    target.mCannotConnectGatewayDetails = finder.castView(view, R.id.restart_gateway_details, "field 'mCannotConnectGatewayDetails'");
    // This view is both stored in a field and given a listener, so its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.airgateway_retry, "field 'mAirGatewayRetry' and method 'onRetry'");
    target.mAirGatewayRetry = finder.castView(view, R.id.airgateway_retry, "field 'mAirGatewayRetry'");
    // DebouncingOnClickListener ignores further clicks that arrive before its pending reset runs,
    // so a rapid double tap triggers onRetry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.solar_gateway_retry, "field 'mSolarGatewayRetry' and method 'onRetrySolar'");
    target.mSolarGatewayRetry = finder.castView(view, R.id.solar_gateway_retry, "field 'mSolarGatewayRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRetrySolar();
      }
    });
    // The wifi scan retry and solar gateway retry buttons each get their own listener, but both
    // end up in handlers that make the same presenter call.
    view = finder.findRequiredView(source, R.id.wifi_scan_retry, "field 'mScanRetry' and method 'onScanRetry'");
    target.mScanRetry = finder.castView(view, R.id.wifi_scan_retry, "field 'mScanRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onScanRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.retry_connect_solar_gateway, "field 'mRetryConnectSolar' and method 'onRetryConnect'");
    target.mRetryConnectSolar = finder.castView(view, R.id.retry_connect_solar_gateway, "field 'mRetryConnectSolar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRetryConnect();
      }
    });
    // The debug text view is bound to a field but has no click handler.
    view = finder.findRequiredView(source, R.id.debug_information, "field 'mDebugInformation'");
    target.mDebugInformation = finder.castView(view, R.id.debug_information, "field 'mDebugInformation'");
  }

  /**
   * Only these fields are cleared; the listeners attached in bind remain on the widgets.
   */
  @Override public void unbind(T target) {
    target.mSmoothProgressBar = null;
    target.mSearchingForAirGateway = null;
    target.mNoAirGatewaysFound = null;
    target.mConnectingToNetwork = null;
    target.mSearchingForSolarGateway = null;
    target.mSolarGatewayNotFound = null;
    target.mSearchingForAccessPoints = null;
    target.mNoAccessPointsFound = null;
    target.mCannotConnectToSolarGateway = null;
    target.mCannotConnectGatewayDetails = null;
    target.mAirGatewayRetry = null;
    target.mSolarGatewayRetry = null;
    target.mScanRetry = null;
    target.mRetryConnectSolar = null;
    target.mDebugInformation = null;
  }
}
