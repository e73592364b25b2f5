/*
 * Builds analytics events for app start and exit, element clicks, page views, small-app start and
 * quit, and login. Each event goes to two optional sinks, the IReporter component and the "LOGS"
 * ITLogsBase component, and each sink is skipped when it is not available. Usage counters keyed by
 * event or element URI are kept in shared preferences and copied into each event as useCount. The
 * single instance keeps state across calls: the app start time that reportAppEnd measures against,
 * the last page URI used to drop repeated page views, and a flag that allows one login report
 * until it is reset. As a LocationListener, it caches the city name that later start events read
 * back.
 */
package com.melmetec.tchat.log;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.bean.MapLocation;
import com.melmetec.tchat.base.ComponentAssistant;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.location.ITLocation;
import com.melmetec.tchat.log.bean.LogEvent;
import com.melmetec.tchat.log.util.SensorsDataPrivate;
import com.melmetec.tchat.util.AppUtil;
import com.melmetec.tchat.util.LocationListener;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日志相关分析 API封装类：APP\H5行为日志分析
 * 
 */
public class ReportManager implements LocationListener {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile ReportManager instance;
	private IReporter reporter;
	private ITLogsBase itLog;
	private ITLocation itLocation = null;
	private String city = "";
	private String lastPageUri = "";
	/**
	 * Set only by reportAppStart. If reportAppEnd runs before any start, the duration is measured
	 * from 0, so it equals the current epoch milliseconds.
	 */
	private long appStartTime = 0;
	/**
	 * Once set, reportLoginForCompany returns early until resetReportLoginFlag clears the flag.
	 */
	private boolean reportLoginFlag = false; // 防止登录上报接口发生重复上报

	private ReportManager() {

	}

	private ITLogsBase getLog() {
		if (itLog == null) {
			ITBusiness business = AbstractBase.getComponent("LOGS");
			if (business instanceof ITLogsBase) {
				itLog = (ITLogsBase) business;
			}
		}
		return itLog;
	}

	private void logd(String msg) {
		PLog.debug("slamb", msg);
	}

	private void notifyAppViewScreenSwitch(String screenURI) {
		Intent intent = new Intent("ACTION_VIEW_SCREEN_SWITCH");
		intent.putExtra("EXTRA_SCREEN_URI", screenURI);
		LocalBroadcastManager.getInstance(AbstractBase.getContext()).sendBroadcast(intent);
	}

	private void processActivateAmap() {
		ITLocation itLocation = getLocation();
		if (itLocation != null) {
			itLocation.startLocation(this);
		}
	}

	/**
	 * Common sink for most reports. The reporter receives the whole LogEvent, while the LOGS
	 * component receives its id, name and property map. The debug line appears only in debug mode,
	 * because PLog.debug checks it.
	 */
	private void reportLogEvent(LogEvent event) {
		IReporter reporter = getReporter();
		if (reporter != null) {
			reporter.reportEvent(event);
		}
		ITLogsBase log = getLog();
		if (log != null) {
			log.notifyAnalyticsEvent(event.getEventId(), event.getEventName(), event.getProperties());
		}
		logd(event.toString());
	}

	/**
	 * 追加通用属性：设备、系统、网络及城市等信息
	 * 
	 * @param logEvent
	 *            事件
	 * @param firstLaunch
	 *            是否首次启动应用
	 * @return
	 */
	private LogEvent appendCommonProperty(LogEvent logEvent, boolean firstLaunch) {
		logEvent.setAttr("clientVersion", SCPSystemUtil.getAppVersion() + "." + SCPSystemUtil.getVersionCode());
		logEvent.setAttr("deviceId", SCPSystemUtil.getDeviceID());
		logEvent.setAttr("deviceModel", android.os.Build.BRAND);
		logEvent.setAttr("deviceType", android.os.Build.MODEL);
		logEvent.setAttr("deviceOs", "Android");
		logEvent.setAttr("deviceOsVersion", android.os.Build.VERSION.RELEASE);
		logEvent.setAttr("IP", NetStatusUtil.getIPAddress(AbstractBase.getContext()));
		logEvent.setAttr("language", Locale.getDefault().getLanguage());
		logEvent.setAttr("screenResolution", AppUtil.getScreenWidth() + "*" + AppUtil.getScreenHeight());
		logEvent.setAttr("cpuNum", SCPSystemUtil.getNumCores());
		logEvent.setAttr("maxFreq", SCPSystemUtil.getCPUMaxFreqKHz());
		logEvent.setAttr("totalMem", SCPSystemUtil.getTotalMemory());
		if (!firstLaunch) { // 非第一次启动应用
			processActivateAmap();
		}
		// Reads the city cached by an earlier location update. On a first launch no location
		// request is started here, so only a previously stored value can appear.
		logEvent.setAttr("city", SCPSharedPreferencesUtils.getReportCity());
		return logEvent;
	}

