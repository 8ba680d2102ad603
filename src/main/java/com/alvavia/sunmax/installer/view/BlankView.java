/*
 * Root frame of the blank pane; it takes its presenter from the context's graph and ties that
 * presenter to the view's window attachment.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alvavia.sunmax.installer.screens.Blank;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import javax.inject.Inject;

/**
 * Root view of the blank pane.
 */
public class BlankView extends FrameLayout {

    @Inject Blank.Presenter mPresenter;

    public BlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injecting in the constructor sets mPresenter before the view can be attached.
        ObjectGraphService.inject(context, this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }
}
