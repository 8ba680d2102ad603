package com.alvavia.ssolib.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads optional values from a JSON object. A key that is absent or holds JSON null counts as
 * missing, and a missing value gives the default.
 */
public class JSONUtils {

    public static String getJSONString(JSONObject json, String key) throws JSONException {
        return getJSONString(json, key, null);
    }

    public static String getJSONString(JSONObject json, String key, String def) throws JSONException {
        // isNull is true both for an absent key and for JSON null.
        if (json.isNull(key)) {
            return def;
        }
        // getString turns other values into text, so 5 gives "5".
        return json.getString(key);
    }

    public static boolean getBoolean(JSONObject json, String key) throws JSONException {
        // The default is false, so unboxing never meets null.
        return getBoolean(json, key, false);
    }

    public static Boolean getBoolean(JSONObject json, String key, Boolean def) throws JSONException {
        if (json.isNull(key)) {
            return def;
        }
        // The strings "true" and "false" also pass, in any case. Any other value throws.
        return Boolean.valueOf(json.getBoolean(key));
    }

    public static JSONObject getJSONObject(JSONObject json, String key) throws JSONException {
        // Unlike the methods above, a value that is not an object also gives null.
        return json.optJSONObject(key);
    }
}
