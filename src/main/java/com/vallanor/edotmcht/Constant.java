/*
 * Holds fixed values shared across the app: storage names built from APP_NAME, server connection
 * settings, request date and time formats, and paging settings.
 */
package com.vallanor.edotmcht;

public class Constant {
	public static final String APP_NAME = "edotmcht";
	/**
	 * Gives edotmcht.db; SP_NAME likewise gives the preferences file opened in App.
	 */
	public static final String DB_NAME = APP_NAME + ".db";
	public static final String SP_NAME = APP_NAME + ".sp";

	public static final int DB_VERSION = 1;

	public static final String SERVER_CHARSET = "UTF-8";
	public static final String SERVER_HOST = "http://203.0.113.10:28090/MerApp";
	public static final int SERVER_CONNECTION_TIMEOUT = 10000;
	public static final int SERVER_SOCKET_TIMEOUT = 30000;
	public static final int SERVER_NO_VALUE = -1;

	public static final String REQUEST_DATE_PATTERN = "yyyyMMdd";
	public static final String REQUEST_TIME_PATTERN = "HHmmss";

	public static final String SERVICE_TEL = "4000000000";

	public static final int LOAD_TYPE_NONE = 0;
	public static final int LOAD_TYPE_REFRESH = 1;
	public static final int LOAD_TYPE_MORE = 2;

	public static final int PAGE_SIZE = 20;
}
