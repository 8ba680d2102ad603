package com.alvavia.sunmax.installer.model;

/**
 * The Wi-Fi network a gateway is told to join, written as JSON for its setup command.
 */
public class WifiJoinRequest {
	/**
	 * All four fields stay null until set; the JSON keys follow the getter names country,
	 * encryption, ssid and key.
	 */
	String country;
	String encryption;
	String ssid;
	String key;

	public WifiJoinRequest() {}

	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getEncryption() {
		return encryption;
	}
	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
}
