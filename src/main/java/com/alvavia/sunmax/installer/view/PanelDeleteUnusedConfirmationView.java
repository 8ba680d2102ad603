/*
 * Confirms removal of unused panel locations by forwarding the next tap to the presenter's
 * deleteUnusedPanelLocations. The presenter arrives by injection in the constructor and holds the
 * view only between attach and detach.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import javax.inject.Inject;

/**
 * Root view of the confirmation to delete the panel locations that have no panel.
 */
public class PanelDeleteUnusedConfirmationView extends FrameLayout {

    @Inject PanelDeleteUnusedConfirmation.Presenter mPresenter;

    public PanelDeleteUnusedConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ObjectGraphService.inject(context, this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Click wiring happens before takeView, so the presenter never holds a view whose button
        // is still unwired.
        ButterKnife.bind(this);
        mPresenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    @OnClick(R.id.next) void onConfirm() {
        mPresenter.deleteUnusedPanelLocations();
    }
}
