/*
 * Holds a latitude and longitude parsed from JSON, boxed so that either stays null when it is
 * absent; other properties are ignored.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MapResultGeometryLocation {
    Double lat;
    Double lng;

    public MapResultGeometryLocation() {}

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
