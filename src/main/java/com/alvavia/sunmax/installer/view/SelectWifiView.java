/*
 * Lists the Wi-Fi networks reported through the solar gateway and moves to the credentials screen
 * for the one tapped. Injection at inflation supplies the presenter, network list and gateway
 * host. On attach the view binds the recycler, registers with the presenter and fills the adapter,
 * with this view as the click listener. A tapped network becomes a WifiCredentials screen set
 * through Flow.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.recyclers.WifiViaSolarGatewayAdapter;
import com.alvavia.sunmax.installer.model.WifiFromAirGateway;
import com.alvavia.sunmax.installer.screens.SelectWifi;
import com.alvavia.sunmax.installer.screens.WifiCredentials;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

public class SelectWifiView extends RelativeLayout implements WifiViaSolarGatewayAdapter.OnWifiClicked
{
    @Inject SelectWifi.Presenter mPresenter;
    @Bind(R.id.recycler) RecyclerView mRecyclerView;

    @Inject @Named("SOLAR_GATEWAY_HOST") String mSolarGatewayHost;
    /**
     * Injected once at construction; changes the graph makes later are not picked up here.
     */
    @Inject ArrayList<WifiFromAirGateway> mContents;

    /**
     * Created with the view and reused across attaches; each attach gives it the current list
     * again.
     */
    WifiViaSolarGatewayAdapter mAdapter = new WifiViaSolarGatewayAdapter();

    public SelectWifiView(Context context) {
        super(context);
    }

    public SelectWifiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only inflation through this constructor fills the injected fields.
        ObjectGraphService.inject(context, this);
    }

    public SelectWifiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this);
        // The presenter is registered before the list is shown, so item clicks occur while the
        // view is held.
        mPresenter.takeView(this);
        // Passes this view as the click listener, so taps arrive in onItemClicked.
        mAdapter.setData(mContents, this);
        mRecyclerView.setAdapter(mAdapter);
        // The layout manager arranges the items as a vertical list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    @Override
    public void onItemClicked(WifiFromAirGateway wifiFromAirGateway) {
        // A null item is ignored, and navigation does not happen.
        if (null != wifiFromAirGateway) {
            // Replaces the current Flow screen with the credentials screen, carrying the gateway
            // host and the chosen network.
            Flow.get(getContext()).set(new WifiCredentials(mSolarGatewayHost, wifiFromAirGateway));
        }
    }
}
