/*
 * ACTION_DIAL only opens the dialer with the tel: number filled in; the user still has to press
 * call.
 */
package com.vallanor.edotmcht.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用其他程序的功能
 */
public class ProgramUtils {

	/**
	 * 打开拨号界面并填好号码
	 */
	public static void gotoDial(Context context, String telephone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
		context.startActivity(intent);
	}
}
