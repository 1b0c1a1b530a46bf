/*
 * Each call builds its own SimpleDateFormat with the Chinese locale, so no formatter is shared
 * across threads; any parse failure is logged and returns null.
 */
package com.vallanor.edotmcht.util;

import com.android.libs.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * 按pattern解析日期, 解析不了时返回null
	 */
	public static Date parseDate(String strDate, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(strDate);
		} catch (Exception e) {
			LogUtils.e(e);
			return null;
		}
	}
}
