/*
 * Asks for confirmation and, when next is tapped, calls deleteAllPanels on the injected presenter.
 * Errors come back through onError, which shows the throwable's message as a long toast. The view
 * is injected when built, bound and given to the presenter when attached, and dropped from the
 * presenter when detached.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import javax.inject.Inject;

/**
 * Root view of the confirmation to delete all panels of the site.
 */
public class PanelDeleteAllConfirmationView extends FrameLayout {

    @Inject PanelDeleteAllConfirmation.Presenter mPresenter;

    public PanelDeleteAllConfirmationView(Context context, AttributeSet attrs) {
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

    @OnClick(R.id.next) void onConfirm() {
        mPresenter.deleteAllPanels();
    }

    /**
     * Public so that callers outside this class can report a failure on screen.
     */
    public void onError(Throwable e) {
        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
