/*
 * Converts HttpRequestParams into the three request forms that HttpClientProxy sends: a URL query
 * string, a url-encoded form entity, or a multipart entity that also carries files. Null string
 * values are sent as empty strings, and every name and value is logged.
 */
package com.android.libs.net;

import com.android.libs.util.LogUtils;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class HttpClientUtils {
    
    public static String toQueryString(HttpRequestParams requestParams, String encoding) {
        List<NameValuePair> list = new LinkedList<NameValuePair>();
        
        for (HttpRequestParams.StringParam stringParam : requestParams.getStringParamList()) {
            String name = stringParam.name;
            // A null value becomes an empty string, so a name a with no value is sent as a=.
            String value = stringParam.value == null ? "" : stringParam.value;
            list.add(new BasicNameValuePair(name, value));
            LogUtils.d(name + "=" + value);
        }
        
        // Names and values are percent-encoded in the given charset and joined with &, e.g. a=1
        // and b=x y give a=1&b=x+y.
        String queryString = URLEncodedUtils.format(list, encoding);
        return queryString;
    }

    public static HttpEntity toHttpEntity(HttpRequestParams requestParams, String encoding) throws Exception {
        List<NameValuePair> list = new LinkedList<NameValuePair>();

        for (HttpRequestParams.StringParam stringParam : requestParams.getStringParamList()) {
            String name = stringParam.name;
            String value = stringParam.value == null ? "" : stringParam.value;
            list.add(new BasicNameValuePair(name, value));
            LogUtils.d(name + "=" + value);
        }

        // Produces an application/x-www-form-urlencoded body with the same name=value text as
        // toQueryString.
        HttpEntity entity = new UrlEncodedFormEntity(list, encoding);
        return entity;
    }

    public static MultipartEntity toMultipartEntity(HttpRequestParams requestParams, String encoding) throws Exception {
        MultipartEntity multipartEntity = new MultipartEntity();

        for (HttpRequestParams.StringParam stringParam : requestParams.getStringParamList()) {
            String name = stringParam.name;
            String value = stringParam.value == null ? "" : stringParam.value;
            // The charset is named in each text part so the server can decode non-ASCII values.
            ContentBody body = new StringBody(value, Charset.forName(encoding));
            multipartEntity.addPart(name, body);
            LogUtils.d(name + "=" + value);
        }
        
        // File parts are added after all text parts, in list order, and each file is streamed from
        // disk when the entity is written.
        for (HttpRequestParams.FileParam fileParam : requestParams.getFileParamList()) {
            ContentBody body = new FileBody(fileParam.file);
            multipartEntity.addPart(fileParam.name, body);
            LogUtils.d(fileParam.name + "=" + fileParam.file.getPath());
        }

        return multipartEntity;
    }
}
