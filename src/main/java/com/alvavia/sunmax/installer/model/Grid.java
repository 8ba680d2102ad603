/*
 * Jackson bean for a grid: an id, a y_offset and a list of PanelLocation entries, with unknown
 * JSON fields ignored.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Grid {

	String id;
	/**
	 * A boxed Float, so it stays null when the JSON omits it.
	 */
	Float y_offset;
	ArrayList<PanelLocation> panel_locations;
	
	public Grid() {}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public ArrayList<PanelLocation> getPanel_locations() {
		return panel_locations;
	}
	public void setPanel_locations(ArrayList<PanelLocation> panel_locations) {
		this.panel_locations = panel_locations;
	}
	public Float getY_offset() {
		return y_offset;
	}
	public void setY_offset(Float y_offset) {
		this.y_offset = y_offset;
	}
}
