/*
 * Checks that cached objects are kept apart by merchant number and by app version code, and that
 * an unreadable cache file reads as null instead of raising an error.
 */
package com.vallanor.edotmcht.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vallanor.edotmcht.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void cacheIsKeptPerMerchantAndVersion() {
        App app = App.getInstance();
        app.mSession.mchtNo = "M1";
        CacheUtils.putCache("trans", new ArrayList<String>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), CacheUtils.getCache("trans"));

        // Switching merchant hides M1's entry, and switching back under version code 2 hides it
        // too; version 1 is restored before the entry is removed.
        app.mSession.mchtNo = "M2";
        assertNull(CacheUtils.getCache("trans"));

        app.mSession.mchtNo = "M1";
        app.mVersionCode = 2;
        assertNull(CacheUtils.getCache("trans"));

        app.mVersionCode = 1;
        CacheUtils.removeCache("trans");
        assertNull(CacheUtils.getCache("trans"));
    }

    @Test
    public void brokenCacheFileReadsAsNull() throws Exception {
        App.getInstance().mSession.mchtNo = "M3";
        // Junk bytes written straight into the cache file cannot be deserialised, and getCache
        // must return null for them.
        try (FileOutputStream out = new FileOutputStream(CacheUtils.getCacheFileByName("user"))) {
            out.write("not a serialized object".getBytes());
        }
        assertNull(CacheUtils.getCache("user"));
    }
}
