/*
 * Jackson wrapper for a devices array of ArpResponse entries; devices stays null when the JSON
 * lacks it, and other fields are ignored.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ArpResponseSet {

    ArrayList<ArpResponse> devices;

    public ArrayList<ArpResponse> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<ArpResponse> devices) {
        this.devices = devices;
    }
}
