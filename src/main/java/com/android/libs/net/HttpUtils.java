/*
 * Starts asynchronous requests. Each method wraps one HttpClientProxy call in an anonymous
 * HttpTask, executes it at once and returns the running task, whose listener gets the HttpResponse
 * or the exception. The client and url are captured as finals, while the request parameters travel
 * through execute and arrive as onBackground's argument.
 */
package com.android.libs.net;

import org.apache.http.HttpResponse;

/**
 * 异步的网络请求
 */
public class HttpUtils
{
    /**
     * 异步GET请求
     * 
     * @param client
     * @param url
     * @param param
     * @param listener
     */
    public static HttpTask<HttpRequestParams, HttpResponse> doGet(final HttpClientProxy client, final String url,
            HttpRequestParams param, HttpListener<HttpResponse> listener)
    {
        HttpTask<HttpRequestParams, HttpResponse> t = new HttpTask<HttpRequestParams, HttpResponse>(listener)
        {
            @Override
            protected HttpResponse onBackground(HttpRequestParams param) throws Exception
            {
                return client.doGet(url, param);
            }
        };
        // The task is already running when it is returned; AsyncTask allows only one execution, so
        // calling execute on it again throws IllegalStateException.
        t.execute(param);

        return t;
    }

    /**
     * 异步POST请求
     * 
     * @param client
     * @param url
     * @param param
     * @param listener
     */
    public static HttpTask<HttpRequestParams, HttpResponse> doPost(final HttpClientProxy client, final String url,
            HttpRequestParams param, HttpListener<HttpResponse> listener)
    {
        HttpTask<HttpRequestParams, HttpResponse> t = new HttpTask<HttpRequestParams, HttpResponse>(listener)
        {
            @Override
            protected HttpResponse onBackground(HttpRequestParams param) throws Exception
            {
                // Same pattern as doGet, dispatching to the client's POST call.
                return client.doPost(url, param);
            }
        };

        t.execute(param);

        return t;
    }

    /**
     * 异步带Multipart:form-data的POST请求，用于文件上传
     * 
     * @param client
     * @param url
     * @param param
     * @param listener
     */
    public static HttpTask<HttpRequestParams, HttpResponse> doMultipartPost(final HttpClientProxy client,
            final String url, HttpRequestParams param, HttpListener<HttpResponse> listener)
    {
        HttpTask<HttpRequestParams, HttpResponse> t = new HttpTask<HttpRequestParams, HttpResponse>(listener)
        {
            @Override
            protected HttpResponse onBackground(HttpRequestParams param) throws Exception
            {
                // Same pattern as doGet, dispatching to the client's multipart upload call.
                return client.doMultipartPost(url, param);
            }
        };
        t.execute(param);

        return t;
    }

    /**
     * 异步发送字节流
     * 
     * @param client
     * @param url
     * @param bytes
     * @param listener
     */
    public static HttpTask<HttpRequestParams, HttpResponse> doBytesPost(final HttpClientProxy client, final String url,
            final String bytes, HttpListener<HttpResponse> listener)
    {
        // The body string is captured by the anonymous task rather than passed through execute, so
        // onBackground's param goes unused here.
        HttpTask<HttpRequestParams, HttpResponse> t = new HttpTask<HttpRequestParams, HttpResponse>(listener)
        {
            @Override
            protected HttpResponse onBackground(HttpRequestParams param) throws Exception
            {
                return client.doBytesPost(url, bytes);
            }
        };
        // Executed with no arguments, so doInBackground hands null to onBackground.
        t.execute();

        return t;
    }

}
