/*
 * Thin wrappers over Environment for external storage: whether it is mounted for reading and
 * writing, and where its root directory is.
 */
package com.android.libs.util;

import android.os.Environment;

import java.io.File;

/**
 * System-SDCard操作
 */
public class SDCardUtils
{
    /**
     * 判断SDCard是否可用
     * 
     * @return
     */
    public static boolean isSDCardEnabled()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SDCard的目录路径功能
     * 
     * @return
     */
    public static File getSDCardDirectory()
    {
        return Environment.getExternalStorageDirectory();
    }

}
