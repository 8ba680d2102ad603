/*
 * Butter Knife binder that finds the scanner, preview image, status text and cancel view in the
 * layout and stores them on the target GatewayScanView. It also sends cancel clicks to
 * onCancelClick, and unbind clears the four fields so the target drops its view references.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class GatewayScanView$$ViewBinder<T extends com.alvavia.sunmax.installer.view.GatewayScanView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.barcode_scanner, "field 'mScanner'");
    target.mScanner = finder.castView(view, R.id.barcode_scanner, "field 'mScanner'");
    view = finder.findRequiredView(source, R.id.barcode_preview, "field 'mPreview'");
    target.mPreview = finder.castView(view, R.id.barcode_preview, "field 'mPreview'");
    view = finder.findRequiredView(source, R.id.zxing_status_view, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.zxing_status_view, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancelClick'");
    target.mCancel = view;
    // The debouncing listener ignores a click that follows too closely on one just handled, so a
    // quick double tap calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mScanner = null;
    target.mPreview = null;
    target.mStatus = null;
    target.mCancel = null;
  }
}