	public static ReportManager getInstance() {
		if (instance == null) {
			synchronized (ReportManager.class) {
				if (instance == null) {
					instance = new ReportManager();
				}
			}
		}
		return instance;
	}

	private ITLocation getLocation() {
		if (itLocation == null) {
			ITBusiness business = AbstractBase.getComponent("location");
			if (business instanceof ITLocation) {
				itLocation = (ITLocation) business;
			}
		}
		return itLocation;
	}

	/**
	 * Unlike getLog, there is no instanceof check. A non-null component found under CLASS_NAME
	 * must implement IReporter, or the cast throws ClassCastException.
	 */
	public IReporter getReporter() {
		if (reporter == null) {
			ITBusiness business = ComponentAssistant.getInstance().getComponent(IReporter.CLASS_NAME);
			if (business != null) {
				reporter = (IReporter) business;
			}
		}
		return reporter;
	}

	@Override
	public void onLocationChanged(MapLocation mapLoc) {
		// 缓存城市，供启动事件上报使用
		SCPSharedPreferencesUtils.updateReportCity(mapLoc.getCityName());
	}

	/**
	 * 日志上报：应用行为上报接口
	 * 
	 */
	public void reportAppClick(View view) {
		LogEvent logEvent = new LogEvent();
		logEvent.setEventId("app-click");
		logEvent.setEventName("App\u5143\u7d20\u70b9\u51fb");
		// screenURI is the fully qualified class name of the Activity that hosts the view.
		logEvent.setAttr("screenURI", SensorsDataPrivate.getActivityFromView(view).getClass().getName().toString());
		logEvent.setAttr("action", "clickContent");
		String viewId = SensorsDataPrivate.getViewId(view);
		// When the view has no usable id, the element's content text identifies it instead.
		// Example: for a button with id "btn_ok", elementURI becomes
		// "com.example.MainActivity$btn_ok".
		if (TextUtils.isEmpty(viewId)) {
			viewId = SensorsDataPrivate.getElementContent(view);
		}
		logEvent.setAttr("elementURI", logEvent.getAttr("screenURI") + "$" + viewId);
		// The counter for this element URI is updated before it is read, so the value reported in
		// useCount reflects this click too.
		SCPSharedPreferencesUtils.updateReportCount((String) logEvent.getAttr("elementURI"));
		logEvent.setAttr("useCount", SCPSharedPreferencesUtils.getRepotCount((String) logEvent.getAttr("elementURI")));
		reportLogEvent(logEvent);
	}

