/*
 * Stand-in for Play Services' StreetViewPanorama (a type only).
 */
package com.google.android.gms.maps;

public class StreetViewPanorama {
}
