/*
 * Static helpers used across the app. getDeviceId builds a device ID once and caches it through
 * SpApi. The Page helpers turn a 1-based page into row bounds, and the date and phone helpers tidy
 * server strings for display. handleResponse reacts to server codes: "02" offers an update that
 * runs doGetVersion and may end in showVersionDialog, and "04" forces a logout back to the login
 * screen.
 */
package com.vallanor.edotmcht.util;

import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.libs.util.LogUtils;
import com.weldera.widget.page.Page;
import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.activity.LoginActivity;
import com.vallanor.edotmcht.api.ServerApi;
import com.vallanor.edotmcht.api.SpApi;
import com.vallanor.edotmcht.model.net.GetVersionRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;
import com.vallanor.edotmcht.widget.ConfirmDialog;
import com.vallanor.edotmcht.widget.MessageDialog;
import com.vallanor.edotmcht.widget.VersionDialog;

import java.util.Date;
import java.util.UUID;

/**
 * 一些无法归类的公用方法
 * 
 * 
 */
public class CommonUtils {

	/**
	 * 获取设备的ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		// The cached value wins. Only a null from SpApi leads to a new ID being computed and
		// stored, so later calls return the same ID.
		String deviceId = SpApi.getDeviceId();
		if (deviceId == null) {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String tmDevice, tmSerial, androidId;
				// Concatenating with "" turns a null result into the text "null", so the hashCode
				// calls below never hit a null reference.
				tmDevice = "" + tm.getDeviceId();
				tmSerial = "" + tm.getSimSerialNumber();
				androidId = ""
						+ Settings.Secure.getString(
								context.getContentResolver(),
								Settings.Secure.ANDROID_ID);
				// The high 64 bits come from the Android ID hash, and the low 64 bits combine the
				// device ID hash shifted left 32 with the SIM serial hash.
				UUID deviceUuid = new UUID(androidId.hashCode(),
						((long) tmDevice.hashCode() << 32)
								| tmSerial.hashCode());
				StringBuffer sb = new StringBuffer();
				sb.append(deviceUuid.toString());
				// Removing the four dashes from the 36-character UUID text leaves 32 hex
				// characters.
				deviceId = sb.toString().replaceAll("-", "");
				SpApi.setDeviceId(deviceId);
			} catch (Exception e) {
				LogUtils.e(e);
				// The empty result is not stored, so the next call tries to build the ID again.
				deviceId = "";
			}
		}
		return deviceId;
	}

	/**
	 * 获取分页组件的开始行
	 * 
	 * @param page
	 * @return
	 */
	public static String getRequestStartRow(Page page) {
		// Pages count from 1. For example, page 3 with size 20 gives start row 40.
		String startRow = String.valueOf((page.getCurrentPage() - 1)
				* page.getPageSize());
		return startRow;
	}

	/**
	 * 获取分页组件的结束行
	 * 
	 * @param page
	 * @return
	 */
	public static String getRequestEndRow(Page page) {
		// The end row is the start row plus one page size. Page 3 with size 20 gives 60.
		String endRow = String.valueOf((page.getCurrentPage() - 1) * page.getPageSize()
				+ page.getPageSize());
		return endRow;
	}

	/**
	 * 获得一个随机的32位UUID
	 * 
	 * @return
	 */
	public static String getRandomUUID() {
		final UUID uuid = UUID.randomUUID();
		StringBuilder sb = new StringBuilder();
		sb.append(uuid.toString());
		// Uses the same dash removal as getDeviceId, giving a 32-character hex string.
		return sb.toString().replaceAll("-", "");

	}

	/**
	 * 将服务器返回的Response里面的日期转成需要显示的格式.
	 * 
	 * @param strDate
	 * @param dateFormat
	 * @param newDateFormat
	 * @return
	 */
	public static String convertDateFormat(String strDate, String dateFormat,
			String newDateFormat) {
		// Empty or null input returns "" before DateUtils tries to parse it.
		if (TextUtils.isEmpty(strDate)) {
			return "";
		}
		Date date = DateUtils.parseDate(strDate, dateFormat);
		return FormatUtils.formatDate(date, newDateFormat);
	}

