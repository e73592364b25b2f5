/*
 * Catches uncaught Java exceptions for the whole process, writes the collected device fields plus
 * the stack trace and each nested cause into a .dmp file in a log directory, then kills the
 * process. init must run first: it fixes the save directory (the given path, else an
 * external-storage default), fills a SystemInfo and hands it to the native handler, and installs
 * this object as the default handler while keeping the previous one. collectDeviceInfo and
 * setUserId supply the key=value lines and the user id that saveExceptionInfo2File puts into the
 * report and its file name.
 */
package com.melmetec.crashHandler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.melmetec.crashHandler.common.Constants;
import com.melmetec.crashHandler.entity.SystemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 */
public class ApplicationCrashHandler implements UncaughtExceptionHandler
{

	public static final String TAG = "ApplicationCrashHandler";
	//系统默认的UncaughtException处理类
	private UncaughtExceptionHandler mDefaultHandler;
	//ApplicationCrashHandler实例
	private static ApplicationCrashHandler instance;
	//用来存储设备信息和异常信息
	private Map<String, String> infos = new HashMap<String, String>();
	//用于格式化日期,作为日志文件名的一部分
	private DateFormat formatter = new SimpleDateFormat(Constants.DATE_FORMAT);
	/**
	 * Created only by init; setUserId checks it for null, so a user id set before init still
	 * reaches file names but is not passed to native code.
	 */
	private NativeCrashHandler mNativeCrashHandler;
	/**
	 * Counts handled crashes; a later call to uncaughtException that finds it at 1 or more kills
	 * the process without writing another report.
	 */
	private int crashCount = 0;
	/**
	 * Static and null until set, in which case string concatenation puts the text null into the
	 * crash file name.
	 */
	private static String mUserId;
	private static String mAppVersion;
	private String mSavePath = null;


	/**
	 * Returns the external storage root plus LOG_SECOND_DIR when storage is mounted and its root
	 * exists; otherwise the empty string, which initDir then tries to create as a directory.
	 */
	private String getDefaultFilePath(){
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());
		boolean sdcardPathExist = Environment.getExternalStorageDirectory().exists();
		String sdRootPath = "";
		if  (sdCardExist && sdcardPathExist){
			sdRootPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + Constants.LOG_SECOND_DIR;
		} else{
			sdRootPath = "";
		}
		return sdRootPath;
	}

	/** 保证只有一个ApplicationCrashHandler实例 */
	private ApplicationCrashHandler()
	{
	}

	/** 获取ApplicationCrashHandler实例 ,单例模式 */
	public static ApplicationCrashHandler getInstance()
	{
		if (instance == null)
		{
			instance = new ApplicationCrashHandler();
		}
		return instance;
	}

	/**
	 * Returns false only for a null throwable, which lets uncaughtException delegate to the
	 * previous handler; a failed file write still returns true.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null ) {
			return false;
		}
		//保存错误报告文件
		saveExceptionInfo2File(ex);
		return true;
	}

	/**
	 * Tries mSavePath first, creating it if missing; if it is null or cannot be created, mSavePath
	 * is switched to the default external path and that is tried. init ignores the result, and
	 * saveExceptionInfo2File calls mkdirs again before writing.
	 */
	private boolean initDir(){
		boolean isDirAvailable = false;
		if (mSavePath != null) {
			File path = new File(mSavePath);
			if (!path.exists()) {
				isDirAvailable = path.mkdirs();
			} else {
				isDirAvailable = true;
			}
		}
		if (!isDirAvailable) {
			mSavePath = getDefaultFilePath();
			File path = new File(mSavePath);
			if (!path.exists()) {
				isDirAvailable = path.mkdirs();
			} else {
				isDirAvailable = true;
			}
		}

		return isDirAvailable;
	}

	private String saveExceptionInfo2File(Throwable ex)
	{
		// Report layout: one key=value line per entry in infos, in HashMap iteration order,
		// followed by the stack traces.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : infos.entrySet())
		{
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// printStackTrace already prints the Caused by chain, so each cause appears again below in
		// its own full trace.
		Throwable cause = ex.getCause();
		while (cause != null)
		{
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		sb.append(writer.toString());
		try {
			// Example: with version 1.2, user u7 and 12345 epoch seconds the name is
			// /java-crash-<formatted time>+1.2+u7+12345+.dmp; its leading slash is why it is
			// appended directly to mSavePath.
			long timestamp = System.currentTimeMillis() / 1000;
			String time = formatter.format(new Date());
			String fileName = "/" + "java-crash-" + time + "+" + mAppVersion + "+" + mUserId
								+ "+" + timestamp + "+" + ".dmp";
			File dir = new File(mSavePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File dmpFile = new File(mSavePath + fileName);
			if (!dmpFile.exists())
				dmpFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(dmpFile);
			// getBytes encodes with the platform default charset.
			fos.write(sb.toString().getBytes());
			fos.close();
			return fileName;
		}
		catch (Exception ee)
		{
			ee.printStackTrace();
		}
		// Reached after any exception while creating or writing the file; callers get null instead
		// of the file name.
		return null;
	}

	/**
	 * 收集设备参数信息
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx)
	{
		try
		{
			// Version name and code go into infos; if the package is not found they are left out
			// and nothing is logged.
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null)
			{
				// A null versionName is stored as the text null.
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		}
		catch (NameNotFoundException e)
		{
		}
		// Reads every declared field of Build with get(null); any field whose read or toString
		// throws is skipped silently.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields)
		{
			try
			{
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * 初始化
	 */
	public void init(String projectId, String packageName, String appVersion, String logDirPath)
	{
		// A null or empty projectId makes init return early: no directory, no handler installed,
		// no native setup.
		if (projectId == null || "".equals(projectId)) {
			return;
		}
		mSavePath = logDirPath;
		initDir();
		SystemInfo systemInfo = SystemInfo.getSystemInfo();
		systemInfo.setDmpPath(mSavePath);
		// Overwrites the address that SystemInfo.getSystemInfo just set with the text null before
		// native init.
		systemInfo.setLogServerAddr("null");
		systemInfo.setProjectId(projectId);
		Log.i("Breakpad", "the app version is:" + appVersion);
		systemInfo.setAppVersion(appVersion);
		systemInfo.setPackageName(packageName);
		mAppVersion = appVersion;
		// The previous handler is saved before replacement so uncaughtException can restore it and
		// delegate to it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		// Creating NativeCrashHandler loads its native library, so a missing library fails here
		// after the Java handler is already installed.
		mNativeCrashHandler = new NativeCrashHandler();
		mNativeCrashHandler.init(systemInfo);
	}

	/**
	 * 设置用户标识,同时传给native崩溃处理
	 * @param userId
	 */
	public void setUserId(String userId) {
		mUserId = userId;
		if (null == mNativeCrashHandler) {
			return;
		}
		mNativeCrashHandler.setUserId(userId);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		if(crashCount >= 1){
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
		// Restores the previous default handler first, so later uncaught exceptions on other
		// threads go to it rather than back here.
		Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
		Log.e(TAG, "error 2:" + crashCount);
		// The previous handler runs only for a null throwable; otherwise the report is written and
		// the process is killed, so that handler never sees the exception.
		if (!handleException(ex) && mDefaultHandler != null)
		{
			//如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
			return;
		}
		crashCount ++;
		// killProcess normally ends the process; System.exit(1) follows as a second way out.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
}
