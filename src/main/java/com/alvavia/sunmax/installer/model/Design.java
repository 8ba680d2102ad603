package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The design of a site; its status reads "installed" once the installation is done.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Design {
	/**
	 * Null when the JSON has no status key.
	 */
	String status;

	public Design() {}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
