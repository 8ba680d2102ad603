/*
 * Jackson bean wrapping a single location object; it stays null when absent from the JSON, and
 * unknown fields are ignored.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MapResultGeometry {
    MapResultGeometryLocation location;

    public MapResultGeometry() {}

    public MapResultGeometryLocation getLocation() {
        return location;
    }

    public void setLocation(MapResultGeometryLocation location) {
        this.location = location;
    }
}
