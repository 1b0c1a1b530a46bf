/*
 * Helpers for callers that own their streams: readStream copies in 8 KB chunks and leaves both
 * streams open, so the caller closes them, as readUri in TxTransListActivity does with closeStream
 * in a finally block.
 */
package com.android.libs.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流操作工具
 */
public class StreamUtils
{
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * 关闭流, null 与关闭时的异常都被忽略
     */
    public static void closeStream(Closeable stream)
    {
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (IOException e)
            {
                LogUtils.e(e);
            }
        }
    }

    /**
     * 把输入流读到结尾并写入输出流, 最后 flush 输出流; 两个流都不关闭
     */
    public static void readStream(InputStream is, OutputStream os) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        // Only -1 marks the end, and each pass writes just the len bytes read, not the whole
        // buffer.
        while ((len = is.read(buffer)) != -1)
        {
            os.write(buffer, 0, len);
        }
        os.flush();
    }
}
