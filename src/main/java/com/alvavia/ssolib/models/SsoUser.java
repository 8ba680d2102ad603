/*
 * Plain data holder for a sign-on user. It is either built from a JSON reply, or created empty and
 * filled through the setters. The public JSON_ constants are the keys the JSON constructor reads.
 */
package com.alvavia.ssolib.models;

import org.json.JSONObject;

/**
 * A user of the single sign-on service, as the service returns it and as registerUser sends it.
 */
public class SsoUser {

    /**
     * Keys read by the JSON constructor. They are static and not final, so a change to one affects
     * every later construction.
     */
    public static String JSON_FIRST_NAME = "first_name";
    public static String JSON_LAST_NAME = "last_name";
    public static String JSON_EMAIL = "email";
    public static String JSON_USERNAME = "username";
    public static String JSON_PASSWORD = "password";

    /**
     * Each field stays null until a setter or the JSON constructor fills it, and the getters
     * return whatever is held, null included.
     */
    private String firstName;
    private String lastName;
    private String email;
    private String username;
    private String password;

    public SsoUser() {
        super();
    }

    /**
     * Missing keys stay null: the service's replies carry only some of the fields.
     */
    public SsoUser(JSONObject json) {
        // optString with a null fallback gives null when a key is absent, so a partial reply
        // leaves the other fields null.
        firstName = json.optString(JSON_FIRST_NAME, null);
        lastName = json.optString(JSON_LAST_NAME, null);
        email = json.optString(JSON_EMAIL, null);
        username = json.optString(JSON_USERNAME, null);
        password = json.optString(JSON_PASSWORD, null);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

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
