/*
 * Stand-in for Play Services' GoogleMap: records the map type and the camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private int mMapType = MAP_TYPE_NORMAL;
    private CameraPosition mCamera;

    public void setMapType(int type) {
        mMapType = type;
    }

    public int getMapType() {
        return mMapType;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.mPosition;
    }

    public CameraPosition getCameraPosition() {
        // This is null until moveCamera is called, whereas the library always reports a position.
        return mCamera;
    }

    public boolean setIndoorEnabled(boolean enabled) {
        return true;
    }
}
