/*
 * Passive view that only hands itself to its presenter while attached and takes itself back when
 * detached. It has no click handlers, so unlike the other views here it never calls
 * ButterKnife.bind.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alvavia.sunmax.installer.screens.NoOrganizations;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import javax.inject.Inject;

/**
 * Root view of the pane that tells the user the account has no default organization.
 */
public class NoOrganizationsView extends FrameLayout {

    @Inject NoOrganizations.Presenter mPresenter;

    public NoOrganizationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs here so that mPresenter is set before onAttachedToWindow uses it.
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
