/*
 * Writes the app's log lines to dated files in a log directory, using a background HandlerThread
 * and a single PrintWriter. The constructor starts the thread, registers a date-change receiver,
 * opens a log file and then queues a sweep that removes files older than 30 days. The handleLog
 * overloads format each entry, echo it to logcat and queue it as a LOG_MSG_TYPE message, and
 * LogServiceHandler appends it to the file; crash text is instead written and flushed at once on
 * the caller's thread. A repeating one-minute check and the date-change broadcast both close the
 * writer and open a new file, when it reaches 10 MB or the day changes. getLogByData and
 * copyAllLogsByData close the writer, copy one day's logs into a ziplogs folder and reopen a file;
 * getLogByData also zips that folder.
 */
package com.melmetec.tchat.mpaaslog.operation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.mpaaslog.message.LogInfor;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * printWriter and logFile are read and replaced both on the caller's thread (init, crash writes,
 * log export) and on the handler thread (queued writes, rotation, date change).
 */
public class LogServiceOperation extends BaseOperation {
	/**
	 * May be null at construction; getCommunication resolves and caches it the first time a log
	 * export needs it.
	 */
	private ITCommunication communication;
	// 日志服务是否正在工作
	private boolean isLogServiceWoring = false;
	// 日志服务是否已销毁
	private boolean logserviceHasDestroy = false;
	// 打印器
	private PrintWriter printWriter = null;
	// 当前日志文件
	private File logFile = null;
	// 创建日志文件失败次数

	private int logCreateFailCount = 0;
	// 文件大小检测次数计数
	private static int checkCount;
	// 内部handler
	private LogServiceHandler logServiceHandler;
	// 日志服务handler线程
	private HandlerThread logServiceHandlerThread;
	private static final String LOGSERVICE_TAG = "LogServiceOperation";
	private Context context;
	// 每天日志文件的最大个数
	private static final int MAX_ONEDAY_LOGS = 100;
	/**
	 * Message "what" codes that LogServiceHandler.handleMessage switches on.
	 */
	private static final int LOG_INIT_TYPE = 0;
	private static final int LOG_CHECKFILESIZE_TYPE = 1;
	private static final int LOG_MSG_TYPE = 2;
	private static final int LOG_QUITSERVICE_TYPE = 3;
	private static final int LOG_DATECHANGE_TYPE = 4;
	private static final int LOG_CHECK_DEL_FILE = 5;
	private static final String LOG_MSG_BUNDLE_LOGINFORKEY = "LogMsg_BundleKey_LogInfor";
	/**
	 * Longest text kept from one message; handleLogInfor cuts anything this long or longer.
	 */
	private static final int MAX_MSG_LENGTH = 6000;
	private static final int MAX_CREATE_FAIL_COUNT = 5;
	/** 初始化延时时间，1分钟 */
	private static final int TIMER_TIME = 1 * 60 * 1000;
	
	// 单个日志文件文件的最大值，10M
	private static final int FILE_MAX_SIZE = 10 * 1024 * 1024;
	// 所有日志文件 的最大值，50M
	private static final int DIR_MAX_SIZE = 50 * 1024 * 1024;
	
	/**
	 * Level codes for both handleLog overloads; LOG_LEVEL_T reaches the file only through the
	 * String overload, while the LogInfor overload sends it to the debug-only default branch.
	 */
	public static final int LOG_LEVEL_CRASH = 0x01;
	public static final int LOG_LEVEL_E = 0x02;
	public static final int LOG_LEVEL_W = 0x03;
	public static final int LOG_LEVEL_I = 0x04;
	public static final int LOG_LEVEL_D = 0x05;
	public static final int LOG_LEVEL_T = 0x06;
	// 广播接收者，用来监听系统时间的变化
	private DateChangeBroadcastReceiver dateChangeBroadcastReceiver = null;
	/**
	 * Folder under tchatLogsDir that receives copies for export; set by getLogByData or
	 * copyAllLogsByData and removed by delLogByData.
	 */
	private String dirLogZipPath = null;
	private String tchatLogsDir;

	/**
	 * Order matters here: initLogService needs tchatLogsDir and starts the handler thread, and
	 * only after that can sendCheckDeleteFile queue its message.
	 */
	public LogServiceOperation(Context context, String tchatLogsDir,
			ITCommunication communication) {
		super();
		this.context = context;
		this.tchatLogsDir = tchatLogsDir;
		this.communication = communication;
		// The first init attempt runs right here on the constructor's thread; only retries and
		// later work run on the handler thread.
		initLogService();
		// 启动线程，检测并且删除本地的日志和crash文件
		sendCheckDeleteFile();
	}

	/**
	 * Adds up file lengths recursively as a double; a missing path or an empty or unreadable
	 * directory counts as 0, and a plain file counts as its own length.
	 */
	private static double getDirSize(File dir) {
		if (!dir.exists()) {
			Log.e(LOGSERVICE_TAG, "please check the log path,path error!");
			return 0;
		}
		double dirSize = 0;
		if (!dir.isDirectory()) {
			dirSize = dir.length();
		} else { // 如果是目录
			File[] files = dir.listFiles();
			if (null == files || files.length <= 0)
				return 0;
			for (File f : files) {
				dirSize += getDirSize(f);
			}
		}
		return dirSize;
	}

