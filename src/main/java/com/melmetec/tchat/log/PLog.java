/*
 * Provides a static logging front end that sends messages to an ITLogsBase component once one is
 * registered through getInstanse and reports itself as working. The component and the level
 * threshold are static state shared by every call. Until the component is available, each method
 * falls back to the Android system log or standard output, with no level filtering. Messages that
 * reach the component are dropped if their level number is above appLogLevel or their text is
 * empty.
 */
package com.melmetec.tchat.log;

import android.text.TextUtils;
import android.util.Log;

import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.constants.ChannelConstants;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

public class PLog {

	public static final String DEFAULT_TAG = "PLog";

	private static PLog singleton;

	private static ITLogsBase logsComponent;

	// 日志级别 6--print 5--debug 4--info 3--warn 2--error 1--crash
	private static int appLogLevel = 5;

	public static final int LOG_LEVEL_CRASH = 1;

	public static final int LOG_LEVEL_E = 2;

	public static final int LOG_LEVEL_W = 3;

	public static final int LOG_LEVEL_I = 4;

	public static final int LOG_LEVEL_D = 5;

	public static final int LOG_LEVEL_T = 6;

	/**
	 * Only reached from getInstanse. The configured level is applied only if it parses into the
	 * range 1 to 6; any other value keeps the current threshold, which starts at 5.
	 */
	private PLog(ITLogsBase instance) {
		logsComponent = instance;
		PLog.setpLog(singleton);
		String logLevel = SCPSystemUtil.getProductConfig(ChannelConstants.LOGLEVEL_KEY);
		int level = StringUtil.parseInt(logLevel);
		if (level >= LOG_LEVEL_CRASH && level <= LOG_LEVEL_T) { // [1-6]
			appLogLevel = level;
		}
	}

	public static void crash(String tag, String objName, String objId, String objProperty, String eventParams) {
		handlerLogInfor(LOG_LEVEL_CRASH, tag, objName, objId, objProperty, eventParams);
	}

	public static void d(String msg) {
		d(DEFAULT_TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (isTLogsWorking()) {
			handleLogs(LOG_LEVEL_D, tag, null, null, null, msg);
		} else {
			Log.d(tag, "Log Component initing,msg = " + msg);
		}
	}

	/**
	 * 仅在调试模式下输出到系统日志
	 */
	public static void debug(String tag, String msg) {
		if (SCPSystemUtil.isDebugMode()) {
			Log.d(tag, msg);
		}
	}

	public static void e(String msg) {
		e(DEFAULT_TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (isTLogsWorking()) {
			handleLogs(LOG_LEVEL_E, tag, null, null, null, msg);
		} else {
			Log.e(tag, "Log Component initing,msg = " + msg);
		}
	}

	public static void e(String tag, String objName, String objId, String objProperty, String eventParams) {
		handlerLogInfor(LOG_LEVEL_E, tag, objName, objId, objProperty, eventParams);
	}

	/**
	 * The first call creates the instance and stores the component; later calls return that same
	 * instance and ignore their argument, so a different component cannot be swapped in this way.
	 */
	public static PLog getInstanse(ITLogsBase instance) {
		synchronized (PLog.class) {
			if (singleton == null) {
				singleton = new PLog(instance);
			}
		}
		return singleton;
	}

	/**
	 * Precondition: logsComponent must be non-null, because it is used without a check. Every
	 * caller in this class tests isTLogsWorking first. Example: with appLogLevel 4, an i message
	 * (level 4) is forwarded but a d message (level 5) is dropped.
	 */
	static void handleLogs(int level, String tag, String objName, String objId, String objProperty, String eventParams) {
		if (level <= appLogLevel && !TextUtils.isEmpty(eventParams)) {
			logsComponent.handleLog(level, tag, objName, objId, objProperty, eventParams);
		}
	}

	/**
	 * Callers pass levels 1 to 5, and each one is forwarded with the same level. Any other value
	 * is written to Log.d as objId_objProperty_objName_eventParams.
	 */
	static void handlerLogInfor(int logLevel, String tag, String objName, String objId, String objProperty, String eventParams) {
		if (isTLogsWorking()) {
			switch (logLevel) {
			case LOG_LEVEL_CRASH:
				handleLogs(LOG_LEVEL_CRASH, tag, objName, objId, objProperty, eventParams);
				break;
			case LOG_LEVEL_E:
				handleLogs(LOG_LEVEL_E, tag, objName, objId, objProperty, eventParams);
				break;
			case LOG_LEVEL_W:
				handleLogs(LOG_LEVEL_W, tag, objName, objId, objProperty, eventParams);
				break;
			case LOG_LEVEL_I:
				handleLogs(LOG_LEVEL_I, tag, objName, objId, objProperty, eventParams);
				break;
			case LOG_LEVEL_D:
				handleLogs(LOG_LEVEL_D, tag, objName, objId, objProperty, eventParams);
				break;
			default:
				Log.d(tag, objId + "_" + objProperty + "_" + objName + "_" + eventParams);
				break;
			}
		} else {
			// Fallback path: objId and objProperty become the tag, and the passed tag is not used.
			Log.d(objId + "_" + objProperty, objName + "_" + eventParams);
		}
	}

	public static void i(String msg) {
		i(DEFAULT_TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (isTLogsWorking()) {
			handleLogs(LOG_LEVEL_I, tag, null, null, null, msg);
		} else {
			Log.i(tag, "Log Component initing,msg = " + msg);
		}
	}

	public static void i(String tag, String objName, String objId, String objProperty, String eventParams) {
		handlerLogInfor(LOG_LEVEL_I, tag, objName, objId, objProperty, eventParams);
	}

	static boolean isTLogsWorking() {
		return logsComponent != null && logsComponent.isLogServiceWoring();
	}

	/**
	 * Level 6 is forwarded only when appLogLevel is configured as 6; otherwise handleLogs drops
	 * it. The System.out fallback applies only while the component is not working.
	 */
	public static void print(String msg) {
		if (isTLogsWorking()) {
			handleLogs(LOG_LEVEL_T, null, null, null, null, msg);
		} else {
			System.out.println(msg);
		}
	}

	public static void setpLog(PLog singleton) {
		PLog.singleton = singleton;
	}

	// v=w
	public static void v(String tag, String objName, String objId, String objProperty, String eventParams) {
		handlerLogInfor(LOG_LEVEL_W, tag, objName, objId, objProperty, eventParams);
	}

	public static void w(String msg) {
		w(DEFAULT_TAG, msg);
	}

	public static void w(String tag, String msg) {
		if (isTLogsWorking()) {
			handleLogs(LOG_LEVEL_W, tag, null, null, null, msg);
		} else {
			Log.w(tag, "Log Component initing,msg = " + msg);
		}
	}

	public static void d(String tag, int msg) {
		d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String objName, String objId, String objProperty, String eventParams) {
		handlerLogInfor(LOG_LEVEL_D, tag, objName, objId, objProperty, eventParams);
	}

}
