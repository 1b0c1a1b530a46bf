/*
 * Sets up process-wide state when the application starts and exposes it through static helpers.
 * onCreate stores the instance first. It then creates working directories on external storage,
 * lets a debuggable build override the server host from a properties file, and records version and
 * screen size. After that it installs the exception handler and image loader and opens shared
 * preferences. The static methods reach everything through getInstance(), so they depend on
 * onCreate having run; login state lives in mSession, with auto-login credentials optionally
 * persisted through SpApi.
 */
package com.vallanor.edotmcht;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.libs.util.LogUtils;
import com.android.libs.util.PropertiesUtils;
import com.android.libs.util.ScreenUtils;
import com.vallanor.edotmcht.api.SpApi;
import com.vallanor.edotmcht.model.net.LoginRes;
import com.vallanor.edotmcht.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class App extends Application {
	public static final String DEBUG_FILE = "edotmcht_debug.properties";
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/" + Constant.APP_NAME;
	public static final String IMG_DIR = ROOT_DIR + "/images";
	public static final String CACHE_DIR = ROOT_DIR + "/cache";
	public static final String CAMERA_DIR = ROOT_DIR + "/camera";
	public static final String LOG_DIR = ROOT_DIR + "/log";

	private static App sInstance;

	public SharedPreferences mSharedPreferences;

	public Toast mToast;
	public Handler mHandler;
	public Session mSession;
	public boolean mDebug;

	public int mVersionCode = 0;
	public String mVersionName = "";
	public int mWindowWidth, mWindowHeight;

	public String mDeviceId = "";
	/**
	 * Starts as the built-in server address and is replaced by the debug.host property when
	 * loadDebugFile finds the file.
	 */
	public String mHost = Constant.SERVER_HOST;

	/**
	 * Read by finishAllActivity(); this class never adds or removes entries itself.
	 */
	public List<Activity> mActivityList = new ArrayList<Activity>();

	public static App getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set first so the static helpers and any init step calling getInstance() see this object.
		sInstance = this;
		mHandler = new Handler();
		mSession = new Session();

		mkDirs();
		loadDebugFile();

		initVersionInfo();
		initScreenInfo();
		initExceptionHandler();
		initImageLoader();

		initSharedPreferences();
		initDatabase();

		initNotification();
		initSound();

		registerService();
		registerReceiver();
	}

	private void mkDirs() {
		mkDir(ROOT_DIR);
		mkDir(IMG_DIR);
		mkDir(CACHE_DIR);
		mkDir(CAMERA_DIR);
		mkDir(LOG_DIR);
	}

	private void mkDir(String dir) {
		File file = new File(dir);
		// A plain file with the directory's name would block mkdirs, so it is deleted first;
		// mkdirs' result is not checked.
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		file.mkdirs();
	}

	private void loadDebugFile() {
		// Anyone may write to the SD card, so only a debuggable build reads the file.
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
			return;
		}
		Properties prop = PropertiesUtils.loadOnSDCard(DEBUG_FILE);
		// A missing file leaves mHost and mDebug unchanged; a file without debug.host still turns
		// debug mode on.
		if (prop != null) {
			mHost = prop.getProperty("debug.host", mHost);
			mDebug = true;
		}
	}

	private void initVersionInfo() {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			mVersionCode = pi.versionCode;
			mVersionName = pi.versionName;
		} catch (Exception e) {
			LogUtils.e(e);
		}
	}

	private void initScreenInfo() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Width is the shorter side and height the longer side less the status bar, so the values
		// are portrait whatever the rotation: a 1920x1080 landscape display with a 63-pixel status
		// bar gives 1080 by 1857.
		mWindowWidth = Math.min(dm.widthPixels, dm.heightPixels);
		mWindowHeight = Math.max(dm.widthPixels, dm.heightPixels) - ScreenUtils.getStatusBarHeight(this);
	}

	private void initExceptionHandler() {
		ExceptionHandler.getInstance().init(this);
	}

	private void initImageLoader() {
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(config);
	}

	private void initSharedPreferences() {
		mSharedPreferences = getSharedPreferences(Constant.SP_NAME, MODE_PRIVATE);

		mDeviceId = CommonUtils.getDeviceId(this);
	}

	private void initDatabase() {}

	private void initNotification() {}

	private void initSound() {}

	private void registerService() {}

	private void registerReceiver() {}

	public static void doOnStart() {}

	public static void doOnExit() {
		App.getInstance().mHandler.removeCallbacksAndMessages(null);
		finishAllActivity();
	}


	public static void showToast(int resId) {
		showToast(App.getInstance().getResources().getString(resId));
	}

	public static void showToast(final String text) {
		// The handler was made on the main thread in onCreate, so callers on any thread are
		// served; one Toast is reused, so new text replaces the text on screen.
		App.getInstance().mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (App.getInstance().mToast == null) {
					App.getInstance().mToast = Toast.makeText(App.getInstance(), "", Toast.LENGTH_SHORT);
				}
				App.getInstance().mToast.setText(text);
				App.getInstance().mToast.show();
			}
		});
	}

	public static void finishAllActivity() {
		List<Activity> activityList = App.getInstance().mActivityList;
		// Walks from the end so the most recently added activity finishes first; null entries are
		// skipped.
		for (int i = activityList.size() - 1; i >= 0; i--) {
			if (activityList.get(i) != null) {
				activityList.get(i).finish();
			}
		}
	}

	public static void login(String account, String password, LoginRes res, boolean isUpdateShare) {
		App app = App.getInstance();

		Session session = app.mSession;
		session.account = account;
		session.mchtNo = res.mchtNo;
		session.mchtName = res.mchtNm;
		session.settleType = res.settleType;

		// Account and password are stored and auto-login enabled only on request; otherwise the
		// login lives only in memory.
		if (isUpdateShare) {
			SpApi.setUserAccount(account);
			SpApi.setUserPassword(password);
			SpApi.setUserAutoLogin(true);
		}
	}

	public static void logout() {
		App app = App.getInstance();
		app.mSession = new Session();

		// Auto-login is turned off, but this method does not clear the stored account or password.
		SpApi.setUserAutoLogin(false);
	}

	public static boolean isLogin() {
		return App.getInstance().mSession.account != null;
	}
}
