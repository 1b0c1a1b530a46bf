/*
 * Sends every message to logcat under one fixed tag; String.valueOf turns a null message or
 * throwable into the text null instead of failing.
 */
package com.android.libs.util;

import android.util.Log;

/**
 * 日志工具: debug 与 warn 写入 logcat，异常连同堆栈一起写入
 */
public class LogUtils
{
    private static final String TAG = "edotmcht";

    public static void d(String msg)
    {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg)
    {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e)
    {
        Log.e(TAG, String.valueOf(e), e);
    }
}
