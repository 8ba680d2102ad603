/*
 * Contract for a fluent HTTP request builder. Each setter returns the builder so calls can chain,
 * buildRequest yields a configured HttpURLConnection that has not yet been sent, and
 * executeRequest performs the whole exchange and returns its result.
 */
package com.alvavia.ssolib.net;

import java.net.HttpURLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public interface UbiquitiHttpURLConnectionBuilder {
    public UbiquitiHttpURLConnectionBuilder setURL(String aURL);

    public UbiquitiHttpURLConnectionBuilder setTimeOut(int aTimeout);

    public UbiquitiHttpURLConnectionBuilder setRequestType(String aRequestType);

    public UbiquitiHttpURLConnectionBuilder setDoInput(Boolean aInput);

    /**
     * In BaseUbiquitiHttpURLConnectionBuilder, the body set through setContent is written only
     * when this is true.
     */
    public UbiquitiHttpURLConnectionBuilder setDoOutput(Boolean aOutput);

    public UbiquitiHttpURLConnectionBuilder setUseCaches(Boolean aUseCaches);

    public UbiquitiHttpURLConnectionBuilder setSSLSocketFactory(SSLSocketFactory aSocketFactory);

    public UbiquitiHttpURLConnectionBuilder addRequestProperty(String aKey,
                                                               String aValue);

    public UbiquitiHttpURLConnectionBuilder setFixedLengthStreamingMode(Integer aSet);

    public UbiquitiHttpURLConnectionBuilder setHostnameVerifier(HostnameVerifier aVerifier);

    public UbiquitiHttpURLConnectionBuilder setContent(byte[] aContent);

    public UbiquitiHttpURLConnectionBuilder setContent(String aContent);

    /**
     * Returns the string body set by setContent(String) or setContent(JSONObject); content set as
     * bytes is not reflected here.
     */
    public String getStringContent();

    public UbiquitiHttpURLConnectionBuilder setContent(JSONObject aContent);

    public UbiquitiHttpURLConnectionBuilder setChunkedStreaming(Integer aChunkedStreaming);

    public HttpURLConnection buildRequest() throws Exception;

    /**
     * The base implementation returns exceptions inside the response, where hasException reports
     * them, instead of throwing them.
     */
    public UbiquitiHttpResponse executeRequest();

}
