/*
 * Reads and writes a few app-wide settings in the SharedPreferences held by the App singleton, one
 * key per value. Every setter writes synchronously with commit(), so the value is on disk when the
 * call returns. The password passes through the library Base64 class on the way in and is decoded
 * on the way out.
 */
package com.vallanor.edotmcht.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.libs.function.crypto.Base64;
import com.vallanor.edotmcht.App;

public class SpApi {

	private static final String DEVICE_ID = "device_id";
	private static final String VERSION = "version";
	private static final String USER_ACCOUNT = "user_account";
	private static final String USER_PASSWORD = "user_password";
	private static final String USER_AUTO_LOGIN = "user_auto_login";

	private static SharedPreferences getSharedPreferences() {
		return App.getInstance().mSharedPreferences;
	}

	public static void setDeviceId(String value) {
		getSharedPreferences().edit().putString(DEVICE_ID, value).commit();
	}

	public static String getDeviceId() {
		return getSharedPreferences().getString(DEVICE_ID, null);
	}

	public static void setVersion(int version) {
		getSharedPreferences().edit().putInt(VERSION, version).commit();
	}

	/**
	 * Returns 0 when no version has been stored yet.
	 */
	public static int getVersion() {
		return getSharedPreferences().getInt(VERSION, 0);
	}

	public static void setUserAccount(String userAccount) {
		getSharedPreferences().edit().putString(USER_ACCOUNT, userAccount).commit();
	}

	public static String getUserAccount() {
		return getSharedPreferences().getString(USER_ACCOUNT, null);
	}

	public static void setUserPassword(String userPassword) {
		// The stored form is the Base64 text, so the value must be read back through
		// getUserPassword, which decodes it.
		String enPwd = Base64.encrypt(userPassword);
		getSharedPreferences().edit().putString(USER_PASSWORD, enPwd).commit();
	}

	public static String getUserPassword() {
		String enPwd = getSharedPreferences().getString(USER_PASSWORD, null);
		// Null or empty stored values skip decoding and are returned unchanged, so callers get
		// null when no password was saved. Decoded bytes become a String in the platform default
		// charset.
		if (!TextUtils.isEmpty(enPwd)) {
			enPwd = new String(Base64.decrypt(enPwd));
		}
		return enPwd;
	}

	public static void setUserAutoLogin(boolean userAutoLogin) {
		getSharedPreferences().edit().putBoolean(USER_AUTO_LOGIN, userAutoLogin).commit();
	}

	public static boolean getUserAutoLogin() {
		return getSharedPreferences().getBoolean(USER_AUTO_LOGIN, false);
	}

}
