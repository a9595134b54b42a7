package com.brinodor.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.brinodor.common.manager.ActivityManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 *<p>
 * The global exception listener handler. Caught an uncaught exception to handle the exception logs
 * from the scene of the caught, so that developers can check the exception.
 * </p>
 * <p>
 * CrashCatchHandler collects the following information after
 * the abnormal program crash: 1. Exception Log; 2. App version; 3. Phone Information.
 * It is written to a log file in the cache directory.
 * </p>
 */
public class CrashCatchHandler implements Thread.UncaughtExceptionHandler{

	/**
	 * The default processor of the system for the cause exceptions.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/**
	 * One shared instance; init must run before a crash can be handled, because the context and
	 * log directory are set there.
	 */
	private static final CrashCatchHandler INSTANCE = new CrashCatchHandler();
	private Context mContext;

	/**
	 * Save the information about the caused the exception:
	 * the stack trace, the app version and the device build information.
	 */
	private Properties mCrashInfo = new Properties();

	/**
	 * Use the singleton patterns.
	 */
	private CrashCatchHandler() {
	}

	/**
	 * Get the CrashCatchHandler instance.
	 */
	public static CrashCatchHandler getInstance() {
		return INSTANCE;
	}

	private void showToast(final String title, final String msg) {
		// A new thread with its own Looper is used so the toast can be shown while the crashing
		// thread is busy in the handler.
		new Thread() {
			@Override
			public void run() {
				StringBuffer sb = new StringBuffer();
				sb.append(title);
				sb.append("\r\n");
				if (msg != null) {
					sb.append(msg);
				}
				Looper.prepare();
				Toast toast = Toast.makeText(mContext, sb.toString(), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Looper.loop();
			}
		}.start();
	}

	/**
	 * Collects and saves the crash information.
	 *
	 * @return {@code true} if the exception was handled, otherwise {@code false}
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			Log.w(CrashCatchHandler.class.getSimpleName(), "handleException-ex == null");
			return false;
		} else if (ex.getLocalizedMessage() == null) {
			return false;
		}
        collectDeviceInfo();
        saveCrashInfo(ex);
		// Every activity is closed after the report is written.
		ActivityManager.getInstance().finishAllActivities();
		return true;
	}

	/**
	 * Start to write to the cache file.
	 *
	 * @param ex
	 *            throwable type.
	 * @return return save file name, or null if it could not be written
	 */
	@SuppressLint("CommitPrefEdits")
	private String saveCrashInfo(Throwable ex) {
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		String result = info.toString();
		mCrashInfo.put("EXCEPTION", result);
		try {
			info.close();
		} catch (IOException e3) {
			e3.printStackTrace();
		}
		printWriter.close();

		// The file name is "/crash" plus the time plus ".log", kept relative to mLogDir; for
		// example "/crash2000-01-01 00:00:00.log".
		String fileName = "/crash"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + ".log";

		File crashFile = new File(mLogDir);

		if (!crashFile.exists()) {
			// A directory created here still has to be writable before the file is written.
			crashFile.mkdirs();
			if (crashFile.canWrite()) {
				return writeCrashFile(fileName);
			}
		} else if (crashFile.canWrite()) {
			return writeCrashFile(fileName);
		}
		// Reached when the directory cannot be written to; the user is told and null is returned.
		showToast("unable to write to log file", null);
		return null;
	}

	/**
	 * Gets the absolute path of cache directory.
	 */
	private String getCacheDirPath() {
		// Check if media is mounted or storage is built-in, if so, try and use cache dir.
		// Otherwise use internal cache dir
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
						|| !Environment.isExternalStorageRemovable() ? mContext.getExternalCacheDir().getAbsolutePath() : mContext
						.getCacheDir().getPath();
	}

	/**
	 * Write the abnormal information to the file.
	 *
	 * @param fileName file name, relative to the log directory
	 * @return the file name, or null if it could not be written
	 */
	public String writeCrashFile(String fileName) {
		File crashFile = new File(mLogDir + fileName);
		try {
			crashFile.createNewFile();
			if (crashFile.exists() && crashFile.canWrite()) {
				FileOutputStream trace = new FileOutputStream(crashFile, false);
				// Properties.store writes every collected key, so the file holds the stack trace
				// together with the version and Build fields.
				mCrashInfo.store(trace, "");
				trace.flush();
				trace.close();
				return fileName;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	private String mLogDir;

	/**
	 * Initialize the global exception handler.
	 */
	public void init(Context context) {
		mContext = context;
		// The previous handler is kept so exceptions not handled here can still be passed on.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		// Log files go in a "log" folder inside the cache directory picked at init time.
		mLogDir = getCacheDirPath() + "/log";
	}

	/**
	 * Collect the device information. The information is placed in the map.
	 */
	public void collectDeviceInfo() {
		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo pm_info = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pm_info != null) {
				if (pm_info.versionName == null) {
					mCrashInfo.put("VERSION_NAME", "null");
				} else {
					mCrashInfo.put("VERSION_NAME", pm_info.versionName);
				}

				mCrashInfo.put("VERSION_CODE", Integer.toString(pm_info.versionCode));

			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// Using reflection to get all the information
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				mCrashInfo.put(field.getName(), String.valueOf(field.get(null)));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The default handler runs only when handleException returns false; otherwise, or when
		// there is no default handler, this waits 2 seconds so the toast can show and then closes
		// the activities and ends the process.
		if (!handleException(ex) && mDefaultHandler != null) {
			// Not handled here, let the system's default handler deal with it.
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
                Log.e("CrashCatchHandler", "Error :", e);
			}
			ActivityManager.getInstance().finishAllActivities();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
