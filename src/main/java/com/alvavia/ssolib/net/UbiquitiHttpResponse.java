package com.alvavia.ssolib.net;

import java.util.List;
import java.util.Map;

/**
 * Result of executing a connection builder. When hasException is true, the status and content
 * fields are left unset.
 */
public interface UbiquitiHttpResponse {

    /**
     * Given an {@link UbiquitiHttpURLConnectionBuilder} that has been executed the Response Code returned
     * by the server.
     */
    public int getResponseCode();

    /**
     * Given an {@link UbiquitiHttpURLConnectionBuilder} that has been executed the Response String returned
     * by the server.
     */
    public String getResponseString();

    /**
     * Given an {@link UbiquitiHttpURLConnectionBuilder} that has been executed the Response Content returned
     * by the server.
     */
    public String getResponseContent();

    /**
     * Given an {@link UbiquitiHttpURLConnectionBuilder} that has been executed the Error Message.
     */
    public String getErrorMessage();

    /**
     * Checks if the HttpResponse has an Exception.
     */
    public boolean hasException();

    /**
     * Gets the Exception from the request if any, null otherwise.
     */
    public Exception getException();

    /**
     * Gets the response header fields.
     */
    public Map<String, List<String>> getHeaderFields();
}
