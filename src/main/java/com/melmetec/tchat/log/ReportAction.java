/*
 * Static entry point that forwards page and action analytics calls to the component registered
 * under "LOGS". Each public call first runs checkLogBeat, and returns silently if the log-beat
 * switch is off or no ITLogsBase component is available. Convenience overloads fill in defaults,
 * or parse a JSON properties string into a map, and then delegate to the full overload, which
 * makes the component call.
 */
package com.melmetec.tchat.log;

import android.app.Activity;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.Map;

/**
 * 行为分析入口类 页面行为分析
 * 
 */
public class ReportAction {

	/**
	 * Cached after the first successful lookup. It stays null, and the lookup is retried on each
	 * call, while the component is missing or has the wrong type.
	 */
	private static ITLogsBase itLog;

	public static void notifyActivityLife(Activity activity, int status) {
		notifyActivityLife(activity, status, null);
	}

	public static void notifyActivityLife(Activity activity, int status, Map<String, String> properties) {
		if (!checkLogBeat()) {
			return;
		}
		getLog().notifyActivityLife(activity, status);
	}

	public static void notifyActivityLifeForH5(String path, int status) {
		notifyActivityLifeForH5(path, status, null);
	}

	public static void notifyActivityLifeForH5(String path, int status, Map<String, String> properties) {
		if (!checkLogBeat()) {
			return;
		}
		getLog().notifyActivityLifeForH5(path, status);
	}

	public static void notifyButtonClickAction(String obejctId) {
		if (!checkLogBeat()) {
			return;
		}
		// A plain button click is reported through notifyClientAction with the fixed event name
		// "buttonClick".
		getLog().notifyClientAction(obejctId, "buttonClick");
	}

	public static void notifyClientAction(String action, String actionName, String actionEvent) {
		notifyClientAction(action, actionName, actionEvent, "");
	}

	public static void notifyClientAction(String action, String actionName, String actionEvent, String properties) {
		// Converts a JSON object string into a string map with JsonTools before dispatching.
		notifyClientAction(action, actionName, actionEvent, JsonTools.jsonToMap(properties, String.class, String.class));
	}

	/**
	 * The action string selects the target: "systemEvent", "eventHandler", "slide" and "click" map
	 * to the system, page, slide and client notifications. Any other action is ignored without
	 * logging.
	 */
	public static void notifyClientAction(String action, String actionName, String actionEvent, Map<String, String> properties) {
		if (!checkLogBeat()) {
			return;
		}
		if ("systemEvent".equals(action)) {
			getLog().notifySystemAction(actionName, actionEvent, properties);
		} else if ("eventHandler".equals(action)) {
			getLog().notifyPageAction(actionName, actionEvent, properties);
		} else if ("slide".equals(action)) {
			getLog().notifySlideAction(actionName, actionEvent, properties);
		} else if ("click".equals(action)) {
			getLog().notifyClientAction(actionName, actionEvent, properties);
		}
	}

	public static void notifyEnterFeatureEvent(String featureId) {
		notifyEnterFeatureEvent(featureId, "", "");
	}

	public static void notifyEnterFeatureEvent(String featureId, String appId, String appName) {
		if (!checkLogBeat()) {
			return;
		}
		// Properties are always passed as null here.
		getLog().notifyEnterFeatureEvent(featureId, appId, appName, null);
	}

	public static void notifySmallAppEvent(String smallAppId, String smallAppName, String path, String status, String appId) {
		notifySmallAppEvent(smallAppId, smallAppName, path, status, appId, "");
	}

	public static void notifySmallAppEvent(String smallAppId, String smallAppName, String path, String status, String appId, String properties) {
		notifySmallAppEvent(smallAppId, smallAppName, path, status, appId, JsonTools.jsonToMap(properties, String.class, String.class));
	}

	public static void notifySmallAppEvent(String smallAppId, String smallAppName, String path, String status, String appId, Map<String, String> properties) {
		if (!checkLogBeat()) {
			return;
		}
		getLog().notifySmallAppEvent(smallAppId, smallAppName, path, status, appId, properties);
	}

	private static ITLogsBase getLog() {
		if (itLog == null) {
			ITBusiness business = AbstractBase.getComponent("LOGS");
			if (business instanceof ITLogsBase) {
				itLog = (ITLogsBase) business;
			}
		}
		return itLog;
	}

	/**
	 * The switch is tested first, so when it is off the component lookup in getLog is skipped by
	 * short-circuit evaluation.
	 */
	private static boolean checkLogBeat() {
		return checkLogBeatSwitch() && getLog() != null;
	}

	private static boolean checkLogBeatSwitch() {
		return SCPSystemUtil.getLogbeatSwitch();
	}

}
