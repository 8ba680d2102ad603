/*
 * Jackson bean for one endrun device as received in JSON: an id, firmware versions, heartbeat
 * time, MAC address, panel array, active and online flags, and a fault list. Its accept method
 * lets a SystemTestVisitor handle it through double dispatch.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)	
public class Endrun implements SystemTestVisitable {
	/**
	 * Package-private fields are named like the JSON keys, and the getters and setters give
	 * Jackson the same property names.
	 */
	String id;
	String ble_firmware_version;
	String st_firmware_version;
	String latest_heartbeat_at;
	String mac_address;
	String panel_array;
	Boolean active;
	Boolean online;
	/**
	 * Null when the JSON has no fault array.
	 */
	ArrayList<String> fault;
	
	public Endrun() {}
	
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
	public String getMac_address() {
		return mac_address;
	}
	/**
	 * The parameter name differs, but the setter name maps the JSON key mac_address to this field.
	 */
	public void setMac_address(String mi_mac_address) {
		this.mac_address = mi_mac_address;
	}
	public String getPanel_array() {
		return panel_array;
	}
	public void setPanel_array(String panel_array) {
		this.panel_array = panel_array;
	}
	public String getBle_firmware_version() {
		return ble_firmware_version;
	}
	public void setBle_firmware_version(String ble_firmware_version) {
		this.ble_firmware_version = ble_firmware_version;
	}
	public String getSt_firmware_version() {
		return st_firmware_version;
	}
	public void setSt_firmware_version(String st_firmware_version) {
		this.st_firmware_version = st_firmware_version;
	}
	public Boolean getActive() {
		return active;
	}
	public void setActive(Boolean active) {
		this.active = active;
	}
	public Boolean getOnline() {
		return online;
	}
	public void setOnline(Boolean online) {
		this.online = online;
	}
	public ArrayList<String> getFault() {
		return fault;
	}
	public void setFault(ArrayList<String> fault) {
		this.fault = fault;
	}
	@Override
	public void accept(SystemTestVisitor visitor) {
		// Calls back into the visitor with this object, so the visitor decides how to handle an
		// Endrun.
		visitor.visit(this);
	}


}
