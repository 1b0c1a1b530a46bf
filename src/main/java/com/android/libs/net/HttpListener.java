package com.android.libs.net;

/**
 * http请求后的结果监听
 *
 * @param <T>
 */
public interface HttpListener<T>
{
    /**
     * 成功
     * 
     * @throws Exception
     */
    public void onSuccess(T obj) throws Exception;

    /**
     * 失败
     * 
     * @param e
     */
    public void onFailure(Exception e);
}
