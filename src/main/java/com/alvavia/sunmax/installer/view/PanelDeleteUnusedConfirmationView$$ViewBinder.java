/*
 * Finds the required next view in the bound layout and sends its taps to onConfirm on the target;
 * if that view is missing, binding throws with the given description.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

/**
 * Wires the click handlers of PanelDeleteUnusedConfirmationView.
 */
public class PanelDeleteUnusedConfirmationView$$ViewBinder<T extends PanelDeleteUnusedConfirmationView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next, "method 'onConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  /**
   * Nothing to clear, because only a listener was set.
   */
  @Override public void unbind(T target) {
  }
}
