/*
 * Camera screen that scans a gateway QR code and hands the result to the presenter. On attach it
 * binds its views, registers with the presenter and starts continuous decoding. Each decoded text
 * goes through the callback, where mScanned lets only one code through. A code without exactly one
 * dash opens a QRConfirmation screen, while a two-part code has its first part parsed as a hex
 * MAC, formatted by BarCodeUtils and passed to onScan after the scanner is paused. Detaching
 * pauses the camera and drops the presenter's view reference.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.screens.GatewayScan;
import com.alvavia.sunmax.installer.screens.QRConfirmation;
import com.alvavia.sunmax.installer.util.BarCodeUtils;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class GatewayScanView extends RelativeLayout
{
	/**
	 * Set before a code is acted on so that later decode callbacks are ignored; it is cleared only
	 * when the MAC part fails to parse, which lets scanning go on.
	 */
	public boolean mScanned = false;

	@Inject
	GatewayScan.Presenter mPresenter;

	@Inject
	BarCodeUtils mBarCodeUtils;

	@Inject
	@Named("PROVISION_MODE")
	int mProvisionMode;

	@Bind(R.id.barcode_scanner)
	CompoundBarcodeView mScanner;

	@Bind(R.id.barcode_preview)
	ImageView mPreview;

	@Bind(R.id.zxing_status_view)
	TextView mStatus;

	@Bind(R.id.cancel)
	View mCancel;

	private BarcodeCallback mCallback = new BarcodeCallback()
	{
		@Override
		public void barcodeResult(BarcodeResult result)
		{
			String contents = result.getText();

			// A code that is not "<MAC>-<serial>" goes to the confirmation, which tells what is wrong.
			if(contents != null && !mScanned && contents.split("-").length != 2) {
				mScanned = true;
				Flow.get(getContext()).set(new QRConfirmation(contents, mProvisionMode));
			}

			if(contents != null && !mScanned && contents.split("-").length == 2)
			{
				mScanned = true;

				final String[] splitContents = contents.split("-");
				Long macAddress;

				try {
					// Parsed as base 16, so "00A1B2C3D4E5-123" gives 0xA1B2C3D4E5; a part that is
					// not hex throws and is reported below.
					macAddress = Long.parseLong(splitContents[0], 16);
				} catch (Exception e) {
					mScanned = false;
					Toast.makeText(getContext(), R.string.invalid_qr_contents, Toast.LENGTH_LONG).show();
					return;
				}

				String formattedBarCode = mBarCodeUtils.convertLongToMacFormatting(macAddress);

				mScanner.pause();
				mPresenter.onScan(formattedBarCode);
			}
		}

		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {}
	};

	public GatewayScanView(Context context)
	{
		super(context);
	}

	public GatewayScanView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		ObjectGraphService.inject(context, this);
	}

	public GatewayScanView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		ButterKnife.bind(this);

		mStatus.setText("");

		mPresenter.takeView(this);

		// decodeContinuous keeps calling mCallback for every frame that holds a code, which is why
		// mScanned is needed.
		mScanner.decodeContinuous(mCallback);
		mScanner.resume();

		requestLayout();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		mScanner.pause();
		super.onDetachedFromWindow();

		mPresenter.dropView(this);
	}

	@OnClick(R.id.cancel)
	public void onCancelClick()
	{
		mPresenter.onCancelClicked();
	}
}
