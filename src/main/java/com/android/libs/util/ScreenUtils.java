/*
 * Looks up the status bar height by resource name in the android package; getIdentifier returns 0
 * when the platform lacks that resource, hence the fallback.
 */
package com.android.libs.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕相关功能
 */
public class ScreenUtils
{
    /**
     * 状态栏高度(像素), 系统没有定义时为0
     */
    public static int getStatusBarHeight(Context context)
    {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
