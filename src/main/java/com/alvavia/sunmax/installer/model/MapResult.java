/*
 * Holds the geometry part of a map lookup result parsed from JSON; any other property of the
 * result is ignored.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MapResult {
    /**
     * Null when the JSON has no geometry.
     */
    MapResultGeometry geometry;

    public MapResult() {}

    public MapResultGeometry getGeometry() {
        return geometry;
    }

    public void setGeometry(MapResultGeometry geometry) {
        this.geometry = geometry;
    }
}
