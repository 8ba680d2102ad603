/*
 * Holds one panel placement read from JSON: an id, an orientation, x and y offsets, a panel
 * reference and a position. Every field is boxed, so a key missing from the input stays null
 * rather than becoming 0, and unknown keys are skipped.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PanelLocation {
    String id;
    String orientation;
    Double x_offset;
    Double y_offset;
    String panel;
    Integer position;

    /**
     * Jackson needs this no-argument constructor to create the object before it calls the setters.
     */
    public PanelLocation() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public Double getX_offset() {
        return x_offset;
    }

    public void setX_offset(Double x_offset) {
        this.x_offset = x_offset;
    }

    public Double getY_offset() {
        return y_offset;
    }

    public void setY_offset(Double y_offset) {
        this.y_offset = y_offset;
    }

    public String getPanel() {
        return panel;
    }

    public void setPanel(String panel) {
        this.panel = panel;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

}
