/*
 * Camera QR scan screen for a panel array. On attach it binds its views, clears the status text,
 * registers with the presenter and starts continuous decoding. Each decoded text in the accepted
 * form has its first part parsed as hexadecimal, converted to MAC formatting and passed to the
 * presenter with the injected panel array id, after the scanner is paused. The mScanned latch
 * makes later results ignored once a scan has been accepted.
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
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.screens.EndrunScan;
import com.alvavia.sunmax.installer.util.BarCodeUtils;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class EndrunScanView extends RelativeLayout {


	@Inject BarCodeUtils mBarCodeUtils;
	@Inject EndrunScan.Presenter mPresenter;

	@Inject @Named("PANEL_ARRAY_ID") String mPanelArrayID;

	@Bind(R.id.barcode_scanner) CompoundBarcodeView mScanner;
	@Bind(R.id.barcode_preview) ImageView mPreview;
	@Bind(R.id.zxing_status_view) TextView mStatus;
	/**
	 * Stays true after a successful scan for the life of this view instance; only a hex parse
	 * failure sets it back to false.
	 */
	private boolean mScanned = false;

	public EndrunScanView(Context context) {
		super(context);
	}

	public EndrunScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ObjectGraphService.inject(context, this);
	}

	public EndrunScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ButterKnife.bind(this);

		mStatus.setText("");
		mPresenter.takeView(this);

		// Decoding stays continuous until paused, which is why the callback needs the mScanned
		// latch.
		mScanner.decodeContinuous(callback);
		mScanner.resume();
		requestLayout();

	}

	@Override protected void onDetachedFromWindow() {

		// Pausing before the superclass detach stops the camera preview and decoding while the
		// view is still attached.
		mScanner.pause();
		super.onDetachedFromWindow();

		mPresenter.dropView(this);

	}

	private BarcodeCallback callback = new BarcodeCallback() {
		@Override
		public void barcodeResult(BarcodeResult result) {
			String raw = result.getText();
			// Expected form: "<hex MAC>-<suffix>"; only the first accepted scan is handled
			if (raw != null && !mScanned && raw.split("-").length == 2) {
				mScanned = true;
				String[] splitStr = raw.split("-");
				String mac = null;
				Long parsed;
				try {
					// For example, "1A2B" parses to 6699. Non-hex text, or a value too large for a
					// signed long, throws and takes the branch below.
					parsed = Long.parseLong(splitStr[0], 16);

				} catch (Exception e) {
					// Clearing the latch lets a later frame try again after the error toast.
					mScanned = false;
					Toast.makeText(getContext(), R.string.invalid_qr_contents, Toast.LENGTH_LONG).show();
					return;
				}
				mac = mBarCodeUtils.convertLongToMacFormatting(parsed);
				// The scanner is paused before the presenter call, so no further frames are
				// decoded during the hand-off.
				mScanner.pause();
			    mPresenter.onScan(mac, mPanelArrayID);
			}


		}

		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {}
	};
}
