/*
 * Hooks the ethernet and airgateway views of a bound layout to the matching methods of the target,
 * so a tap on either view calls straight into GatewayConnectOptionsView.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

/**
 * Wires the click handlers of GatewayConnectOptionsView.
 */
public class GatewayConnectOptionsView$$ViewBinder<T extends GatewayConnectOptionsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ethernet, "method 'onEthernet'");
    // The debouncing listener drops a click that arrives before the previous one has settled, so a
    // quick double tap calls onEthernet only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEthernet();
      }
    });
    view = finder.findRequiredView(source, R.id.airgateway, "method 'onAirGateway'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAirGateway();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
