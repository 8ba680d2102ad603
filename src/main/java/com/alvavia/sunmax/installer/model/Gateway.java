/*
 * Carries a gateway's id, MAC address, name, SSID and online flag as parsed from JSON, skipping
 * unknown properties; accept passes the gateway to a system-test visitor so that the Gateway
 * overload of visit runs.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Gateway implements SystemTestVisitable {
	String id;
	String mac_address;
	String name;
	String ssid;
	/**
	 * A boxed Boolean, so it stays null when the JSON lacks it.
	 */
	Boolean online;

	public Gateway() {}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMac_address() {
		return mac_address;
	}
	public void setMac_address(String mac_address) {
		this.mac_address = mac_address;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public Boolean getOnline() {
		return online;
	}
	public void setOnline(Boolean online) {
		this.online = online;
	}
	@Override
	public void accept(SystemTestVisitor visitor) {
		visitor.visit(this);
	}
}
