/*
 * Each time a presenter loads, it sends an analytics screen-view hit named after the attached
 * view's class, for any view type T. For example, a SiteAddEditView is reported as "Screen:
 * SiteAddEditView".
 */
package com.alvavia.sunmax.installer.pathview;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import javax.inject.Inject;

import mortar.ViewPresenter;

public class AnalyticsPresenter<T extends View> extends ViewPresenter<T>
{
    @Inject Tracker mTracker;

    @Override
    protected void onLoad(Bundle savedInstanceState)
    {
        super.onLoad(savedInstanceState);

        // Without an injected tracker, no hit is sent.
        if (mTracker == null)
        {
            return;
        }

        if (getView() != null)
        {
            mTracker.setScreenName("Screen: " + getView().getClass().getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
