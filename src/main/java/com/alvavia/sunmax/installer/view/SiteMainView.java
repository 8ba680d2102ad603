/*
 * Shows one site: its address, its username, a list of install steps and a satellite map of its
 * location. On attach, it binds children, registers with the presenter, makes the presenter the
 * listener for the steps list, and starts a MapView. Steps, text and coordinates arrive through
 * the public methods. The map and the coordinates come in independently, and the camera moves only
 * once both are present.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.LatLng;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.InstallStepAdapter;
import com.alvavia.sunmax.installer.model.InstallStep;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import javax.inject.Inject;

public class SiteMainView extends LinearLayout implements OnMapReadyCallback, OnStreetViewPanoramaReadyCallback {

    @Bind(R.id.install_steps_list) ListView mTaskItems;
    @Bind(R.id.address) TextView mAddress;
    @Bind(R.id.username) TextView mUsername;
    @Bind(R.id.loading) SmoothProgressBar mSmoothProgressBar;

    @Inject SiteMain.Presenter mPresenter;

    InstallStepAdapter mAdapter = new InstallStepAdapter();
    LatLng mLatLng = null;
    GoogleMap mGoogleMap;

    public SiteMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout inflation uses this constructor, and it is the only one that injects, so
        // mPresenter is ready before onAttachedToWindow uses it.
        ObjectGraphService.inject(context, this);
    }

    public SiteMainView(Context context) {
        super(context);
    }

    public SiteMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(SiteMainView.this);
        mPresenter.takeView(SiteMainView.this);
        // The presenter handles both item clicks and long clicks on the steps list.
        mTaskItems.setOnItemClickListener(mPresenter);
        mTaskItems.setOnItemLongClickListener(mPresenter);

        mTaskItems.setAdapter(mAdapter);


        MapView mapView = (MapView) findViewById(R.id.map);
        // A standalone MapView needs its own lifecycle calls. onCreate and onResume run before
        // getMapAsync, and the map later arrives in onMapReady.
        mapView.onCreate(null);
        mapView.onResume();
        mapView.getMapAsync(this);

    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(SiteMainView.this);
    }

    public void onClearTasksRequested() {
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void addInstallStep(InstallStep step) {
        mAdapter.addInstallStep(step);
        mAdapter.notifyDataSetChanged();
    }

    public void showTasks(boolean show) {
        mTaskItems.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // The progress bar is always set to GONE, whether or not the list is shown. The list
        // itself uses INVISIBLE, so it keeps its space in the layout.
        mSmoothProgressBar.setVisibility(View.GONE);
    }

    public void onCoordinatesFound(double lat, double lon) {
        mLatLng = new LatLng(lat, lon);
        onZeroInMap();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        onZeroInMap();
    }

    /**
     * This is called from both the coordinates callback and onMapReady, because either may come
     * first. For example, coordinates that arrive while mGoogleMap is still null are held in
     * mLatLng and applied once the map is ready.
     */
    private void onZeroInMap() {
        if(mGoogleMap != null && mLatLng!= null) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

            // Zoom 20 is near the close end of the zoom range, so the camera frames the site
            // itself.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 20));

            mGoogleMap.setIndoorEnabled(false);


        }
    }

    @Override public void onStreetViewPanoramaReady(final StreetViewPanorama streetViewPanorama) {
        onZeroInMap();
    }

    public void onCoordinatesNotAvailable() {

    }

    public void onSetAddress(String address) {
        mAddress.setText(address);
    }

    public void onUsernameSet(String username) {
        mUsername.setText(username);
    }
}
