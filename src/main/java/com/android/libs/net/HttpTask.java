/*
 * Runs one request on AsyncTask's background thread and reports the outcome to an HttpListener on
 * the UI thread. doInBackground passes the first argument to the subclass's onBackground and keeps
 * any exception in mException. onPostExecute then picks onSuccess or onFailure based on that
 * field, and calls release last.
 */
package com.android.libs.net;

import android.os.AsyncTask;

import com.android.libs.util.LogUtils;

/**
 * 网络连接请求异步类
 * 
 * @param <Param>
 * @param <Result>
 */
public abstract class HttpTask<Param, Result> extends AsyncTask<Param, Void, Result>
{
    private HttpListener<Result> mListener;
    /**
     * Set on the background thread and read in onPostExecute; non-null means the request failed
     * and the result is null.
     */
    private Exception mException;

    /**
     * 构造
     * 
     * @param listener 网络访问后触发
     */
    public HttpTask(HttpListener<Result> listener)
    {
        mListener = listener;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected Result doInBackground(Param... params)
    {
        Param arg = null;
        // When execute() is called with no arguments, onBackground receives null.
        if (params.length > 0)
        {
            arg = params[0];
        }

        Result result = null;
        try
        {
            result = onBackground(arg);
        }
        catch (Exception e)
        {
            LogUtils.e(e);
            mException = e;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Result result)
    {
        super.onPostExecute(result);

        if (mListener != null)
        {
            if (mException == null)
            {
                try
                {
                    mListener.onSuccess(result);
                }
                catch (Exception e)
                {
                    LogUtils.e(e);
                    mListener.onFailure(e);
                }
            }
            else
            {
                mListener.onFailure(mException);
            }
        }

        release();
    }

    /**
     * 子类需实现内部代码
     * 
     * @param param
     * @return
     * @throws Exception
     */
    protected abstract Result onBackground(Param param) throws Exception;

    /**
     * 释放资源
     */
    protected void release()
    {
        try
        {
            finalize();
        }
        catch (Throwable e)
        {
            LogUtils.e(e);
        }
    }
}
