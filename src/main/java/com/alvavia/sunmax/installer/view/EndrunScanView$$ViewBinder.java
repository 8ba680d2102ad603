/*
 * Binds the scanner widget, its preview image and the status text by id into the target's fields,
 * and unbind sets all of them back to null. A missing id fails in findRequiredView with the quoted
 * field description.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

public class EndrunScanView$$ViewBinder<T extends EndrunScanView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barcode_scanner, "field 'mScanner'");
    // castView checks the found view against the field type, CompoundBarcodeView here.
    target.mScanner = finder.castView(view, R.id.barcode_scanner, "field 'mScanner'");
    view = finder.findRequiredView(source, R.id.barcode_preview, "field 'mPreview'");
    target.mPreview = finder.castView(view, R.id.barcode_preview, "field 'mPreview'");
    view = finder.findRequiredView(source, R.id.zxing_status_view, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.zxing_status_view, "field 'mStatus'");
  }

  @Override public void unbind(T target) {
    target.mScanner = null;
    target.mPreview = null;
    target.mStatus = null;
  }
}
