/*
 * Explains the QR step and, when next is tapped, sets Flow to a GatewayScan screen built from the
 * provisioning mode the presenter holds. The presenter is injected in the constructor, receives
 * the view on attach and loses it on detach.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.screens.GatewayScan;
import com.alvavia.sunmax.installer.screens.QRInstructions;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;

import javax.inject.Inject;

/**
 * Root view of the QR instructions; next opens the scanner in the mode the screen was given.
 */
public class QRInstructionsView extends FrameLayout {

    @Inject QRInstructions.Presenter mPresenter;

    public QRInstructionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ObjectGraphService.inject(context, this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this);
        mPresenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    @OnClick(R.id.next) void onNext() {
        // Reads mProvisionMode directly from the presenter, so the scan uses whatever mode the
        // presenter holds at the moment of the tap.
        Flow.get(getContext()).set(new GatewayScan(mPresenter.mProvisionMode));
    }
}
