/*
 * Sends GET, form POST, multipart POST and raw-string POST requests through one lazily built
 * Apache HttpClient that shares a thread-safe connection pool. Responses are turned into a string
 * or bytes, with NetRequestException thrown when the status is not 200. HttpClientUtils encodes
 * the parameters using mEncoding, which also decodes response text. Timeouts are read only when
 * the client is built, so the setters take effect on the first request or after shutdown()
 * discards the client.
 */
package com.android.libs.net;

import com.android.libs.util.LogUtils;

import java.io.ByteArrayInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpClientProxy {
    
    /**
     * Charset for query strings, form bodies and raw POST bytes, and the fallback when a response
     * declares none.
     */
    private String mEncoding = "ISO-8859-1";
    private HttpClient mHttpClient;
    /**
     * Both timeouts are in milliseconds and start at 0, which HttpClient treats as waiting without
     * limit.
     */
    private int mConnectionTimeout;
    private int mSocketTimeout;

    private HttpClient getHttpClient() {
        if (mHttpClient == null) {
            HttpParams params = new BasicHttpParams();
            // The same value also bounds the wait for a free pooled connection; the pool allows 10
            // connections per host and 10 in total.
            ConnManagerParams.setTimeout(params, mConnectionTimeout);
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));
            ConnManagerParams.setMaxTotalConnections(params, 10);
            HttpConnectionParams.setConnectionTimeout(params, mConnectionTimeout);
            HttpConnectionParams.setSoTimeout(params, mSocketTimeout);
            HttpConnectionParams.setTcpNoDelay(params, true);
            HttpConnectionParams.setSocketBufferSize(params, 8192);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            // The thread-safe manager lets several threads run requests through this one client.
            mHttpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
        }
        return mHttpClient;
    }

    private HttpResponse executeRequest(HttpUriRequest httpRequest) throws NetRequestException {
        try {
            HttpResponse response = getHttpClient().execute(httpRequest);
            return response;
        } catch (Exception e) {
            // Abort releases the connection back to the pool before the failure is rethrown as
            // NetRequestException.
            httpRequest.abort();
            throw new NetRequestException(e);
        }
    }

    /**
     * Null params send the URL unchanged; the response body should be consumed, as the getResponse
     * methods do, so the connection returns to the pool.
     */
    public HttpResponse doGet(String url, HttpRequestParams params) throws NetRequestException, Exception {
        LogUtils.d("GET url = " + url);
        StringBuffer requestUrl = new StringBuffer(url);

        if (params != null) {
            String queryString = HttpClientUtils.toQueryString(params, mEncoding);
            if (requestUrl.indexOf("?") != -1) {
                requestUrl.append("&" + queryString);
            } else {
                requestUrl.append("?" + queryString);
            }
        }
        LogUtils.d("GET url = " + requestUrl);

        HttpGet httpGet = new HttpGet(requestUrl.toString());
        HttpResponse response = executeRequest(httpGet);
        return response;
    }
    
    public HttpResponse doPost(String url, HttpRequestParams params) throws NetRequestException, Exception {
        LogUtils.d("POST url = " + url);

        HttpPost httpPost = new HttpPost(url);
        if (params != null) {
            HttpEntity entity = HttpClientUtils.toHttpEntity(params, mEncoding);
            httpPost.setEntity(entity);
        }
        
        HttpResponse response = executeRequest(httpPost);
        return response;
    }
    
    public HttpResponse doMultipartPost(String url, HttpRequestParams params) throws NetRequestException, Exception {
        LogUtils.d("POST url = " + url);

        HttpPost httpPost = new HttpPost(url);
        if (params != null) {
            MultipartEntity entity = HttpClientUtils.toMultipartEntity(params, mEncoding);
            httpPost.setEntity(entity);
        }
        
        HttpResponse response = executeRequest(httpPost);
        return response;
    }

    public HttpResponse doBytesPost(String url, String data) throws NetRequestException, Exception {
        LogUtils.d("POST url = " + url);

        // The explicit byte count lets the entity send a Content-Length header instead of chunked
        // encoding.
        byte[] bytes = data.getBytes(mEncoding);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        HttpEntity entity = new InputStreamEntity(bais, bytes.length);
        
        LogUtils.d(data);

        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(entity);

        HttpResponse response = executeRequest(httpPost);
        return response;
    }

    public String getResponseString(HttpResponse response) throws NetRequestException, Exception {
        int statusCode = response.getStatusLine().getStatusCode();
        // The body is read before the status check, so it is logged even for errors and the
        // connection is released; mEncoding applies only if the response names no charset.
        String strResp = EntityUtils.toString(response.getEntity(), mEncoding);
        LogUtils.d("StatusCode = " + statusCode);
        LogUtils.d("response = " + strResp);

        // Any status other than 200, including other 2xx codes, is treated as failure.
        if (statusCode != HttpStatus.SC_OK) {
            throw new NetRequestException("Http Status is not success");
        }
        return strResp;
    }

    public byte[] getResponseByteArray(HttpResponse response) throws NetRequestException, Exception {
        int statusCode = response.getStatusLine().getStatusCode();
        byte[] content = EntityUtils.toByteArray(response.getEntity());
        LogUtils.d("StatusCode = " + statusCode);
        LogUtils.d("response length = " + content.length);

        if (statusCode != HttpStatus.SC_OK) {
            throw new NetRequestException("Http Status is not success");
        }

        return content;
    }

    /**
     * Closes all pooled connections and clears the client, so the next request builds a new one
     * with the current settings.
     */
    public void shutdown() {
        if (mHttpClient != null) {
            mHttpClient.getConnectionManager().shutdown();
            mHttpClient = null;
        }
    }

    public void setEncoding(String encoding) {
        this.mEncoding = encoding;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.mConnectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.mSocketTimeout = socketTimeout;
    }
}
