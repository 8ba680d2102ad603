/*
 * Holds a username and password as mutable strings; the setters store whatever they are given, so
 * passing null leaves that field null.
 */
package com.alvavia.sunmax.installer.model;

/**
 * A username and password; both start empty.
 */
public class Credentials {
	String username = "";
	String password = "";

	public Credentials() {}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
