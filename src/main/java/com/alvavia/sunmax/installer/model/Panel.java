/*
 * Jackson bean for one panel. It holds id and firmware fields, energy and power readings,
 * heartbeat time, MAC address, array, location, sequence letter and position, active and online
 * flags, and faults. Fields are package-private with names matching the JSON keys, unknown keys
 * are ignored, and accept hands the panel to a SystemTestVisitor.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Panel implements SystemTestVisitable {

    String id;
    String ble_firmware_version;
    String st_firmware_version;
    /**
     * energy_today and power_now are kept as strings exactly as received, while energy_lifetime is
     * an Integer.
     */
    String energy_today;
    String power_now;
    String latest_heartbeat_at;
    /**
     * The JSON key here is mi_mac_address, unlike Endrun's mac_address.
     */
    String mi_mac_address;
    String panel_array;
    String panel_location;
    String sequence_letter;
    /**
     * Boxed Boolean and Integer fields stay null when the JSON omits them, so callers must handle
     * null rather than false or 0.
     */
    Boolean active;
    Boolean online;
    Integer energy_lifetime;
    Integer position;
    /**
     * Null when the JSON has no fault array.
     */
    ArrayList<String> fault;

    /**
     * Jackson needs this no-arg constructor to build the bean before calling the setters.
     */
    public Panel() {
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getBle_firmware_version() {
        return ble_firmware_version;
    }

    public void setBle_firmware_version(String ble_firmware_version) {
        this.ble_firmware_version = ble_firmware_version;
    }

    public Integer getEnergy_lifetime() {
        return energy_lifetime;
    }

    public void setEnergy_lifetime(Integer energy_lifetime) {
        this.energy_lifetime = energy_lifetime;
    }

    public String getEnergy_today() {
        return energy_today;
    }

    public void setEnergy_today(String energy_today) {
        this.energy_today = energy_today;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLatest_heartbeat_at() {
        return latest_heartbeat_at;
    }

    public void setLatest_heartbeat_at(String latest_heartbeat_at) {
        this.latest_heartbeat_at = latest_heartbeat_at;
    }

    public String getMi_mac_address() {
        return mi_mac_address;
    }

    public void setMi_mac_address(String mi_mac_address) {
        this.mi_mac_address = mi_mac_address;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public String getPanel_array() {
        return panel_array;
    }

    public void setPanel_array(String panel_array) {
        this.panel_array = panel_array;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getPower_now() {
        return power_now;
    }

    public void setPower_now(String power_now) {
        this.power_now = power_now;
    }

    public String getSt_firmware_version() {
        return st_firmware_version;
    }

    public void setSt_firmware_version(String st_firmware_version) {
        this.st_firmware_version = st_firmware_version;
    }

    public String getSequence_letter() {
        return sequence_letter;
    }

    public void setSequence_letter(String sequence_letter) {
        this.sequence_letter = sequence_letter;
    }

    public String getPanel_location() {
        return panel_location;
    }

    public void setPanel_location(String panel_location) {
        this.panel_location = panel_location;
    }

    public ArrayList<String> getFault() {
        return fault;
    }

    public void setFault(ArrayList<String> fault) {
        this.fault = fault;
    }

    @Override
    public void accept(SystemTestVisitor visitor) {
        // Calls back into the visitor with this panel, so the visitor supplies the handling for
        // each type.
        visitor.visit(this);
    }
}
