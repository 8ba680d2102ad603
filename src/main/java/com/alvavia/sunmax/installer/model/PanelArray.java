/*
 * A JSON-bound bean with an array's id, name and grid rows; undeclared properties are skipped on
 * parsing, and missing ones leave their field null.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One array of a site's design: its rows of panel locations.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PanelArray {
	String id;
	String name;
	List<Grid> grid;

	public PanelArray() {}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Grid> getGrid() {
		return grid;
	}
	public void setGrid(List<Grid> grid) {
		this.grid = grid;
	}
}
