/*
 * Sets the target's mMacAddress to the mac_address view and sends taps on next to onNext.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

/**
 * Binds the MAC address view and wires the click handler of QRConfirmationView.
 */
public class QRConfirmationView$$ViewBinder<T extends QRConfirmationView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mac_address, "field 'mMacAddress'");
    // castView casts the view to the field's type, TextView, and throws with the field description
    // if the view is of another type.
    target.mMacAddress = finder.castView(view, R.id.mac_address, "field 'mMacAddress'");
    view = finder.findRequiredView(source, R.id.next, "method 'onNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the field drops the reference to the layout's view once the target is unbound.
    target.mMacAddress = null;
  }
}
