/*
 * Offers the two ways of linking a gateway and moves the Flow history to a QRInstructions screen
 * that carries the chosen provisioning mode. Injection runs in the constructor, so mPresenter is
 * set before the view is attached. Attaching binds the click handlers and hands the view to the
 * presenter, and detaching takes it back.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.screens.GatewayConnectOptions;
import com.alvavia.sunmax.installer.screens.QRInstructions;
import com.alvavia.sunmax.installer.util.ObjectGraphService;
import com.alvavia.sunmax.installer.util.ProvisioningModes;

import flow.Flow;

import javax.inject.Inject;

/**
 * Root view of the gateway connection options: Ethernet or air gateway, each leading to the QR instructions for that mode.
 */
public class GatewayConnectOptionsView extends FrameLayout {

    @Inject GatewayConnectOptions.Presenter mPresenter;

    public GatewayConnectOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ObjectGraphService.inject(context, this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding comes before takeView so the click handlers are already live by the time the
        // presenter holds the view.
        ButterKnife.bind(this);
        mPresenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    @OnClick(R.id.ethernet) void onEthernet() {
        Flow.get(getContext()).set(new QRInstructions(ProvisioningModes.ETHERNET_PROVISION_MODE));
    }

    @OnClick(R.id.airgateway) void onAirGateway() {
        Flow.get(getContext()).set(new QRInstructions(ProvisioningModes.AIRGATEWAY_MODE));
    }
}
