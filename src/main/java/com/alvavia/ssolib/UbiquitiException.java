/*
 * Exception for this library's calls that pairs a numeric error code with the HTTP response that
 * caused it. Every constructor delegates to the four-argument one, and those without a code use
 * OTHER_CAUSE.
 */
package com.alvavia.ssolib;

import com.alvavia.ssolib.net.UbiquitiApiConnectionFactory;
import com.alvavia.ssolib.net.UbiquitiHttpResponse;

public class UbiquitiException extends Exception {

    public static int OTHER_CAUSE = 1;
    public static int INVALID_PARAMETER = 2;
    public static int INVALID_USERNAME_OR_PASSWORD = 3;
    public static int UNAUTHORIZED = 4;
    public static int BAD_REQUEST = 5;

    private int mErrorCode;
    private UbiquitiHttpResponse mResponse;

    public UbiquitiException(Throwable t, UbiquitiApiConnectionFactory.UbiquitiHttpResponseImpl response) {
        this(OTHER_CAUSE, null, t, response);
    }

    public UbiquitiException(UbiquitiHttpResponse response) {
        // The cause is taken from the response's own exception, so a null response yields an
        // exception with neither a cause nor a response.
        this(OTHER_CAUSE, null, response != null ? response.getException() : null, response);
    }

    public UbiquitiException(int errorCode, String detailMessage, UbiquitiHttpResponse response) {
        this(errorCode, detailMessage, null, response);
    }

    public UbiquitiException(String detailMessage, Throwable t, UbiquitiHttpResponse response) {
        this(OTHER_CAUSE, detailMessage, t, response);
    }

    public UbiquitiException(int errorCode, String detailMessage, Throwable t, UbiquitiHttpResponse response) {
        // Message and cause go to Exception, so getMessage and getCause return them.
        super(detailMessage, t);
        mErrorCode = errorCode;
        mResponse = response;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public UbiquitiHttpResponse getResponse() {
        return mResponse;
    }
}