	/**
	 * 将从服务器获得的日期显示出来.</br> 即不需要格式转换, 直接显示
	 *
	 * @param strDate
	 * @return
	 */
	public static String getResponseDate(String strDate) {
		if (TextUtils.isEmpty(strDate)) {
			return "";
		}
		return strDate;
	}

	/**
	 * 将从服务器获得的日期和时间 显示出来, 用于日期和时间是分开的情况.</br> 直接显示
	 *
	 * @param strDate
	 * @return
	 */
	public static String getResponseDate(String strDate, String strTime) {
		// Both parts are required. If either is empty, nothing is shown rather than half a
		// timestamp.
		if (TextUtils.isEmpty(strDate) || TextUtils.isEmpty(strTime)) {
			return "";
		}
		return new StringBuilder(strDate).append(" ").append(strTime).toString();
	}

	/**
	 * 获取拨号电话
	 * @param showTel
	 * @return
	 */
	public static String getDialTel(String showTel) {
		// For example, "010-1234 5678" becomes "01012345678".
		return showTel.replaceAll("-", "").replaceAll(" ", "");
	}

	/**
	 * 处理响应对象
	 * @param context
	 * @param errCode
	 * @return
	 */
	public static boolean handleResponse(final Context context, String errCode) {
		// Returns true when the code was handled here with a dialog, and false for any other code
		// so the caller deals with it.
		if ("02".equals(errCode)) {
			final ConfirmDialog dialog = new ConfirmDialog(context);
			dialog.setMessage("请下载最新版本");
			dialog.setCallback(new ConfirmDialog.Callback() {
				@Override
				public void onOkClick() {
					// OK starts a background version check. Cancel leaves the user where they are.
					doGetVersion(context);
				}

				@Override
				public void onCancelClick() {
				}
			});
			dialog.show();
		} else if ("04".equals(errCode)) {
			final MessageDialog.Callback callback = new MessageDialog.Callback() {
				@Override
				public void onOkClick() {
					// Session state is cleared and every activity is finished before the login
					// screen starts, so the back stack holds only login.
					App.logout();
					App.finishAllActivity();
					context.startActivity(LoginActivity.getLaunchIntent(context));
				}
			};
			MessageDialog dialog = new MessageDialog(context);
			dialog.setMessage("您的账号在其他终端登录");
			dialog.setOkButton("知道了");
			dialog.setCallback(callback);
			// Dismissing the dialog in any way also runs the logout path, so the user cannot stay
			// logged in by closing it.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					callback.onOkClick();
				}
			});
			dialog.show();
		} else {
			return false;
		}
		return true;
	}

	/***
	 * 后台获取版本号
	 */
	private static void doGetVersion(final Context context) {
		ServerApi.getVersion(new ServerListener() {
			@Override
			public void onCompleted(BaseResponse response) {
				GetVersionRes res = (GetVersionRes) response;
				// Integer.parseInt throws on a non-numeric version_code.
				if (res.isSuccess() && !TextUtils.isEmpty(res.version_code)) {
					int nowVersion = App.getInstance().mVersionCode;
					int newVersion = Integer.parseInt(res.version_code);
					// For example, installed 5 and server "7" shows the dialog. An equal or lower
					// server version shows nothing.
					if (nowVersion < newVersion) {
						// 显示对话框
						CommonUtils.showVersionDialog(context, res);
					}
				}
			}
		});
	}

	/**
	 * 显示升级对话框
	 *
	 * @param res
	 */
	private static void showVersionDialog(Context context, GetVersionRes res) {
		final VersionDialog dialog = new VersionDialog(context);
		dialog.setDownloadUrl(res.version_url);
		dialog.setVersionName(res.version_num);
		dialog.setVersionDesc(res.version_data);
		dialog.show();
	}

}
