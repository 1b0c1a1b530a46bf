/*
 * Once init has installed it as the process-wide handler, it writes a crash report (time, app
 * version, thread name, stack trace) as a new file under App.LOG_DIR. It then passes the same
 * thread and exception on to whichever handler was installed before it. getInstance always returns
 * the same object, so repeated init calls keep the handler saved the first time.
 */
package com.vallanor.edotmcht;

import android.content.Context;

import com.android.libs.util.LogUtils;
import com.vallanor.edotmcht.util.FileUtils;
import com.vallanor.edotmcht.util.FormatUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * 未捕获异常的处理: 把异常写入 App.LOG_DIR 下的文件, 再交给原来的处理器
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final ExceptionHandler sInstance = new ExceptionHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private ExceptionHandler() {
	}

	public static ExceptionHandler getInstance() {
		return sInstance;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// App.onCreate may run again; the handler must not hand on to itself.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any failure while writing is caught and logged, so the previous handler below is still
		// reached.
		try {
			saveCrashLog(thread, ex);
		} catch (Throwable e) {
			LogUtils.e(e);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashLog(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer);
		printer.println("time: " + FormatUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		printer.println("version: " + App.getInstance().mVersionName + " (" + App.getInstance().mVersionCode + ")");
		printer.println("thread: " + thread.getName());
		ex.printStackTrace(printer);
		printer.flush();
		// The millisecond time in the name keeps two crashes in the same second from overwriting
		// each other's file.
		String name = "crash_" + FormatUtils.formatDate(new Date(), "yyyyMMddHHmmssSSS") + ".log";
		FileUtils.saveBytesAsFile(writer.toString().getBytes(), new File(App.LOG_DIR, name));
	}
}
