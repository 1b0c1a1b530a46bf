/*
 * Loads a Properties file from a path under external storage and returns null when storage is not
 * mounted or the file does not exist. Each failing step logs a warning or an error instead of
 * throwing.
 */
package com.android.libs.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils
{

    /**
     * 从SDCard加载Properties
     * 
     * @param relativePath 相对SDCard的路径
     * @return
     */
    public static Properties loadOnSDCard(String relativePath)
    {
        Properties properties = null;

        // 判断SDCard是否可用
        if (!SDCardUtils.isSDCardEnabled())
        {
            LogUtils.w("SDCard is disabled");
        }
        else
        {
            // 判断文件是否存在
            File sdcardDir = SDCardUtils.getSDCardDirectory();

            File propFile = new File(sdcardDir, relativePath);
            // Only existence is checked; a directory or an unreadable file still reaches the load
            // step, where its error is logged.
            if (!propFile.exists())
            {
                LogUtils.w("cannot found file: " + propFile.getPath());
            }
            else
            {
                // 加载
                properties = new Properties();

                // The Properties object is created before loading, so a read error still returns
                // it, empty or partly filled.
                InputStream in = null;
                try
                {
                    in = new FileInputStream(propFile);
                    properties.load(in);
                }
                catch (Exception e)
                {
                    LogUtils.e(e);
                }
                finally
                {
                    StreamUtils.closeStream(in);
                }
            }
        }

        return properties;
    }
}
