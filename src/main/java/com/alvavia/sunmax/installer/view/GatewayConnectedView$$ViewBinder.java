/*
 * Binds the next view of the layout to onDone on the target; findRequiredView throws if the layout
 * has no view with that id.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

/**
 * Wires the click handlers of GatewayConnectedView.
 */
public class GatewayConnectedView$$ViewBinder<T extends GatewayConnectedView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next, "method 'onDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDone();
      }
    });
  }

  /**
   * Empty because no field was bound, so there is nothing to clear.
   */
  @Override public void unbind(T target) {
  }
}
