/*
 * Callback that receives one completed HTTP response wrapper.
 */
package com.alvavia.ssolib.net;

public interface ResponseHandler {
    public void onResponse(UbiquitiHttpResponse aResponse);
}
