/*
 * Holds request parameters in two separate ordered lists, one of name/value strings and one of
 * name/file pairs, which the request writers read back. Both addParameter overloads append, so a
 * repeated name is kept twice rather than replaced.
 */
package com.android.libs.net;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTP请求的参数,可以是字符串，文件
 */
public class HttpRequestParams
{
    private List<StringParam> mStringParamList;
    private List<FileParam> mFileParamList;

    /**
     * 构造
     */
    public HttpRequestParams()
    {
        mStringParamList = new ArrayList<HttpRequestParams.StringParam>();
        mFileParamList = new ArrayList<HttpRequestParams.FileParam>();
    }

    /**
     * 获取字符参数列表
     * 
     * @return
     */
    public List<StringParam> getStringParamList()
    {
        // Returns the live list, not a copy, so a caller that changes it changes these parameters.
        return mStringParamList;
    }

    /**
     * 获取文件参数列表
     * 
     * @return
     */
    public List<FileParam> getFileParamList()
    {
        return mFileParamList;
    }

    /**
     * 添加字符参数
     * 
     * @param name
     * @param value
     */
    public void addParameter(String name, String value)
    {
        StringParam param = new StringParam();
        param.name = name;
        param.value = value;

        mStringParamList.add(param);
    }

    /**
     * 添加文件参数
     * 
     * @param name
     * @param file
     */
    public void addParameter(String name, File file)
    {
        FileParam param = new FileParam();
        param.name = name;
        param.file = file;

        mFileParamList.add(param);
    }

    /**
     * 字符参数
     */
    public class StringParam
    {
        /**
         * value may be null; the writers send a null value as an empty string.
         */
        public String name;
        public String value;
    }

    /**
     * 文件参数
     */
    public class FileParam
    {
        public String name;
        public File file;
    }
}
