/*
 * Describes a lookup of an account by username or email, together with whether the server reported
 * a match. It can be built from a type and a term, or from a JSON object whose type string is
 * mapped to the enum without regard to case. The static toJSON turns it back into JSON.
 */
package com.alvavia.ssolib.models;

import com.alvavia.ssolib.util.JSONUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Search {

    /**
     * Setters never store null here: the enum overload rejects null and the string overload
     * rejects unknown names. Only the no-argument constructor leaves it null.
     */
    private SEARCH_TYPE searchType;

    private String searchTerm;

    private boolean exists;


    public static enum SEARCH_TYPE {
        USERNAME, EMAIL
    }

    public Search() {
        super();
    }

    public Search(SEARCH_TYPE aSearchType, String aSearchTerm) {
        setSearchType(aSearchType);
        setSearchTerm(aSearchTerm);
    }

    public Search(JSONObject aJSON) throws JSONException {
        setSearchType(JSONUtils.getJSONString(aJSON, JSON_SEARCH_TYPE));
        setSearchTerm(JSONUtils.getJSONString(aJSON, JSON_SEARCH_TERM));
        // optBoolean yields false when the key is missing, so an absent flag reads as no match.
        setExists(aJSON.optBoolean(JSON_EXISTS));
    }

    public SEARCH_TYPE getSearchType() {
        return searchType;
    }

    public void setSearchType(SEARCH_TYPE aSearchType) {
        if (aSearchType == null) {
            throw new IllegalArgumentException("Search type must be SEARCH_TYPE.USERNAME or SEARCH_TYPE.EMAIL.");
        }
        this.searchType = aSearchType;
    }

    /**
     * Accepts any casing, so "Email" and "EMAIL" both map to EMAIL. Any other value, such as
     * "phone", throws IllegalArgumentException, and a null string throws NullPointerException from
     * toLowerCase.
     */
    public void setSearchType(String aSearchType) {
        // Locale.ROOT, so that "EMAIL" lower-cases the same under every device locale.
        String lSearchType = aSearchType.toLowerCase(Locale.ROOT);
        if ("username".equals(lSearchType)) {
            this.searchType = SEARCH_TYPE.USERNAME;
        } else if ("email".equals(lSearchType)) {
            this.searchType = SEARCH_TYPE.EMAIL;
        } else {
            throw new IllegalArgumentException("Search type must be username or email.");
        }
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String aSearchTerm) {
        this.searchTerm = aSearchTerm;
    }

    public boolean exists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public static String JSON_SEARCH_TYPE = "searchType";

    public static String JSON_SEARCH_TERM = "searchTerm";

    public static String JSON_EXISTS = "exists";

    @Override
    public String toString() {
        return "Search{" +
                "searchType='" + searchType + '\'' +
                ", searchTerm='" + searchTerm + '\'' +
                ", exists=" + exists +
                '}';
    }

    public static JSONObject toJSON(Search aSearch) throws Exception {
        JSONObject lJSON = new JSONObject();
        // The enum constant itself is stored, not the lower-case name the parser accepts. With
        // org.json a null search term removes its key from the output.
        lJSON.put(JSON_SEARCH_TYPE, aSearch.getSearchType());
        lJSON.put(JSON_SEARCH_TERM, aSearch.getSearchTerm());
        lJSON.put(JSON_EXISTS, aSearch.exists());
        return lJSON;
    }
}
