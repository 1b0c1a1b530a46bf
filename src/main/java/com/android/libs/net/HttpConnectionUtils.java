/*
 * Turns an HttpRequestParams into HTTP request content in one of three forms: a URL-encoded
 * name=value string for a GET query, the same string written as a POST body, or a
 * multipart/form-data body with string parts first and file parts after them. Each method walks
 * the string parameter list in insertion order and logs every pair. The multipart writer reads
 * each file fully into memory through fileToBytes before writing it. It separates parts with
 * HttpConnectionProxy.BOUNDARY, so any Content-Type header that names the boundary must use that
 * same constant.
 */
package com.android.libs.net;

import com.android.libs.net.HttpRequestParams.FileParam;
import com.android.libs.net.HttpRequestParams.StringParam;
import com.android.libs.util.LogUtils;
import com.android.libs.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

/**
 * 基于输出流的HTTP请求内容编写工具
 */
public class HttpConnectionUtils
{
    /**
     * 生成GET请求的QueryString
     * 
     * @param params
     * @param charset
     * @return
     * @throws Exception
     */
    public static String toQueryString(HttpRequestParams params, String charset) throws Exception
    {
        // Pairs are joined with '&' only between entries, so an empty list yields an empty string
        // and a single pair has no separator.
        StringBuffer queryString = new StringBuffer();

        List<StringParam> list = params.getStringParamList();
        for (StringParam param : list)
        {
            if (queryString.length() > 0)
            {
                queryString.append("&");
            }

            String name = param.name;
            // A null value becomes an empty string, so no pair is dropped: a=1 and b=null give
            // "a=1&b=". Only the value is URL-encoded, so with UTF-8 the value "x y" becomes
            // "x+y".
            String value = param.value == null ? "" : param.value;
            queryString.append(name).append("=").append(URLEncoder.encode(value, charset));

            // The log shows the raw value, before encoding.
            LogUtils.d(name + "=" + value);
        }

        return queryString.toString();
    }

    /**
     * 发送POST内容
     * 
     * @param os POST的输出流
     * @param params 参数
     * @param charset 编码
     * @throws Exception
     */
    public static void writePost(OutputStream os, HttpRequestParams params, String charset) throws Exception
    {
        // 用的方式是这种,看似使用&拼接,实际上是把其放入到entity中
        StringBuffer buffer = new StringBuffer();

        // Builds the same string as toQueryString and then writes it as the request body.
        List<StringParam> list = params.getStringParamList();
        for (StringParam param : list)
        {
            if (buffer.length() > 0)
            {
                buffer.append("&");
            }

            String name = param.name;
            String value = param.value == null ? "" : param.value;
            buffer.append(name).append("=").append(URLEncoder.encode(value, charset));

            LogUtils.d(name + "=" + value);
        }

        // getBytes() with no argument uses the platform default charset, and the URL-encoded
        // values are already ASCII at this point.
        byte[] entity = buffer.toString().getBytes();

        os.write(entity);
    }

    /**
     * 发送带有multipart/from-data的POST请求，主要用于上传文件
     * 
     * @param os 输出流
     * @param params 参数
     * @param charset 编码
     * @throws Exception
     */
    public static void writeMultipartPost(OutputStream os, HttpRequestParams params, String charset) throws Exception
    {
        // writeBytes keeps only the low eight bits of each char, so only ASCII header text passes
        // through it unchanged; part values go through getBytes(charset) instead.
        DataOutputStream dos = new DataOutputStream(os);

        for (StringParam param : params.getStringParamList())
        {
            String name = param.name;
            String value = param.value == null ? "" : param.value;

            // Each part opens with a boundary line prefixed by two dashes, then a
            // Content-Disposition header, then a blank line before its body.
            dos.writeBytes("--" + HttpConnectionProxy.BOUNDARY + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
            dos.writeBytes("\r\n");
            // A part body carries the value as it is, in the given charset.
            dos.write((value + "\r\n").getBytes(charset));

            LogUtils.d(name + "=" + value);
        }

        for (FileParam param : params.getFileParamList())
        {
            String name = param.name;
            File file = param.file;

            dos.writeBytes("--" + HttpConnectionProxy.BOUNDARY + "\r\n");
            // The file name is URL-encoded in the given charset, which leaves only ASCII
            // characters for writeBytes.
            dos.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                    + URLEncoder.encode(file.getName(), charset) + "\"\r\n");
            dos.writeBytes("Content-Type: application/octet-stream\r\n");
            dos.writeBytes("\r\n");
            // The whole file is loaded into memory before it is written, so memory use grows with
            // file size.
            dos.write(fileToBytes(file));
            dos.writeBytes("\r\n");

            LogUtils.d(param.name + "=" + param.file.getPath());
        }

        // The boundary with two trailing dashes ends the multipart body, so no part may be written
        // after it.
        dos.writeBytes("--" + HttpConnectionProxy.BOUNDARY + "--" + "\r\n");
        dos.writeBytes("\r\n");

        StreamUtils.closeStream(dos);
    }

    /**
     * 读取文件的全部内容，读取失败时返回null
     * 
     * @param file
     * @return
     */
    private static byte[] fileToBytes(File file)
    {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        // Stays null unless the whole read succeeds; any exception is logged instead of thrown, so
        // callers get null when the read fails.
        byte[] bytes = null;
        try
        {

            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream();

            StreamUtils.readStream(fis, baos);

            bytes = baos.toByteArray();
        }
        catch (Exception e)
        {
            LogUtils.e(e);
        }
        finally
        {
            // Both streams are closed whether or not the read succeeded.
            StreamUtils.closeStream(fis);
            StreamUtils.closeStream(baos);
        }

        return bytes;
    }
}
