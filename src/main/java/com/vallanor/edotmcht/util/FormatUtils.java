/*
 * Builds a fresh SimpleDateFormat per call with the Chinese locale; ExceptionHandler uses it for
 * crash times and log file names.
 */
package com.vallanor.edotmcht.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化工具
 */
public class FormatUtils {

	/**
	 * 按pattern格式化日期, date为null时返回空串
	 */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
