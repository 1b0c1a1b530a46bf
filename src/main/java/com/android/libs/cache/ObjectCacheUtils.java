/*
 * Stores one Serializable object per file with Java serialization and reads it back. Reads return
 * null instead of throwing when a file is missing or unreadable, and removeCache deletes the file.
 * Each method opens and closes its own streams, so no state is shared between calls.
 */
package com.android.libs.cache;

import com.android.libs.util.LogUtils;
import com.android.libs.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectCacheUtils {

    /**
     * A null object is ignored, and any file already at that path is left untouched.
     */
    public static void putCache(File file, Serializable cache) {
        if (cache == null) {
            return;
        }

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(cache);
        } catch (Exception e) {
            LogUtils.e(e);
            // Delete the partly written file so a later getCache cannot read a truncated stream.
            file.delete();
        } finally {
            StreamUtils.closeStream(oos);
            StreamUtils.closeStream(fos);
        }
    }

    public static Object getCache(File file) {
        if (!file.exists()) {
            return null;
        }

        Object cache = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;

        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            cache = ois.readObject();
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            StreamUtils.closeStream(ois);
            StreamUtils.closeStream(fis);
        }

        return cache;
    }

    public static void removeCache(File file) {
        if (file.exists()) {
            file.delete();
        }
    }
}
