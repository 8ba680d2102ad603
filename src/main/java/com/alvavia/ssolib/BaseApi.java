/*
 * Base for the JSON web-service clients: it holds the base URL that subclasses append paths to,
 * and the factory builder that hands out a new connection builder per request. A reply goes first
 * through handleErrorCases, which turns a stored transport exception or an error status into an
 * exception, and only then is parsed. parseType and parseArrayType build model objects by
 * reflection through createType, which calls the model class's public constructor taking a
 * JSONObject.
 */
package com.alvavia.ssolib;

import android.text.TextUtils;

import com.alvavia.ssolib.net.UbiquitiApiConnectionFactoryBuilder;
import com.alvavia.ssolib.net.UbiquitiHttpResponse;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApi {

    public static final String LOG_TAG = BaseApi.class.getName();

    public enum ENVIRONMENT {
        PRODUCTION,
        STAGING,
        CUSTOM
    };

    String mBaseUrl;
    UbiquitiApiConnectionFactoryBuilder mApiConnectionFactoryBuilder;

    public BaseApi(String baseUrl, UbiquitiApiConnectionFactoryBuilder builder) {
        mBaseUrl = baseUrl;
        mApiConnectionFactoryBuilder = builder;
    }

    /**
     * The order of checks matters: a stored exception wins over any status, and 401 is tested
     * before the general branch, so it gets UNAUTHORIZED rather than BAD_REQUEST. For example, 404
     * without an error message throws BAD_REQUEST with the text Bad Request, while any status
     * below 400, such as 204, returns normally.
     */
    public void handleErrorCases(UbiquitiHttpResponse httpResponse) throws UbiquitiException {
        if (httpResponse.hasException()) {
            throw new UbiquitiException(httpResponse);
        }
        else if (httpResponse.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new UbiquitiException(UbiquitiException.UNAUTHORIZED, "Unauthorized.", httpResponse);
        }
        else if (httpResponse.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
            String errMessage = "Bad Request";
            if (httpResponse.getErrorMessage() != null) {
                errMessage = httpResponse.getErrorMessage();
            }
            throw new UbiquitiException(UbiquitiException.BAD_REQUEST, errMessage, httpResponse);
        }
    }

    /**
     * The body is read before the error check but parsed only after the check passes. An empty or
     * null body ends in the generic exception built from the response, so a caller that gets a
     * return value always gets a non-null object.
     */
    public <T> T parseType(Class<T> type, UbiquitiHttpResponse httpResponse)
            throws UbiquitiException, JSONException, InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        T returnInstanceObject = null;
        String responseContent = httpResponse.getResponseContent();

        // You can't get here without handling the error
        handleErrorCases(httpResponse);

        if (!TextUtils.isEmpty(responseContent)) {
            // Grab the JSON Object from the raw JSON
            final JSONObject jsonObject = new JSONObject(responseContent);
            returnInstanceObject = createType(type, jsonObject);
        }

        if (returnInstanceObject == null) {
            // Generic Error
            throw new UbiquitiException(httpResponse);
        }

        return returnInstanceObject;
    }

    /**
     * Unlike parseType, an empty body returns null rather than throwing or giving an empty list; a
     * body of [] gives an empty list.
     */
    public <T> ArrayList<T> parseArrayType(Class<T> type, UbiquitiHttpResponse httpResponse)
            throws UbiquitiException, JSONException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        // This returns a JSON Array
        ArrayList<T> returnInstanceObject = null;
        String responseContent = httpResponse.getResponseContent();

        // You can't get here without handling the error
        handleErrorCases(httpResponse);

        if (!TextUtils.isEmpty(responseContent)) {
            // Grab the JSON Array from the raw JSON
            final JSONArray jsonArray = new JSONArray(httpResponse.getResponseContent());
            returnInstanceObject = createArrayType(type, jsonArray);
        }

        return returnInstanceObject;
    }

    /**
     * Every element must be a JSON object; otherwise getJSONObject throws and no partial list is
     * returned.
     */
    public <T> ArrayList<T> createArrayType(Class<T> implementation, JSONArray jsonArray)
            throws JSONException, InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        ArrayList<T> listObject = new ArrayList<T>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Create the Object for each member of the JSON Array
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            listObject.add(createType(implementation, jsonObject));
        }
        return listObject;
    }

    /**
     * Needs a public constructor with one JSONObject parameter; otherwise getConstructor throws
     * NoSuchMethodException, and an exception thrown inside that constructor arrives wrapped in
     * InvocationTargetException.
     */
    public <T> T createType(Class<T> implementation, JSONObject jsonObject)
            throws JSONException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // Create the Object
        Constructor<T> constructor = implementation.getConstructor(JSONObject.class);
        return constructor.newInstance(jsonObject);
    }

}