	/**
	 * Looks the component up by class name through Base.getComponent and caches it; it returns
	 * null if the lookup finds nothing.
	 */
	private ITCommunication getCommunication() {
		if (null == communication) {
			ITBusiness service = Base
					.getComponent("com.melmetec.tchat.communication.CommunicationManager");
			if (null != service) {
				communication = (ITCommunication) service;
			}
		}
		return communication;
	}

	/**
	 * An empty or null path returns false, and a path that already exists returns true even if it
	 * is a plain file; otherwise the result is whether mkdirs made it.
	 */
	private static boolean checkDirs(String dircotry) {
		if (TextUtils.isEmpty(dircotry)) {
			return false;
		}
		boolean ret = true;
		File file = new File(dircotry);
		if (!file.exists()) {
			ret = file.mkdirs();
		}
		return ret;
	}

	/**
	 * <p>
	 * Description:检测log文件的大小，如果文件的大小超过一定值，关闭现有的printwrite，创建一个新的日志文件，获取一个新的printwriter<BR>
	 * </p>
	 */
	private void checkLogFileSize() {
		// With the one-minute timer, this debug line appears about once every ten minutes.
		if (++checkCount >= 10) {
			checkCount = 0;
			logDebug(LOGSERVICE_TAG,
					"checkLogFileSize , maxFileSize = 10M, " + "current size = "
							+ (float) logFile.length() / (1024 * 1024) + "M");
		}
		// Below 10 MB nothing happens; at or above it the current writer is flushed and closed
		// before a new file is opened.
		if (logFile.length() < FILE_MAX_SIZE) {
			return;
		}
		logDebug(LOGSERVICE_TAG, "checkLogFileSize-->file > FILE_MAX_SIZE");
		try {
			if (printWriter != null) {
				printWriter.flush();
				printWriter.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			logError(LOGSERVICE_TAG,
					"LogService-->checkLogFileSize-->error");
		}
		// Because the current file is now at least 10 MB, getLogFileName skips it and
		// createLogFile opens the next index for today; if that fails, the whole service stops.
		if (!createLogFile()) {
			logError(LOGSERVICE_TAG,
					"LogService-->checkLogFileSize-->createLogFile fail");
			stopLogService();
		}
	}

	/**
	 * Deletes files and subdirectories depth first and stops at the first failure; keepSelf leaves
	 * the top directory itself in place, while nested calls always pass false so their folders go
	 * too.
	 */
	private boolean deleteDirectory(String dir, boolean keepSelf) {
		String tmpDir = dir;
		if (!dir.endsWith(File.separator))
			tmpDir = dir + File.separator;
		File dirFile = new File(tmpDir);
		if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
			return false;
		}
		boolean flag = true;
		File[] files = dirFile.listFiles();
		if (null == files || files.length <= 0)
			return true;
		for (int i = 0; i < files.length; ++i) {
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} else {
				flag = deleteDirectory(files[i].getAbsolutePath(), false);
				if (!flag)
					break;
			}
		}

