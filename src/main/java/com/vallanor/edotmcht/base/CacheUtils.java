/*
 * Stores, loads and removes serialized objects as per-merchant cache files through
 * ObjectCacheUtils, each file chosen by a name. The path is CACHE_DIR, plus /debug in debug
 * builds, plus a folder named after the session's merchant number. The file is named
 * versionCode_name, so version code 12 and name list give 12_list, and entries written under
 * another version code are not read.
 */
package com.vallanor.edotmcht.base;

import com.android.libs.cache.ObjectCacheUtils;
import com.vallanor.edotmcht.App;

import java.io.File;
import java.io.Serializable;

public class CacheUtils {

	public static File getCacheFileByName(String name) {
		String suffix = App.getInstance().mDebug ? "/debug" : "";
		// A session must exist, and a null mchtNo becomes a folder named null through string
		// concatenation.
		String userDir = "/" + App.getInstance().mSession.mchtNo;
		File dir = new File(App.CACHE_DIR + suffix + userDir);
		/* if path not exist, then make it */
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, App.getInstance().mVersionCode + "_" + name);
	}

	public static void putCache(String name, Serializable obj) {
		File file = getCacheFileByName(name);
		ObjectCacheUtils.putCache(file, obj);
	}

	public static Object getCache(String name) {
		File file = getCacheFileByName(name);
		return ObjectCacheUtils.getCache(file);
	}

	public static void removeCache(String name) {
		File file = getCacheFileByName(name);
		ObjectCacheUtils.removeCache(file);
	}
}
