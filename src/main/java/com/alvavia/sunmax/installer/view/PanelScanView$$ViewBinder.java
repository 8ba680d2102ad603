/*
 * Binds the scanner, preview image, status text and gateway directions text into a PanelScanView
 * by id, then nulls all four on unbind.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

/**
 * A {@code ViewBinder<PanelScanView>} implementation which satisfies
 * Butterknife's compile-time verification requirements.
 */
public class PanelScanView$$ViewBinder<T extends PanelScanView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name if its id is absent from the layout.
    view = finder.findRequiredView(source, R.id.barcode_scanner, "field 'mScanner'");
    // castView casts to the field's declared type, here CompoundBarcodeView.
    target.mScanner = finder.castView(view, R.id.barcode_scanner, "field 'mScanner'");
    view = finder.findRequiredView(source, R.id.barcode_preview, "field 'mPreview'");
    target.mPreview = finder.castView(view, R.id.barcode_preview, "field 'mPreview'");
    // The status view id uses the scanner library's naming, but it is looked up in the same source
    // as the others.
    view = finder.findRequiredView(source, R.id.zxing_status_view, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.zxing_status_view, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.gateway_directions, "field 'mGatewayDirections'");
    target.mGatewayDirections = finder.castView(view, R.id.gateway_directions, "field 'mGatewayDirections'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the detached hierarchy be collected.
    target.mScanner = null;
    target.mPreview = null;
    target.mStatus = null;
    target.mGatewayDirections = null;
  }
}
