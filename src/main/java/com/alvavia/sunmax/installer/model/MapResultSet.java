/*
 * Jackson bean holding the results list of MapResult entries; the list stays null if the JSON has
 * none, and unknown fields are ignored.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MapResultSet {
    ArrayList<MapResult> results;

    public MapResultSet() {}

    public ArrayList<MapResult> getResults() {
        return results;
    }

    public void setResults(ArrayList<MapResult> results) {
        this.results = results;
    }
}
