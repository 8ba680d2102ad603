/*
 * Stand-in for Play Services' OnStreetViewPanoramaReadyCallback.
 */
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