	public void reportAppClick(String elementURI, HashMap<String, Object> properties) {
		LogEvent logEvent = new LogEvent();
		logEvent.setEventId("app-click");
		logEvent.setEventName("App\u5143\u7d20\u70b9\u51fb");
		logEvent.setAttr("action", "clickContent");
		// The caller's properties are copied after "action" is set, so they can override it.
		// elementURI is set afterwards, so a caller-supplied "elementURI" key is always replaced.
		if (properties != null) {
			Iterator<Map.Entry<String, Object>> it = properties.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				logEvent.setAttr(entry.getKey(), entry.getValue());
			}
		}
		logEvent.setAttr("elementURI", elementURI);
		SCPSharedPreferencesUtils.updateReportCount((String) logEvent.getAttr("elementURI"));
		logEvent.setAttr("useCount", SCPSharedPreferencesUtils.getRepotCount((String) logEvent.getAttr("elementURI")));
		reportLogEvent(logEvent);
	}

	public void reportAppEnd(Activity activity) {
		long currentTime = System.currentTimeMillis();
		LogEvent logEvent = new LogEvent();
		logEvent.setEventId("app-end");
		logEvent.setEventName("App\u9000\u51fa");
		logEvent.setAttr("screenURI", activity.getClass().getName().toString());
		// Milliseconds since the last reportAppStart call.
		logEvent.setAttr("eventDuration", (currentTime - appStartTime));
		reportLogEvent(logEvent);
	}

	/**
	 * 日志上报:应用启动、退出相关上报接口
	 * 
	 */
	public void reportAppStart(Activity activity, boolean firstLaunch) {
		SCPSharedPreferencesUtils.updateReportCount("app-start");
		appStartTime = System.currentTimeMillis();
		LogEvent logEvent = new LogEvent();
		logEvent.setEventId("app-start");
		logEvent.setEventName("App\u542f\u52a8");
		logEvent.setAttr("screenURI", activity.getClass().getName().toString());
		// Inverted flag: 0 for a first launch and 1 for any other start.
		logEvent.setAttr("resumeFromBackground", firstLaunch ? 0 : 1);
		logEvent.setAttr("useCount", SCPSharedPreferencesUtils.getRepotCount("app-start"));
		// Must run after the event is created. On a non-first launch it also starts a location
		// request with this object as listener.
		appendCommonProperty(logEvent, firstLaunch);
		reportLogEvent(logEvent);
	}

	public void reportAppViewScreen(String screenURI, int eventValue) {
		reportAppViewScreen(screenURI, eventValue, null);
	}

	/**
	 * 日志上报：应用页面浏览上报接口
	 * 
	 * @param eventValue
	 */
	public void reportAppViewScreen(String screenURI, int eventValue, HashMap<String, Object> properties) {
		// Only eventValue 2 is reported; all other values return without updating counters or
		// lastPageUri.
		if (eventValue != 2) { // 只上报事件类型为2的页面浏览
			return;
		}
		// 同一页面不重复上报（contentView除外）
		if (!TextUtils.equals(screenURI, "contentView") && TextUtils.equals(screenURI, lastPageUri)) {
			return;
		}
		SCPSharedPreferencesUtils.updateReportCount(screenURI);
		LogEvent logEvent = new LogEvent();
		logEvent.setEventId("app-viewScreen");
		logEvent.setEventName("App\u6d4f\u89c8\u9875\u9762");
		// Properties are copied first, so the screenURI, lastScreenURI and useCount set below
		// always take precedence over caller keys with the same names.
		if (properties != null) {
			Iterator<Map.Entry<String, Object>> it = properties.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				logEvent.setAttr(entry.getKey(), entry.getValue());
			}
		}
		logEvent.setAttr("screenURI", screenURI);
		// The first page reported after creation has an empty lastScreenURI.
		logEvent.setAttr("lastScreenURI", lastPageUri);
		logEvent.setAttr("useCount", SCPSharedPreferencesUtils.getRepotCount(screenURI));
		// The local broadcast is sent before the event is reported, and it is sent even when no
		// reporting sink is available.
		notifyAppViewScreenSwitch(screenURI);
		reportLogEvent(logEvent);
		// Updated only after a successful pass through the filters above, so filtered or duplicate
		// calls leave the previous page in place.
		lastPageUri = screenURI;
	}

	public void reportLoginForCompany(List<String> companyUserId) {
		if (reportLoginFlag) { // 已经上报过，不再重复上报;
			return;
		}
		// The flag is set before any sink is tried, so a login with neither sink available still
		// blocks later reports until reset.
		reportLoginFlag = true;
		LogEvent logEvent = new LogEvent();
		// A login is reported as an app-click event whose elementURI is SERVER_EVENT_LOGIN. It
		// bypasses reportLogEvent, so the LOGS component can receive the company user ids through
		// notifyLoginForCompany.
		logEvent.setEventId("app-click");
		logEvent.setEventName("App\u5143\u7d20\u70b9\u51fb");
		logEvent.setAttr("elementURI", IReporter.SERVER_EVENT_LOGIN);
		SCPSharedPreferencesUtils.updateReportCount((String) logEvent.getAttr("elementURI"));
		logEvent.setAttr("useCount", SCPSharedPreferencesUtils.getRepotCount((String) logEvent.getAttr("elementURI")));
		IReporter reporter = getReporter();
		if (reporter != null) {
			reporter.reportEvent(logEvent);
		}
		ITLogsBase log = getLog();
		if (log != null) {
			log.notifyLoginForCompany(logEvent.getEventId(), logEvent.getEventName(), logEvent.getProperties(), companyUserId);
		}
		logd(logEvent.toString());
	}

	/**
	 * 日志上报：上报小应用启动事件
	 * 
	 * @param appId
	 * @param appName
	 */
	public void reportSmallAppStart(long appId, String appName) {
		// The usage counter key is the decimal string of appId, for example "1024" for appId 1024.
		SCPSharedPreferencesUtils.updateReportCount(String.valueOf(appId));
		LogEvent logEvent = new LogEvent();
		logEvent.setEventId("smallapp-start");
		logEvent.setEventName("\u5c0f\u5e94\u7528\u542f\u52a8\u4e8b\u4ef6");
		logEvent.setAttr("smallAppId", appId);
		logEvent.setAttr("smallAppName", appName);
		logEvent.setAttr("status", 0);
		logEvent.setAttr("useCount", SCPSharedPreferencesUtils.getRepotCount(String.valueOf(appId)));
		reportLogEvent(logEvent);
	}

	/**
	 * 日志上报：上报小应用退出事件
	 * 
	 * @param appId
	 * @param appName
	 */
	public void reportSmallAppQuit(long appId, String appName) {
		// Unlike the start event, no usage counter is updated or attached here.
		LogEvent logEvent = new LogEvent();
		logEvent.setEventId("smallapp-quit");
		logEvent.setEventName("\u5c0f\u5e94\u7528\u9000\u51fa\u4e8b\u4ef6");
		logEvent.setAttr("smallAppId", appId);
		logEvent.setAttr("smallAppName", appName);
		logEvent.setAttr("status", 0);
		reportLogEvent(logEvent);
	}

	public void resetReportLoginFlag() {
		reportLoginFlag = false;
	}
}
