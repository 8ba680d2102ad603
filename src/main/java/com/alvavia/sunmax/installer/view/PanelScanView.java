/*
 * Scans a QR code naming a panel and passes its formatted MAC address, together with the injected
 * location id, to the presenter. On attach the view binds its children, sets the prompt text,
 * registers with the presenter and starts continuous decoding. Each decode result goes through the
 * callback, which accepts at most one well-formed code per view, pauses the scanner and reports
 * it. Detaching pauses the scanner and releases the presenter.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.screens.PanelScan;
import com.alvavia.sunmax.installer.util.BarCodeUtils;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class PanelScanView extends RelativeLayout {

  @Bind(R.id.barcode_scanner) CompoundBarcodeView mScanner;
  @Bind(R.id.barcode_preview) ImageView mPreview;
  @Bind(R.id.zxing_status_view) TextView mStatus;
  @Bind(R.id.gateway_directions) TextView mGatewayDirections;

  @Inject PanelScan.Presenter mPresenter;
  @Inject BarCodeUtils mBarCodeUtils;
  @Inject @Named("LOCATION_ID") String mLocationID;
  @Inject DaggerConfig mDaggerConfig;

  /**
   * Guards against repeated results during continuous decoding. It is reset only when parsing
   * fails, so after a successful scan it stays true for this view's lifetime.
   */
  private boolean mScanned = false;

  public PanelScanView(Context context) {
    super(context);
  }

  public PanelScanView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only this constructor injects; views created through the others keep null injected fields.
    ObjectGraphService.inject(context, this);
  }

  public PanelScanView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    ButterKnife.bind(this);

    // Clears any leftover status text before scanning starts.
    mStatus.setText("");
    mGatewayDirections.setText(getContext().getString(R.string.scan_qr_for_panel));

    // Registered before decoding starts, so the presenter has a view by the time any scan arrives.
    mPresenter.takeView(this);

    mScanner.decodeContinuous(callback);
    // resume starts the camera; decodeContinuous alone only sets the callback.
    mScanner.resume();

    // Asks for a fresh layout pass after the children were set up on attach.
    requestLayout();
  }

  @Override protected void onDetachedFromWindow() {
    // Pauses the camera before the superclass detach runs, so decoding stops while the view is
    // still in the window.
    mScanner.pause();
    super.onDetachedFromWindow();
    mPresenter.dropView(this);
  }

  private BarcodeCallback callback = new BarcodeCallback() {
    @Override public void barcodeResult(BarcodeResult result) {

      String panelMACBarCode = result.getText();
      // Split on hyphens: "A1B2C3-XYZ" gives 2 parts and passes, "a-b-c" gives 3 and is ignored,
      // and "abc-" gives 1, since trailing empty parts are dropped.
      if (panelMACBarCode == null
          || mScanned
          || panelMACBarCode.split("-").length != 2) {

        //If there is nothing to process, kill execution
        return;
      }

      // Set before parsing, so results arriving during processing are ignored.
      mScanned = true;
      String[] splitContents = panelMACBarCode.split("-");

      Long panelMAC;
      try {
        // The first part is read as hexadecimal, e.g. "A1B2C3" becomes 10597059. "-abc" splits to
        // an empty first part, which throws here.
        panelMAC = Long.parseLong(splitContents[0], 16);
      } catch (Exception e) {
        // Clearing the flag lets the next decode try again after the invalid-content toast.
        mScanned = false;
        Toast.makeText(getContext(), R.string.invalid_qr_contents, Toast.LENGTH_LONG).show();
        return;
      }

      final String formattedBarCode = mBarCodeUtils.convertLongToMacFormatting(panelMAC);

      // Paused before handing off, so no further frames are decoded while the presenter acts on
      // this scan.
      mScanner.pause();

      mPresenter.onScan(formattedBarCode, mLocationID);
    }

    // Intentionally left empty; candidate points are not drawn.
    @Override public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
  };
}