		// A subdirectory that still holds a file dated today cannot be removed, because deleteFile
		// skips that file, so the whole call returns false.
		if (!flag)
			return false;
		else if (keepSelf)
			return true;
		else if (dirFile.delete()) {
			return true;
		}
		return false;
	}

	/**
	 * Files whose path contains today's yyyy-MM-dd are left untouched but still reported as
	 * deleted, so the file being written now does not make a directory cleanup fail.
	 */
	private boolean deleteFile(String filePath) {
		File file = new File(filePath);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		Date currDate = new Date(System.currentTimeMillis());
		String currDateStr = formatter.format(currDate);
		if (file.isFile() && file.exists()) {
			// 判断日志是否为当天，避免在清空时候正在写入。
			if (filePath.contains(currDateStr)) {
				return true;
			}
			return file.delete();
		}
		return false;
	}

	// 删除最后修改时间超过30天的文件，返回文件的修改日期
	private static String checkDeleteFile(String filePath) {
		// Walks a directory tree and removes each file whose last-modified day lies more than 30
		// days before today; the return value is the file's day string, or "" for a directory or
		// missing path.
		int nLogTime = 30; // 设置在30天过期
		SimpleDateFormat formatter = new SimpleDateFormat(
				DateUtil.patternDayTime);

		File dir = new File(filePath);
		if (dir.isDirectory()) {
			File files[] = dir.listFiles();
			// The recursion ignores the per-file return values; only the deletions matter here.
			for (int i = 0; i < files.length; i++) {
				checkDeleteFile(files[i].getAbsolutePath());
			}
		} else if (dir.isFile()) {
			String fileDay = formatter.format(new Date(dir.lastModified()));
			String currDayTime = DateUtil
					.getCurrentTime(DateUtil.patternDayTime);
			String absolutePath = dir.getAbsolutePath();
			long lMinusDay = DateUtil.getDaySub(fileDay, currDayTime);
			// Example: a file last changed 31 days ago gives lMinusDay 31 and is deleted, one
			// changed exactly 30 days ago is kept.
			if (lMinusDay > nLogTime) {
				new File(absolutePath).delete();
			}
			return fileDay;
		}
		return "";
	}

	/**
	 * Returns true when the tree is at or under 50 MB; above that it clears the whole log
	 * directory and returns whether that cleanup fully succeeded, and init treats false as a
	 * failure.
	 */
	private boolean checkLogDirSize() {
		boolean isDeleted = true;
		double dirSize = getDirSize(new File(tchatLogsDir));
		if (dirSize > DIR_MAX_SIZE) {
			String target = tchatLogsDir;
			// keepSelf is true, so the log root survives and only its contents are removed, apart
			// from files dated today.
			isDeleted = deleteFolder(target);
		}
		return isDeleted;
	}

	private boolean deleteFolder(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return false;
		}
		boolean flag = false;
		if (file.isFile()) {
			flag = deleteFile(filePath);
		} else {
			flag = deleteDirectory(filePath, true);
		}
		return flag;
	}

	private void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	private void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	private String getAndroidVersion() {
		return "AndroidVer" + Build.VERSION.RELEASE;
	}

	private String getAppVersion() {
		return "appVersion:" + SCPSystemUtil.getAppVersion();
	}

	private String getClassMethodName(LogInfor logInfor) {
		return "[" + logInfor.getClassName() + File.separator
				+ logInfor.getMethodName() + "]";
	}

	private String getClassMethodName(String sClassName, String sMethodName) {
		return "[" + sClassName + File.separator + sMethodName + "]";
	}

	/**
	 * Builds "appVersion_model_release_imei_yyyyMMddHHmmss", passing each device part through
	 * StringUtil.replaceUnderline; the timestamp keeps crash dumps from different seconds apart.
	 */
	private String getCrashFileName() {

		StringBuilder sb = new StringBuilder(128);
		sb.append(SCPSystemUtil.getAppVersion()).append('_')
				.append(StringUtil.replaceUnderline(Build.MODEL)).append('_')
				.append(StringUtil.replaceUnderline(Build.VERSION.RELEASE))
				.append('_')
				.append(StringUtil.replaceUnderline(SCPSystemUtil.getImei(context)))
				.append('_')
				.append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())));
		
		return sb.toString();
	}

	private String getErrorNmber(LogInfor logInfor) {
		return "[" + logInfor.getErrorNumber() + "]";
	}

	private String getErrorNmber(String sErrorNumber) {
		return "[" + sErrorNumber + "]";
	}

	private String getFormatLogInfor(LogInfor logInfor) {
		return getTag(logInfor) + getErrorNmber(logInfor)
				+ getClassMethodName(logInfor) + getLogInfor(logInfor);
	}

	private String getFormatLogInfor(String sTag, String sErrorNumber,
			String sClassName, String sMethodName, String sMsgInfo) {

		return getTag(sTag) + getErrorNmber(sErrorNumber)
				+ getClassMethodName(sClassName, sMethodName)
				+ getLogInfor(sMsgInfo);
	}

	/**
	 * <p>
	 * Description:得到文件名<br>
	 * </p>
	 * 
	 * @return dumpName 例如：V2_yyyy-MM-dd_1.log，没有可用的文件名时返回null
	 */
	private String getLogFileName(String dirPath) {
		// Takes the first index from 1 to 100 whose file is missing or under 10 MB. Example: if
		// V2_<today>_1.log is 10 MB and _2 is 3 MB, it returns _2 and new lines are appended
		// there; if all 100 are full, null makes createLogFile fail.
		String dumpName = null;
		String DATE_FORMAT = "yyyy-MM-dd";
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT,
				Locale.getDefault());
		Date currDate = new Date(System.currentTimeMillis());
		for (int todayLogFileIndex = 1; todayLogFileIndex <= MAX_ONEDAY_LOGS; ++todayLogFileIndex) {
			dumpName = "V2_" + formatter.format(currDate) + "_"
					+ todayLogFileIndex + ".log";
			Log.d(LOGSERVICE_TAG, "todayLogFileIndex = " + todayLogFileIndex);
			File logFile = new File(dirPath, dumpName);
			if (!logFile.exists()) {
				return dumpName;
			}
			if (logFile.length() < FILE_MAX_SIZE) {
				return dumpName;
			}
			// 文件存在但已经超过了FILE_MAX_SIZE,尝试新的log文件名
		}
		return null;

	}

	private String getLogInfor(LogInfor logInfor) {
		return "[" + logInfor.getMsgInfo() + "]";
	}

	private String getLogInfor(String sMsgInfo) {
		return "[" + sMsgInfo + "]";
	}

	/**
	 * Header written at the top of every file opened, with time, brand and model, Android release,
	 * app version and version code, so each reopen or rotation leaves a visible marker.
	 */
	private String getLogheard() {
		SimpleDateFormat frontdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss",
				Locale.getDefault());
		Date curDateTime = new Date(System.currentTimeMillis());
		String logHeard = null;
		StringBuilder sb = new StringBuilder();
		sb.append(".........................................")
				.append("New log begin,time:")
				.append(frontdf.format(curDateTime)).append(".........")
				.append("[").append(getMachineType()).append("],").append("[")
				.append(getAndroidVersion()).append("],").append("[")
				.append(SCPSystemUtil.getAppVersion()).append("]").append("[")
				.append(SCPSystemUtil.getVersionCode()).append("]")
				.append(".........................................");
		logHeard = sb.toString();
		return logHeard;
	}

	private String getMachineType() {
		return Build.BRAND + " " + Build.MODEL;
	}

	private String getTag(LogInfor logInfor) {
		return "[" + logInfor.getTag() + "]";
	}

	private String getTag(String sTag) {
		return "[" + sTag + "]";
	}

	/**
	 * Writes and flushes on the caller's thread instead of queuing, so crash text reaches the file
	 * even if the process dies right after; the flush also pushes out any queued lines still
	 * buffered.
	 */
	private void handleCarshInfor(String msg) {
		if (printWriter != null) {
			printWriter.print(msg + "\r\n");
			printWriter.flush();
		}
	}

	/**
	 * <p>
	 * Description:处理跨天的情况<br>
	 * </p>
	 */
	private void handleDateChange() {
		logDebug(LOGSERVICE_TAG,
				"handleDateChange-->will create new log file...");
		try {
			if (printWriter != null) {
				// 关闭当前的日志
				printWriter.flush();
				printWriter.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			logError(LOGSERVICE_TAG, "LogService-->handleDateChange-->error");
		}
		// 创建新的日志
		if (!createLogFile()) {
			logError(LOGSERVICE_TAG,
					"LogService-->handleDateChange-->createLogFile fail");
			stopLogService();
		}
	}

	/**
	 * Entries are dropped once the service is destroyed or while no writer or file is open;
	 * otherwise they get a timestamp prefix and are handed to the handler thread for writing.
	 */
	private void handleLogInfor(String msg) {
		if (logserviceHasDestroy || msg == null) {
			return;
		}
		if (null == printWriter || null == logFile) {// 打印日志PrintWriter为空，丢弃该日志
			logError(LOGSERVICE_TAG,
					"LogService-->handleLogInfor-->printWriter or currentLogFile is null,msg = "
							+ msg);
			return;
		}
		String newMsg = null;
		// Example: a 6000-character msg keeps its first 5999 characters, while a 5999-character
		// msg stays whole.
		if (msg.length() >= MAX_MSG_LENGTH) {
			newMsg = "[" + DateUtil.returnLogSystemTime() + "] "
					+ msg.substring(0, MAX_MSG_LENGTH - 1);
		} else {
			newMsg = "[" + DateUtil.returnLogSystemTime() + "] " + msg;
		}
		// Rebuilds a missing handler and thread, then returns without queuing this entry; a dead
		// thread below is replaced and the entry is still sent.
		if (null == logServiceHandler || null == logServiceHandlerThread) {
			logError(LOGSERVICE_TAG,
					"LogService-->handleLogInfor-->handler is null!");
			logServiceHandlerThread = new HandlerThread("LogService_Thread");
			logServiceHandlerThread.start();
			logServiceHandler = new LogServiceHandler(
					logServiceHandlerThread.getLooper());
			return;
		} else if (!logServiceHandlerThread.isAlive()) {
			logError(LOGSERVICE_TAG,
					"LogService-->handleLogInfor-->handler thread dead!");
			logServiceHandlerThread = new HandlerThread("LogService_Thread");
			logServiceHandlerThread.start();
			logServiceHandler = new LogServiceHandler(
					logServiceHandlerThread.getLooper());
		}
		// The text travels in the message Bundle under LOG_MSG_BUNDLE_LOGINFORKEY, which is the
		// key saveLogMsg reads.
		Message message = logServiceHandler.obtainMessage(LOG_MSG_TYPE);
		Bundle bundle = new Bundle();
		bundle.putString(LOG_MSG_BUNDLE_LOGINFORKEY, newMsg);
		message.setData(bundle);
		message.sendToTarget();
	}

	/**
	 * Crash entries go to standard output rather than logcat and skip the queue through
	 * handleCarshInfor.
	 */
	private void handleLogInforCrash(LogInfor logInfor) {

		String logMsg = getFormatLogInfor(logInfor);
		System.out.println(logMsg);
		handleCarshInfor(logMsg);
	}

	private void handleLogInforCrash(String msg) {
		Log.e("Crash", msg);
		handleCarshInfor(msg);
	}

	private void handleLogInforCrash(String sTag, String sErrorNumber,
			String sClassName, String sMethodName, String sMsgInfo) {
		String logMsg = getFormatLogInfor(sTag, sErrorNumber, sClassName,
				sMethodName, sMsgInfo);
		System.out.println(logMsg);
		handleCarshInfor(logMsg);
	}

	private void handleLogInforD(LogInfor logInfor) {
		String logMsg = getFormatLogInfor(logInfor);
		Log.d(logInfor.getTag(), logMsg);
		handleLogInfor(logMsg);
	}

	private void handleLogInforD(String tag, String msg) {
		Log.d(tag, msg);
		// The short form, used when no error number is given, joins tag and text with a space and
		// a full-width colon instead of the bracketed fields.
		handleLogInfor(tag + " \uff1a"+ msg);
	}

	private void handleLogInforD(String sTag, String sErrorNumber,
			String sClassName, String sMethodName, String sMsgInfo) {
		String logMsg = getFormatLogInfor(sTag, sErrorNumber, sClassName,
				sMethodName, sMsgInfo);
		Log.d(sTag, logMsg);
		handleLogInfor(logMsg);
	}

	private void handleLogInforE(LogInfor logInfor) {

		String logMsg = getFormatLogInfor(logInfor);
		Log.e(logInfor.getTag(), logMsg);

		handleLogInfor(logMsg);
	}

	private void handleLogInforE(String tag, String msg) {
		Log.e(tag, msg);
		handleLogInfor(tag + " \uff1a"+ msg);
	}

	private void handleLogInforE(String sTag, String sErrorNumber,
			String sClassName, String sMethodName, String sMsgInfo) {
		String logMsg = getFormatLogInfor(sTag, sErrorNumber, sClassName,
				sMethodName, sMsgInfo);
		Log.e(sTag, logMsg);
		handleLogInfor(logMsg);
	}

	private void handleLogInforI(LogInfor logInfor) {
		String logMsg = getFormatLogInfor(logInfor);
		Log.i(logInfor.getTag(), logMsg);
		handleLogInfor(logMsg);
	}

	private void handleLogInforI(String tag, String msg) {
		Log.i(tag, msg);
		handleLogInfor(tag + " \uff1a"+ msg);
	}

	private void handleLogInforI(String sTag, String sErrorNumber,
			String sClassName, String sMethodName, String sMsgInfo) {
		String logMsg = getFormatLogInfor(sTag, sErrorNumber, sClassName,
				sMethodName, sMsgInfo);
		Log.i(sTag, logMsg);
		handleLogInfor(logMsg);
	}

	/**
	 * <p>
	 * Description:LOG_LEVEL_T中处理直接写入的日志<br>
	 * </p>
	 * 
	 * @param msgInfo
	 */
	private void handleLogInforPrint(String msgInfo) {
		// Writes the text exactly as given, with no tag or bracket fields, and only handleLogInfor
		// adds the timestamp.
		System.out.println(msgInfo);
		handleLogInfor(msgInfo);
	}

	private void handleLogInforW(LogInfor logInfor) {
		String logMsg = getFormatLogInfor(logInfor);
		Log.w(logInfor.getTag(), logMsg);
		handleLogInfor(logMsg);
	}

	private void handleLogInforW(String tag, String msg) {
		Log.w(tag, msg);
		handleLogInfor(tag + " \uff1a"+ msg);
	}

	private void handleLogInforW(String sTag, String sErrorNumber,
			String sClassName, String sMethodName, String sMsgInfo) {
		String logMsg = getFormatLogInfor(sTag, sErrorNumber, sClassName,
				sMethodName, sMsgInfo);
		Log.w(sTag, logMsg);
		handleLogInfor(logMsg);
	}

	/**
	 * Any failure below runs logServiceFail and returns false so initLogSystem can retry;
	 * isLogServiceWoring becomes true only after every step passes.
	 */
	private boolean init() {
		// 初始化，先检测目录是否存在，再检测文件是否存在

		logDebug(LOGSERVICE_TAG, "LogService-->init-->tchatLogsDir = "
				+ tchatLogsDir);
		if (tchatLogsDir == null) {
			logError(LOGSERVICE_TAG,
					"LogService-->init-->getLogsRootPath fail!");
			// 无法找到有效的log存储路径
			logServiceFail();
			return false;
		}
		if (!createLogFile()) {
			logError(LOGSERVICE_TAG,
					"LogService-->init-->createLogFile!");
			logServiceFail();
			return false;
		}
		// The writer is already open at this point, so a failed size cleanup closes it again
		// through logServiceFail.
		if (!checkLogDirSize()) {
			logError(LOGSERVICE_TAG,
					"LogService-->init-->checkLogDirSize fail!");
			logServiceFail();
			return false;
		}
		// A successful init schedules a size check every 60 000 ms.
		logServiceHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Message message = logServiceHandler
						.obtainMessage(LOG_CHECKFILESIZE_TYPE);
				message.sendToTarget();
				logServiceHandler.postDelayed(this, TIMER_TIME);
			}
		}, TIMER_TIME);
		isLogServiceWoring = true;
		return true;
	}

	/**
	 * The thread and handler must exist before startLogService, because init schedules its timer
	 * on logServiceHandler.
	 */
	private void initLogService() {
		logServiceHandlerThread = new HandlerThread("LogService_Thread");
		logServiceHandlerThread.start();
		logServiceHandler = new LogServiceHandler(
				logServiceHandlerThread.getLooper());
		logserviceHasDestroy = false;
		// 注册一个广播接收者，用来监听系统时间的变化
		dateChangeBroadcastReceiver = new DateChangeBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		// Registers on Base.getContext rather than the context field; each ACTION_DATE_CHANGED
		// broadcast then goes through DateChangeBroadcastReceiver.
		Base.getContext().registerReceiver(dateChangeBroadcastReceiver, filter);
		logDebug(LOGSERVICE_TAG, "LogService-->saveLogMsg-->onCreate");
		startLogService();
	}

	/**
	 * Each failed init retries 2000 ms later on the handler thread. Example: failures 1 to 4
	 * schedule retries, and the fifth failure reaches MAX_CREATE_FAIL_COUNT and stops the service
	 * without another retry.
	 */
	private void initLogSystem() {
		if (!init()) {
			if (++(logCreateFailCount) >= MAX_CREATE_FAIL_COUNT) {
				stopLogService();
				return;
			}
			logServiceHandler.postDelayed(new InitLogSystemRunable(), 2000);
		}
	}

	/**
	 * Closes the writer but leaves the field set; createLogFile replaces it on the next attempt.
	 */
	private void logServiceFail() {
		logDebug(LOGSERVICE_TAG, "LogService-->logServiceFail");
		try {
			if (printWriter != null) {
				printWriter.flush();
				printWriter.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			logDebug(LOGSERVICE_TAG, "LogService-->onDestroy-->error");
		}
	}

	/**
	 * The flags are set first, so any later handleLogInfor call drops its entry before touching
	 * the writer or handler.
	 */
	private void release() {
		logDebug(LOGSERVICE_TAG, "LogService-->onDestroy");
		isLogServiceWoring = false;
		logserviceHasDestroy = true;
		try {
			// The quit request joins the queue behind any entries already queued, and
			// handleMessage then quits the looper.
			if (null != logServiceHandler && null != logServiceHandlerThread) {
				logServiceHandler.obtainMessage(LOG_QUITSERVICE_TYPE)
						.sendToTarget();
			}
		} catch (Exception e) {
			logDebug(LOGSERVICE_TAG, "LogService-->error...");
		}
		try {
			if (printWriter != null) {
				printWriter.flush();
				printWriter.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			logDebug(LOGSERVICE_TAG, "LogService-->onDestroy-->error");
		}
	}

	/**
	 * Prints without flushing; lines stay in the writer's buffer until it fills or something
	 * flushes or closes the writer, such as rotation, a date change, a crash write or closeLog.
	 */
	private void saveLogMsg(Message message) {
		Bundle bundle = message.getData();
		if (bundle == null)
			return;
		String logMsg = bundle.getString(LOG_MSG_BUNDLE_LOGINFORKEY);
		if (logMsg == null) {
			return;
		}

		if (logMsg != null && printWriter != null) {
			printWriter.print(logMsg + "\r\n");
		}
	}

	/**
	 * Makes sure the directory exists, picks today's file name, creates the file if needed and
	 * opens an appending writer, which it then stores in logFile and printWriter and primes with a
	 * header.
	 */
	private boolean createLogFile() {
		String dircotry = tchatLogsDir;
		if (!checkDirs(dircotry)) {
			logDebug(LOGSERVICE_TAG,
					"createLogFile-->checkDirs fail, path = " + dircotry);
			return false;
		}
		String dumpName = getLogFileName(dircotry);
		if (dumpName == null) {
			return false;
		}
		String dirLogFile = dircotry + File.separator + dumpName;
		logDebug(LOGSERVICE_TAG, "createLogFile-->dirLogFile = " + dirLogFile);
		File mFile = new File(dircotry, dumpName);
		if (!mFile.exists()) {
			try {

				mFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				logError(LOGSERVICE_TAG,
						"LogService-->createLogFile-->createNewFile fail!");
				return false;
			}
		}
		logFile = mFile;
		String line = getLogheard();

		try {
			// Opens in append mode, so reopening a file under 10 MB keeps its earlier contents and
			// adds a new header below them.
			printWriter = new PrintWriter(new BufferedOutputStream(
					new FileOutputStream(mFile, true)));

			printWriter.write(line + "\r\n");
			String code = SCPSystemUtil.getDeviceID();
			line = "serviceConfig = " + "" + "\r\n";
			printWriter.write(line);
			line = "DeviceID = " + code + "\r\n";
			printWriter.write(line);
			// The header is flushed at once so a newly opened file is never empty on disk.
			printWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
			logError(LOGSERVICE_TAG,
					"LogService-->createLogFile-->create printWriter fail!");
			return false;
		}
		return true;

	}

	private void sendCheckDeleteFile() {

		if (null != logServiceHandler) {
			Message message = logServiceHandler.obtainMessage(LOG_CHECK_DEL_FILE);
			message.sendToTarget();
		}
	}

	private void startLogService() {
		initLogSystem();
	}

	/**
	 * Writes the dump to its own file under logsCoreDump through FileUtil.writeLogFile and also
	 * appends it to the current log.
	 */
	private void toDumpFile(String dumpInfor) {
		final String DUMP_DIR = FileUtil.APP_ROOT_DIR + "logsCoreDump"
				+ File.separator;
		File folder = new File(DUMP_DIR);

		if (!folder.exists()) {
			folder.mkdirs();
		}
		String dumpname = getCrashFileName();
		String dirDump = DUMP_DIR + dumpname;

		File dumpFile = new File(folder, dumpname + ".log");
		if (!dumpFile.exists()) {
			try {
				dumpFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		FileUtil.writeLogFile(dumpInfor.getBytes(), dirDump + ".log");
		handleCarshInfor(dumpInfor);
	}

	@Override
	public int[] getBussinessMsgTypes(int msgType) {
		return null;
	}

	/**
	 * <p>
	 * Description:按日志级别处理日志<br>
	 * </p>
	 */
	public void handleLog(int nLogLevel, LogInfor logInfor) {
		// Unknown levels, including LOG_LEVEL_T here, go only to logcat debug output, with class,
		// method, error number and text joined by underscores.
		switch (nLogLevel) {
		case LOG_LEVEL_CRASH:
			handleLogInforCrash(logInfor);
			break;

		case LOG_LEVEL_E:
			handleLogInforE(logInfor);
			break;

		case LOG_LEVEL_W:
			handleLogInforW(logInfor);
			break;

		case LOG_LEVEL_I:
			handleLogInforI(logInfor);
			break;

		case LOG_LEVEL_D:
			handleLogInforD(logInfor);
			break;

		default:
			logDebug(logInfor.getClassName() + "_"
					+ logInfor.getMethodName(), logInfor.getErrorNumber()
					+ "_" + logInfor.getMsgInfo());
			break;
		}
	}

	public void handleLog(int nLogLevel, String sTag, String sErrorNumber,
			String sClassName, String sMethodName, String sMsgInfo) {

		// A null sErrorNumber picks the short two-part form for every level from crash to debug;
		// otherwise the full bracketed form is built.
		switch (nLogLevel) {
		case LOG_LEVEL_CRASH:
			if (null == sErrorNumber)
				handleLogInforCrash(sMsgInfo);
			else
				handleLogInforCrash(sTag, sErrorNumber, sClassName,
						sMethodName, sMsgInfo);
			break;

		case LOG_LEVEL_E:
			if (null == sErrorNumber)
				handleLogInforE(sTag, sMsgInfo);
			else
				handleLogInforE(sTag, sErrorNumber, sClassName, sMethodName,
						sMsgInfo);
			break;

		case LOG_LEVEL_W:
			if (null == sErrorNumber)
				handleLogInforW(sTag, sMsgInfo);
			else
				handleLogInforW(sTag, sErrorNumber, sClassName, sMethodName,
						sMsgInfo);
			break;

		case LOG_LEVEL_I:
			if (null == sErrorNumber)
				handleLogInforI(sTag, sMsgInfo);
			else
				handleLogInforI(sTag, sErrorNumber, sClassName, sMethodName,
						sMsgInfo);
			break;

		case LOG_LEVEL_D:
			if (null == sErrorNumber)
				handleLogInforD(sTag, sMsgInfo);
			else
				handleLogInforD(sTag, sErrorNumber, sClassName, sMethodName,
						sMsgInfo);
			break;
		case LOG_LEVEL_T:
			handleLogInforPrint(sMsgInfo);
			break;

		default:
			logDebug(sTag, sClassName + "_" + sMethodName + "_"
					+ sErrorNumber + "_" + sMsgInfo);
			break;
		}
	}

	public boolean isLogServiceWoring() {
		return isLogServiceWoring;
	}

	public void stopLogService() {

		release();
	}

	public void toCrashFile(String dumpInfor) {

		toDumpFile(dumpInfor);

	}

	/**
	 * Only forwards the date change to the handler thread, so closing and reopening the file
	 * happens in order with queued writes.
	 */
	class DateChangeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// 跨天，发送消息，应该创建新的日志文件
			logServiceHandler.obtainMessage(LOG_DATECHANGE_TYPE)
					.sendToTarget();

		}
	}

	class InitLogSystemRunable implements Runnable {

		@Override
		public void run() {
			initLogSystem();
		}

	}

	/**
	 * Runs on logServiceHandlerThread's looper, so queued writes, size checks, date changes and
	 * cleanup never overlap with each other.
	 */
	class LogServiceHandler extends Handler {
		public LogServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			try {
				super.handleMessage(msg);
				switch (msg.what) {
				case LOG_QUITSERVICE_TYPE:
					logServiceHandlerThread.getLooper().quit();
					logDebug(LOGSERVICE_TAG,
							"LogService-->LogServiceHandler-->handleMessage-->quit thread!");
					break;
				case LOG_CHECKFILESIZE_TYPE:
					checkLogFileSize();
					break;
				case LOG_MSG_TYPE:
					saveLogMsg(msg);
					break;
				case LOG_INIT_TYPE:
					init();
					break;
				case LOG_DATECHANGE_TYPE:
					handleDateChange();
					break;
				case LOG_CHECK_DEL_FILE:
					// This local name hides the field, so the age sweep always uses
					// APP_ROOT_DIR/logs and APP_ROOT_DIR/logsCoreDump, whatever directory the
					// constructor received.
					String tchatLogsDir = FileUtil.APP_ROOT_DIR + "logs";
					String tchatLogsDumpDir = FileUtil.APP_ROOT_DIR
							+ "logsCoreDump";

					checkDeleteFile(tchatLogsDir);
					checkDeleteFile(tchatLogsDumpDir);

					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Every exception is caught here, so a failing write or cleanup does not end the
				// handler thread.
				e.printStackTrace();
			}
		}
	}

	/**
	 * <p>
	 * Description:按日期复制log到压缩目录内<br>
	 * </p>
	 * 
	 * @param timeMillis
	 */
	public void copyAllLogsByData(long timeMillis,
			ArrayList<String> accessoryPathList) {
		// Unlike getLogByData, this keeps an existing zip folder and its contents, sets the path
		// only when it is still empty, and does not compress.
		if (!TextUtils.isEmpty(tchatLogsDir)) {
			// 设置压缩目录
			if (TextUtils.isEmpty(dirLogZipPath)) {
				dirLogZipPath = tchatLogsDir + "/ziplogs";
				if (!checkDirs(dirLogZipPath)) {
					logDebug(LOGSERVICE_TAG,
							"getLogByData-->checkDirs fail, path = "
									+ dirLogZipPath);
					return;
				}
			}
		}
		// 关闭log
		closeLog();

		// 复制日志到目录下
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		Date date = new Date(timeMillis);
		String dateyyyyMMdd = formatter.format(date);
		// The writer is already closed here, so all buffered lines are on disk before the files
		// for that yyyy-MM-dd are copied.
		if (!FileUtil.copyLogToPath(tchatLogsDir, dateyyyyMMdd, dirLogZipPath)) {
			// 开启log
			openLog();
			return;
		}

		// 复制附件包的日志
		if (!FileUtil
				.copyAccessoryToPath(dirLogZipPath, accessoryPathList)) {
			openLog();
			return;

		}
		// 开启log
		openLog();

		// The SDK log export runs only after the local logs are copied and a new file is open; it
		// is skipped if no communication component is found.
		ITCommunication communication = getCommunication();
		if (null != communication) {
			// exportSdkLog gets the day as seconds, converted from the millisecond argument.
			long getTimeMillis = DateUtil.milliSecondToSecond(timeMillis);
			// 导出SDK日志到压缩目录
			communication.exportSdkLog(getTimeMillis, dirLogZipPath);
		}
	}

	/**
	 * Unlike logServiceFail, this sets printWriter to null, so handleLogInfor drops entries until
	 * openLog opens a new writer.
	 */
	private void closeLog() {
		try {
			if (printWriter != null) {
				printWriter.flush();
				printWriter.close();
				printWriter = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logDebug(LOGSERVICE_TAG, "LogService-->onDestroy-->error");
		}
	}

	/**
	 * Reopens through createLogFile, which either appends a new header to today's file or moves to
	 * the next index; failure stops the service.
	 */
	private void openLog() {
		if (!createLogFile()) {
			logError(LOGSERVICE_TAG,
					"LogService-->openLog-->createLogFile fail");
			stopLogService();

		}
	}

	/**
	 * <p>
	 * Description:删除本次被压缩了的log包<br>
	 * </p>
	 */
	public void delLogByData() {
		// Nothing happens if no export has set the zip folder yet.
		if (TextUtils.isEmpty(dirLogZipPath)) {
			return;
		}
		FileUtil.deleteDirFile(dirLogZipPath);
	}

	/**
	 * <p>
	 * Description:获取某天的log，需要压缩,并返回压缩包的路径<br>
	 * </p>
	 * 
	 * @param timeMillis
	 *            日志日期的毫秒时间
	 */

	public String getLogByData(long timeMillis,
			ArrayList<String> accessoryPathList) {

		// The zip folder is emptied before each call, so it holds only this request's copies; this
		// runs on the caller's thread and closes the shared writer while it copies.
		if (!TextUtils.isEmpty(tchatLogsDir)) {
			dirLogZipPath = tchatLogsDir + "/ziplogs";
		}

		FileUtil.deleteDirFile(dirLogZipPath);
		if (!checkDirs(dirLogZipPath)) {
			logDebug(LOGSERVICE_TAG,
					"getLogByData-->checkDirs fail, path = " + dirLogZipPath);
			return null;
		}
		// 关闭log
		closeLog();

		// 复制日志到目录下
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		Date date = new Date(timeMillis);
		String dateyyyyMMdd = formatter.format(date);
		if (!FileUtil.copyLogToPath(tchatLogsDir, dateyyyyMMdd,
				dirLogZipPath)) {
			// 开启log
			openLog();
			return null;
		}

		// 复制附件包的日志
		if (!FileUtil.copyAccessoryToPath(dirLogZipPath, accessoryPathList)) {
			openLog();
			return null;
		}
		// 开启log
		openLog();
		ITCommunication communication = getCommunication();
		if (null != communication) {
			long getTimeMillis = DateUtil.milliSecondToSecond(timeMillis);
			// 导出SDK日志到压缩目录
			communication.exportSdkLog(getTimeMillis, dirLogZipPath);
		}

		// 压缩并返回zip包的路径

		String dirZip = FileUtil.fileToZip(dirLogZipPath, dirLogZipPath, "AndLog_"
				+ dateyyyyMMdd);
		// The archive is named "AndLog_" plus the requested yyyy-MM-dd and is made from the same
		// folder; each copy failure above reopens the log and returns null instead.
		return dirZip;
	}

}
