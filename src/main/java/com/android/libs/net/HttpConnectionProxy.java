/*
 * Performs one HTTP exchange at a time with HttpURLConnection. A doGet, doPost or doMultipartPost
 * call opens and configures a connection, sends the request and keeps the connection in
 * mConnection. After that, getResponseString or getResponseByteArray checks the status and reads
 * the body, and shutdown disconnects. Because one connection field is shared, the calls must
 * follow that order, with one request in flight per instance. HttpConnectionUtils encodes the
 * parameters and writes the bodies.
 */
package com.android.libs.net;

import com.android.libs.util.LogUtils;
import com.android.libs.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class HttpConnectionProxy {
    
    /**
     * Charset for query strings, request bodies and response text; it starts as null and is set
     * through setEncoding.
     */
    private String mEncoding;
    private HttpURLConnection mConnection;
    private int mConnectionTimeout;
    private int mReadTimeout;
    
    /**
     * Computed once per class load as eight dashes followed by the 32 hex digits of a random UUID,
     * and shared by every instance.
     */
    public static final String BOUNDARY = "--------" + getRandomUUID();
    
    private HttpURLConnection initHttpURLConnection(String url) throws Exception {
        URL urlCon = new URL(url);
        // openConnection only creates the object; nothing is sent until connect() is called or a
        // stream is requested.
        mConnection = (HttpURLConnection) urlCon.openConnection();
        mConnection.setConnectTimeout(mConnectionTimeout);
        mConnection.setReadTimeout(mReadTimeout);
        return mConnection;
    }

    private void setupGetConnection() throws Exception {
        setupConnection();
        mConnection.setRequestMethod("GET");
        mConnection.setDoOutput(false);
    }

    private void setupPostConnection() throws Exception {
        setupConnection();
        mConnection.setRequestMethod("POST");
        // doOutput must be true before getOutputStream can be called for the body.
        mConnection.setDoOutput(true);
    }
    
    private void setupMultipartPostConnection() throws Exception {
        setupConnection();
        mConnection.setRequestMethod("POST");
        mConnection.setDoOutput(true);
        // The body written by writeMultipartPost must separate its parts with this same BOUNDARY.
        mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
    }
    
    private void setupConnection() {
        mConnection.setDoInput(true);
        // Disabling caches makes every call reach the server instead of returning a cached
        // response.
        mConnection.setUseCaches(false);
    }

    public void doGet(String url, HttpRequestParams requestParams) throws NetRequestException, Exception {
        LogUtils.d("GET url = " + url);
        StringBuffer requestUrl = new StringBuffer(url);

        if (requestParams != null) {
            String queryString = HttpConnectionUtils.toQueryString(requestParams, mEncoding);
            if (requestUrl.indexOf("?") != -1) {
                requestUrl.append("&" + queryString);
            } else {
                requestUrl.append("?" + queryString);
            }
        }
        LogUtils.d("GET url = " + requestUrl);

        initHttpURLConnection(requestUrl.toString());
        setupGetConnection();
        
        mConnection.connect();
    }
    
    public void doPost(String url, HttpRequestParams requestParams) throws NetRequestException, Exception {
        LogUtils.d("POST url = " + url);

        initHttpURLConnection(url);
        setupPostConnection();

        mConnection.connect();
        
        OutputStream os = null;
        try {
            os = mConnection.getOutputStream();
            HttpConnectionUtils.writePost(os, requestParams, mEncoding);
            os.flush();
        } finally {
            // Closing the output stream finishes the request body before the response is read.
            StreamUtils.closeStream(os);
        }
    }
    
    public void doMultipartPost(String url, HttpRequestParams requestParams) throws NetRequestException, Exception {
        LogUtils.d("POST url = " + url);

        initHttpURLConnection(url);
        setupMultipartPostConnection();

        mConnection.connect();
        
        OutputStream os = null;
        try {
            os = mConnection.getOutputStream();
            HttpConnectionUtils.writeMultipartPost(os, requestParams, mEncoding);
            os.flush();
        } finally {
            StreamUtils.closeStream(os);
        }
    }
    
    public String getResponseString() throws NetRequestException, Exception {
        // Reading the status code completes the request if needed; unlike HttpClientProxy, a
        // non-200 status throws before the body is read.
        int statusCode = mConnection.getResponseCode();
        LogUtils.d("StatusCode = " + statusCode);

        if (statusCode != HttpURLConnection.HTTP_OK) {
            throw new NetRequestException("Http Status is not success");
        }

        byte[] content = readStream();
        String response = new String(content, mEncoding);
        LogUtils.d("response = " + response);
        return response;
    }
    
    public byte[] getResponseByteArray() throws NetRequestException, Exception {
        int statusCode = mConnection.getResponseCode();
        LogUtils.d("StatusCode = " + statusCode);

        if (statusCode != HttpURLConnection.HTTP_OK) {
            throw new NetRequestException("Http Status is not success");
        }

        byte[] content = readStream();
        LogUtils.d("response length = " + content.length);
        return content;
    }
    
    private byte[] readStream() throws IOException {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = mConnection.getInputStream();
            baos = new ByteArrayOutputStream();
            StreamUtils.readStream(is, baos);
            return baos.toByteArray();
        } finally {
            StreamUtils.closeStream(is);
            StreamUtils.closeStream(baos);
        }
    }

    public void shutdown() {
        if (mConnection != null) {
            // Clearing the field lets the same instance start a new request.
            mConnection.disconnect();
            mConnection = null;
        }
    }

    public void setEncoding(String encoding) {
        this.mEncoding = encoding;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.mConnectionTimeout = connectionTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.mReadTimeout = readTimeout;
    }
    
    private static String getRandomUUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replaceAll("-", "");
    }
}
