/*
 * Creates request builders that configure an HttpURLConnection, send an optional body and capture
 * the reply. The factory holds one optional SSLSocketFactory and hands it to every builder it
 * creates. A builder collects settings through chained setters, and buildRequest turns them into a
 * configured connection. executeRequest then connects, writes the body, copies status, headers and
 * body into UbiquitiHttpResponseImpl, and disconnects. Exceptions raised while building or sending
 * are returned inside a response rather than thrown.
 */
package com.alvavia.ssolib.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class UbiquitiApiConnectionFactory implements UbiquitiApiConnectionFactoryBuilder {

    /**
     * Passed to each new builder. It is null when the no-argument constructor is used, and
     * connections then keep their default socket factory.
     */
    SSLSocketFactory mSSLSocketFactory;

    public static class BaseUbiquitiHttpURLConnectionBuilder implements UbiquitiHttpURLConnectionBuilder {

        /**
         * Defaults are GET, doInput true, caches off and doOutput unset. A null Boolean or Integer
         * means buildRequest leaves that connection setting untouched.
         */
        String mURL, mRequestMethod = "GET";
        Boolean mDoInput = true, mDoOutput = null, mUsesCaches = false;
        SSLSocketFactory mSSLSocketFactory;
        Integer mChunkedStreamingSize = null, mSetFixLengthStreamingMode = null;
        /**
         * One value per header name: adding the same key twice keeps only the last value.
         */
        HashMap<String, String> mRequestProperties = new HashMap<String, String>();
        String mOutputContent = null;
        byte[] mByteArrayContent = null;

        HostnameVerifier mHostnameVerifier = null;
        /**
         * Connect timeout in milliseconds, 20 seconds unless setTimeOut changes it; it is not
         * applied as a read timeout.
         */
        Integer mTimeout = 20000;

        @Override
        public UbiquitiHttpURLConnectionBuilder setURL(String aURL) {
            this.mURL = aURL;
            return this;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder setTimeOut(int aTimeout) {
            this.mTimeout = aTimeout;
            return this;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder setRequestType(String aRequestType) {
            this.mRequestMethod = aRequestType;
            return this;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder setDoInput(Boolean aInput) {
            this.mDoInput = aInput;
            return this;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder setDoOutput(Boolean aOutput) {
            this.mDoOutput = aOutput;
            return this;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder setUseCaches(Boolean aUseCaches) {
            this.mUsesCaches = aUseCaches;
            return this;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder addRequestProperty(String aKey, String aValue) {
            mRequestProperties.put(aKey, aValue);
            return this;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder setFixedLengthStreamingMode(Integer aSet) {
            this.mSetFixLengthStreamingMode = aSet;
            return this;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder setHostnameVerifier(HostnameVerifier aVerifier) {
            this.mHostnameVerifier = aVerifier;
            return this;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder setContent(byte[] aContent) {
            this.mByteArrayContent = aContent;
            return this;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder setContent(String aContent) {
            this.mOutputContent = aContent;
            return this;
        }

        @Override
        public String getStringContent() {
            return mOutputContent;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder setContent(JSONObject aContent) {
            // Stored as the JSON text, so it follows the same path as setContent(String) and is
            // returned by getStringContent.
            this.setContent(aContent.toString());
            return this;
        }


        @Override
        public UbiquitiHttpURLConnectionBuilder setChunkedStreaming(Integer aChunkedStreaming) {
            this.mChunkedStreamingSize = aChunkedStreaming;
            return this;
        }

        @Override
        public UbiquitiHttpURLConnectionBuilder setSSLSocketFactory(
                SSLSocketFactory aSocketFactory) {
            this.mSSLSocketFactory = aSocketFactory;
            return this;
        }

        /**
         * Only opens the connection and applies the settings. Nothing is sent until connect is
         * called, which executeRequest does.
         */
        @Override
        public HttpURLConnection buildRequest() throws Exception {
            URL lURL = new URL(this.mURL);

            HttpURLConnection lURLConnection = (HttpURLConnection) lURL.openConnection();
            lURLConnection.setRequestMethod(mRequestMethod);
            // Determine the real type of the HTTP Request (Using a Https one):

            if (lURLConnection instanceof HttpsURLConnection) {
                // Applied only when the URL opened as https; for http URLs the socket factory and
                // the hostname verifier below are ignored.
                if( this.mSSLSocketFactory != null ) {
                    HttpsURLConnection lHttpsURLConnection = (HttpsURLConnection) lURLConnection;
                    lHttpsURLConnection.setSSLSocketFactory(this.mSSLSocketFactory);

                }
            }
            // Determine the real type of the HTTP Request (Using a Https one):
            if (lURLConnection instanceof HttpsURLConnection) {
                if( this.mHostnameVerifier != null ) {
                    HttpsURLConnection lHttpsURLConnection = (HttpsURLConnection) lURLConnection;
                    lHttpsURLConnection.setHostnameVerifier( this.mHostnameVerifier );

                }
            }

            if( this.mTimeout != null ) {
                lURLConnection.setConnectTimeout(this.mTimeout);
            }

            // Each option that is non null gets set on the created HttpURLConnection
            if( mDoInput != null )
                lURLConnection.setDoInput(mDoInput);

            if( mDoOutput != null )
                lURLConnection.setDoOutput( mDoOutput );

            if(mUsesCaches != null) {
                lURLConnection.setUseCaches(mUsesCaches);
            }

            // Iterate on all the Http Headers the request contains, and adds them
            for( Map.Entry<String,String> lPair: mRequestProperties.entrySet() ) {
                lURLConnection.addRequestProperty(lPair.getKey(), lPair.getValue());
            }


            // Set the chunked streaming size
            if( mChunkedStreamingSize != null )  {
                // If both streaming modes are set, chunked mode is applied first and fixed-length
                // mode second.
                lURLConnection.setChunkedStreamingMode( mChunkedStreamingSize );
            }
            // Set the Fix content length
            if( mSetFixLengthStreamingMode != null ) {
                lURLConnection.setFixedLengthStreamingMode(mSetFixLengthStreamingMode);
            }
            return lURLConnection;

        }

        /**
         * Substituted by executeRequest for any caught exception whose getMessage is null.
         */
        private static class UnknownException extends Exception {
            private static final long serialVersionUID = 1L;
        }

        @Override
        public UbiquitiHttpResponse executeRequest() {
            HttpURLConnection lConnection = null;
            try {
                lConnection = buildRequest();
                lConnection.connect();

                // The body is written only when doOutput was explicitly set to true, so setting
                // content alone sends nothing. String content wins when both string and byte
                // content are set.
                if( mDoOutput != null && mDoOutput ) {
                    // Send the Data contained into the Buffer.
                    OutputStream lOutStream = lConnection.getOutputStream();
                    if( mOutputContent != null )   {
                        // The writer uses the default charset. It is flushed but not closed, and
                        // the connection is disconnected in the finally block.
                        OutputStreamWriter lDataOutPutStream = new OutputStreamWriter(lOutStream );
                        // Write the Data to the Server
                        lDataOutPutStream.write(mOutputContent);
                        lDataOutPutStream.flush();
                    } else if( this.mByteArrayContent != null ) {
                        lOutStream.write(this.mByteArrayContent);
                        lOutStream.flush();
                    }
                }
                // The response constructor reads the code, headers and body right away, so all
                // reply data is copied before the finally block disconnects.
                return new UbiquitiHttpResponseImpl(lConnection);
            } catch (Exception lError){
                Log.e( LOG_TAG, lError.getMessage(), lError);
                // An exception with a null message is replaced by UnknownException, leaving the
                // original only in the log; one with a message is returned as is.
                if (lError.getMessage() == null){
                    return new UbiquitiHttpResponseImpl(new UnknownException());
                } else {
                    return new UbiquitiHttpResponseImpl(lError);
                }

            } finally {
                // Runs on success and on failure alike; by then the response already holds its
                // copied data.
                if (lConnection != null){
                    lConnection.disconnect();
                }
            }
        }

    }

    public UbiquitiApiConnectionFactory() {
        super();
    }

    public UbiquitiApiConnectionFactory(SSLSocketFactory aSocketFactory) {
        this.mSSLSocketFactory = aSocketFactory;
    }

    @Override
    public UbiquitiHttpURLConnectionBuilder getNewUbiquitiHttpURLConnectionBuilder() {
        BaseUbiquitiHttpURLConnectionBuilder lBuilder = new BaseUbiquitiHttpURLConnectionBuilder();
        lBuilder.setSSLSocketFactory(this.mSSLSocketFactory);
        return lBuilder;
    }

    /**
     * Holds either a reply copied from a connection or a caught exception. When built from an
     * exception, the code is 0 and the other fields are null.
     */
    public static class UbiquitiHttpResponseImpl implements UbiquitiHttpResponse {
        int mResponseCode;
        String mResponseMessage;
        String mResponseContent;

        Exception mException;
        Map<String, List<String>> mHeaderFields;

        public UbiquitiHttpResponseImpl(Exception aException) {
            mException = aException;
        }

        /**
         * Reads everything eagerly. An IOException is logged and rethrown to executeRequest, which
         * turns it into an exception response. Any other exception is logged and swallowed,
         * leaving whatever fields were read so far.
         */
        public UbiquitiHttpResponseImpl(HttpURLConnection aConnection) throws IOException {
            InputStream lStream = null;
            BufferedReader lReader = null;
            try {
                mResponseContent = null;
                mResponseCode = aConnection.getResponseCode();
                mResponseMessage = aConnection.getResponseMessage();
                mHeaderFields = aConnection.getHeaderFields();
            	/*
            	 * Read the body from the error stream for status codes >= 400,
            	 * from the input stream otherwise.
            	 */

                lStream = getInputStreamFromConnection(aConnection);
                if (lStream != null) {
                    lReader = new BufferedReader(new InputStreamReader(lStream));
                    // Put the whole content into a String
                    StringBuilder lStringBuffer = new StringBuilder();
                    // readLine drops line terminators, so a body "a\nb" is stored as "ab". The
                    // content stays null only when no stream was available, and an empty body
                    // gives an empty string.
                    String lCurrLine = lReader.readLine();
                    if (lCurrLine != null){
                        lStringBuffer.append(lCurrLine);
                    }
                    while( (lCurrLine = lReader.readLine()) != null ) {
                        lStringBuffer.append(lCurrLine);
                    }
                    mResponseContent = lStringBuffer.toString();
                }
            } catch (IOException aError) {
                Log.e(LOG_TAG, aError.getMessage(), aError);
                throw aError;
            } catch (Exception lError){
                Log.e(LOG_TAG, lError.getMessage(), lError);
            } finally {
                // Only the raw stream is closed; the reader that wraps it is left to be discarded.
                if (lStream != null) {
                    lStream.close();
                }
            }
        }

        public UbiquitiHttpResponseImpl(int responseCode,
                                        String responseMessage, String responseContent,
                                        Exception exception, Map<String, List<String>> headerFields) {
            super();
            this.mResponseCode = responseCode;
            this.mResponseMessage = responseMessage;
            this.mResponseContent = responseContent;
            this.mException = exception;
            this.mHeaderFields = headerFields;
        }

        /**
         * Status 400 and above reads the error stream, and anything lower reads the input stream.
         * If getting the status or the input stream throws IOException, it falls back to the error
         * stream. HttpURLConnection.getErrorStream can return null, and then no body is read.
         */
        private InputStream getInputStreamFromConnection(
                HttpURLConnection aConnection) {
            InputStream lStream = null;
            try {
                boolean lError = aConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST;
                if (lError) {
                    lStream = aConnection.getErrorStream();
                } else {
                    lStream = aConnection.getInputStream();
                }

            } catch (IOException aError) {
                Log.e(LOG_TAG, aError.getMessage(), aError);
                try {
                    lStream = aConnection.getErrorStream();
                } catch (Exception aError1){
                    Log.e(LOG_TAG, aError1.getMessage(), aError1);
                }

            }
            return lStream;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "mResponseCode=" + mResponseCode +
                    ", mResponseMessage='" + mResponseMessage + '\'' +
                    ", mResponseContent='" + mResponseContent + '\'' +
                    ", mException=" + mException +
                    ", mHeaderFields=" + mHeaderFields +
                    '}';
        }

        @Override
        public int getResponseCode() {
            return mResponseCode;
        }

        /**
         * Returns the HTTP status message, such as "Not Found", not the body; the body comes from
         * getResponseContent.
         */
        @Override
        public String getResponseString() {
            return mResponseMessage;
        }

        @Override
        public String getResponseContent() {
            return mResponseContent;
        }

        /**
         * Parses the body as a JSON object and returns its "error" string. It gives null for an
         * empty or null body or for text that is not a JSON object. It gives an empty string when
         * the JSON has no "error" key, because optString defaults to "".
         */
        @Override
        public String getErrorMessage() {
            String lErrorStr = null;
            if (!TextUtils.isEmpty(this.mResponseContent)) {
                try {

                    JSONObject lErrorJsonObj = new JSONObject(this.mResponseContent);
                    lErrorStr = lErrorJsonObj.optString("error");
                } catch (JSONException aError) {
                    Log.e(LOG_TAG, aError.getMessage(), aError);
                }
            }

            return lErrorStr;
        }

        @Override
        public boolean hasException() {
            return mException != null;
        }

        @Override
        public Exception getException() {
            return mException;
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            return this.mHeaderFields;
        }

    }

    /**
     * Fully qualified class name, used as the tag for every log call in this file.
     */
    public static final String LOG_TAG = UbiquitiApiConnectionFactory.class.getName();
}
