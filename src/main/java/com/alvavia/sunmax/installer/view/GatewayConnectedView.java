/*
 * Ends the gateway connection steps by returning Flow to the SiteMain screen already in its
 * history. The presenter is injected in the constructor, given the view on attach and released on
 * detach.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.screens.GatewayConnected;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;

import java.util.Iterator;
import javax.inject.Inject;

/**
 * Root view of the pane shown once a gateway is connected; done returns to the site.
 */
public class GatewayConnectedView extends FrameLayout {

    @Inject GatewayConnected.Presenter mPresenter;

    public GatewayConnectedView(Context context, AttributeSet attrs) {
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

    @OnClick(R.id.next) void onDone() {
        Flow flow = Flow.get(getContext());
        // Walks the history in the order its iterator yields and sets the first SiteMain it meets.
        // If the history holds no SiteMain, the loop runs out and the tap does nothing.
        for (Iterator<Object> iterator = flow.getHistory().iterator(); iterator.hasNext(); ) {
            Object path = iterator.next();
            if (path instanceof SiteMain) {
                flow.set(path);
                return;
            }
        }
    }
}
