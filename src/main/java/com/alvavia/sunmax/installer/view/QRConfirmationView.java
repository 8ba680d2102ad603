/*
 * Shows the MAC address the presenter passes in and reports a tap on next back to the presenter;
 * onRedo steps Flow back one screen. Injection happens in the constructor, while mMacAddress is
 * filled only when ButterKnife.bind runs on attach.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.screens.QRConfirmation;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;

import javax.inject.Inject;

/**
 * Root view of the QR confirmation: shows the scanned MAC address; next registers it, and a code that cannot be read goes back to the scanner.
 */
public class QRConfirmationView extends FrameLayout {

    @Inject QRConfirmation.Presenter mPresenter;

    public QRConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ObjectGraphService.inject(context, this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bind before takeView so that setMacAddress can already reach the text view once the
        // presenter holds this view.
        ButterKnife.bind(this);
        mPresenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    @Bind(R.id.mac_address) TextView mMacAddress;

    /**
     * Calling this before the view is attached fails, because mMacAddress stays null until
     * binding.
     */
    public void setMacAddress(String macAddress) {
        mMacAddress.setText(macAddress);
    }

    public void onRedo() {
        Flow.get(getContext()).goBack();
    }

    @OnClick(R.id.next) void onNext() {
        mPresenter.onNextClicked();
    }
}
