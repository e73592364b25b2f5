/*
 * Logging and analytics module. Raw log writes, log retrieval, log deletion and crash-file
 * requests go straight to a LogServiceOperation. UI, login, small-app and analytics notifications
 * become calls on a LogbeatSdkAdapter. onCreate builds the work thread and the operation, then
 * registers for component messages; onStart creates the adapter, but only once
 * SCPSharedPreferencesUtils.hasShowUserGuide() holds. Every adapter call except notifyCrash is
 * posted to one HandlerThread, so those calls run in order off the caller's thread, and
 * upload-result component messages are parsed from JSON and routed through that same handler to
 * handleWiMessage.
 */
package com.melmetec.tchat.logs;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.constants.LogConstant;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.logs.adapter.LogbeatSdkAdapter;
import com.melmetec.tchat.logs.message.FileUploadResult;
import com.melmetec.tchat.logs.operation.LogServiceOperation;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.versionmgr.TVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TLog extends Base implements ITLogsBase {
	
	/**
	 * Handler bound to the work thread's looper; it routes MSG_WHAT_WIMESSAGE to handleWiMessage
	 * and ignores any other code.
	 */
	private class LogHandler extends Handler{
		
		LogHandler(Looper looper){
			super(looper);
		}
		
		@Override
		public void dispatchMessage(Message msg) {
			// dispatchMessage runs both posted Runnables and handleMessage, so any exception from
			// either is logged and swallowed here; one bad event cannot end the shared work thread
			// and stop later events.
			try {
				super.dispatchMessage(msg);
			} catch (Exception ex) {
				PLog.e(TAG, "exception: " + ex);
			}
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WHAT_WIMESSAGE:
				handleWiMessage(msg.obj);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Created in init, and the log write, read, delete and crash-file methods use it without a
	 * null check, so they need onCreate to have run first.
	 */
	private LogServiceOperation mLogServiceOperation;
	
	public static final String TAG = "TLog";

    private static final int DELETE_OLD_DIR = 2;

	/** WiReceiverMessage转发到活动线程消息 */
	private final int MSG_WHAT_WIMESSAGE = 1;

	/**
	 * Resolved lazily by getCommunication and then cached; it stays null while the component
	 * lookup fails.
	 */
	private ITCommunication communication;
	/** 活动工作线程Handler */
	private LogHandler mHandler;

	/** 模块相关信息 */
	private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("LOGS", "1.0");

	/** 模块版本号 */
	private TVersion mVersion = new TVersion("3.0.9", "LOGS", 1);

	/**
	 * Null until initAdapter runs with the user-guide flag set; every notify method that uses it
	 * checks for null first, and several call initAdapter again in that case.
	 */
	private LogbeatSdkAdapter logbeatAdapter;

	/**
	 * The same two strings are matched in handleRecvComponentMessage, so a new action must be
	 * added both here and there.
	 */
	private final String[] COMPONENT_ACTIONS = new String[] {
			String.valueOf(268435589),
			"sdk_status_chanage"
	};
	
	/**
	 * 创建工作线程
	 */
	private void createWorkThread(){
		// The thread is started before getLooper is called, since getLooper waits until the
		// running thread has prepared its looper.
		HandlerThread openGlobalThread = new HandlerThread(TAG);
		openGlobalThread.start();
		mHandler = new LogHandler(openGlobalThread.getLooper());
	}
	
	/**
	 * The component is looked up by class name on first use and cached; if the lookup gives null,
	 * null is returned and the next call tries again.
	 */
	private ITCommunication getCommunication() {
		if(communication == null){
			ITBusiness itBusiness = getComponent("com.melmetec.tchat.communication.CommunicationManager");
			if(itBusiness!=null){
				communication = (ITCommunication)itBusiness;
			}
		}
		return communication;
	}
	
	private void handleWiMessage(Object wiMessage){
		if(null == wiMessage){
			loge("[handleWiMessage] -- params error : msg == null *** ");
			return;
		}
		// Cast is to WiMessage here and to FileUploadResult for the upload type;
		// handleRecvComponentMessage only posts FileUploadResult instances with this code.
		WiMessage msg = (WiMessage)wiMessage;
		String ret = msg.getRet();
		// Only responses whose ret is exactly "0" are acted on; a null ret or any other code is
		// dropped without a log line.
		boolean rspOk = "0".equals(ret)?true:false;
		int wiType = msg.getWiType();
		if(rspOk){
			switch (wiType) {
				case 268435589:
					FileUploadResult fileUploadResult = (FileUploadResult)wiMessage;
					if(logbeatAdapter != null) {
						// Because rspOk already required ret to be "0", the code passed here is
						// always 0.
						logbeatAdapter.respondAdapter(fileUploadResult.getFileId(),
                                fileUploadResult.getSeq(),
								Integer.parseInt(ret));
					}
					break;
				default:
					break;
			}
		}
	}
	
	private void init(){
		// The work thread must exist before installComponentActions registers for messages,
		// because received upload results are posted to mHandler.
		createWorkThread();
		mLogServiceOperation = new LogServiceOperation(mContext, WiCacheTools.getLogsRootPath(),getCommunication());
		addOperation(mLogServiceOperation);
		this.installComponentActions();
		PLog.getInstanse(this);
	}

	private void initAdapter() {
		// Until the user guide has been shown no adapter exists, and every adapter-based
		// notification is skipped.
		if(SCPSharedPreferencesUtils.hasShowUserGuide()) {
			logbeatAdapter = new LogbeatSdkAdapter();
		}
	}

	@Override
	public void flush() {

	}

	@Override
	public void delLogByData() {
		mLogServiceOperation.delLogByData();
	}

	@Override
	public ArrayList<ControllerMessage> getControllerMessage() {
		return new ArrayList<ControllerMessage>();
	}
	
	@Override
	public String getLogByData(long maxSize,ArrayList<String> nameList) {
		return mLogServiceOperation.getLogByData(maxSize,nameList);
	}

	/**
	 * 获取所有的文件
	 */
	@Override
	public void getLogByDataNoDeleteFiles(long maxSize,ArrayList<String> nameList) {
		// Unlike getLogByData, nothing is returned; the size cap and name list go unchanged to the
		// operation's copy method.
		mLogServiceOperation.copyAllLogsByData(maxSize,nameList);
	}

	@Override
	public String getModelFlag() {
		return "LOGS";
	}

	@Override
	public String getModelInfo() {
		return mModelInfo.toString();
	}

	@Override
	public IServerErrorCode getModelServerErrorCode() {
		return getServerErrorCode();
	}

	@Override
	public int getModelType() {
		return MessageBusModeType.MODEL_TYPE_LOG;
	}

	@Override
	public void handleLog(int level, String tag, String msg, String ext, String callPoint, String extraInfo) {
		mLogServiceOperation.handleLog(level, tag, msg, ext, callPoint, extraInfo);
	}

	@Override
	public void handleRecvComponentMessage(String action, String msgExtra, Intent intent) {
		switch (action) {
			case "268435589":
				// The JSON extra becomes a FileUploadResult and is handed to the work thread,
				// where handleWiMessage reads its ret, type, file id and sequence.
				FileUploadResult fileUploadResult = JsonTools.json2BeanObject(msgExtra, FileUploadResult.class);
				mHandler.obtainMessage(MSG_WHAT_WIMESSAGE, fileUploadResult).sendToTarget();
				break;
			case "sdk_status_chanage":
				// A missing extra reads as 0, which is not 4, so nothing happens.
				int status = intent.getIntExtra("sdk_status_code", 0);
				// 4: SDK 已上线
				if (status == 4) {
					if(logbeatAdapter != null) {
						logbeatAdapter.setUserId();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean isLogServiceWoring() {
		// Reports false instead of failing when onCreate has not yet created the operation.
		if(mLogServiceOperation != null){
			return mLogServiceOperation.isLogServiceWoring();
		}
		return false;
	}

	@Override
	public void notifySmallAppEvent(final String eventType, final String eventUrl, final String eventName, final String smallAppId, final String smallAppName) {
		// The short overloads here and below pass null as extra data and reuse the full versions,
		// including their adapter checks.
		notifySmallAppEvent(eventType, eventUrl, eventName, smallAppId, smallAppName, null);
	}

	@Override
	public void notifyPageAction(final String eventURI, final String event) {
		notifyPageAction(eventURI, event, null);
	}

	@Override
	public void notifyClientAction(final String eventURI) {
		// This one-argument form also fixes the event name to "buttonClick".
		notifyClientAction(eventURI, "buttonClick");
	}

	@Override
	public void notifySystemAction(final String eventURI, final String event) {
		notifySystemAction(eventURI, event, null);
	}

	@Override
	public void notifySlideAction(final String eventURI, final String event) {
		notifySlideAction(eventURI, event, null);
	}

	@Override
	public void notifyEvent(final String eventType, final String eventURI, final String event) {
		notifyEvent(eventType, eventURI, event, null);
	}

	@Override
	public void notifyActivityLife(final Activity activity, final int state) {
		// With no adapter the lifecycle event is dropped; unlike the event methods, initAdapter is
		// not retried here.
		if(logbeatAdapter == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only resume and stop are logged, as pageIn and pageOut keyed by the activity's
				// class name; any other state is ignored.
				switch (state) {
					case LogConstant.ACTIVITY_RESUME:
						logbeatAdapter.logActivity(activity.getClass().getName(), "pageIn");
						break;
					case LogConstant.ACTIVITY_STOP:
						logbeatAdapter.logActivity(activity.getClass().getName(), "pageOut");
						break;
				}
			}
		});
	}


	@Override
	public void notifyActivityLifeForH5(final String fragmentName, final int state) {
		if(logbeatAdapter == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				switch (state) {
					case LogConstant.ACTIVITY_RESUME:
						// Same mapping as notifyActivityLife, but the caller's fragment name is
						// used as the page key.
						logbeatAdapter.logActivity(fragmentName, "pageIn");
						break;
					case LogConstant.ACTIVITY_STOP:
						logbeatAdapter.logActivity(fragmentName, "pageOut");
						break;
				}
			}
		});
	}

	@Override
	public void notifyClientEvent(final boolean login) {
		if(logbeatAdapter == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// true logs login_success with action login; false logs register_success with
				// action register.
				if(login) {
					logbeatAdapter.logAction("login_success", "login");
				} else {
					logbeatAdapter.logAction("register_success", "register");
				}

			}
		});
	}

	@Override
	public void notifySmallApp(final long smallAppId, final String smallAppName) {
		if(logbeatAdapter == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				logbeatAdapter.logSmallApp(smallAppId, smallAppName);
			}
		});
	}

	@Override
	public void notifyEnterFeatureEvent(final String event, final String smallAppId, final String smallAppName, final Map<String, String> extData) {
		if(logbeatAdapter == null) {
			// The adapter is created if the user-guide flag is now set, but the event that
			// triggered this is not logged; only later calls reach the adapter.
			initAdapter();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Both small-app id and name must be non-empty for a small-app event; otherwise
				// the same event and data are logged as a plain feature event.
				if(!TextUtils.isEmpty(smallAppId) && !TextUtils.isEmpty(smallAppName)) {
					logbeatAdapter.logSmallAppEvent("eventHandler", "feature", event,
							smallAppId, smallAppName, extData);
				} else {
					logbeatAdapter.logEvent("eventHandler", "feature", event, extData);
				}
			}
		});
	}

	@Override
	public void notifyBehaviorEvent(final String event, final String action, final String appId, final String appName, final String actionData) {
		if(logbeatAdapter == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				logbeatAdapter.logAppAction(appId, appName, event, action, actionData);
			}
		});
	}

	@Override
	public void notifyCrash(int id, String errorReport) {
		if(logbeatAdapter == null) {
			return;
		}
		// Runs on the caller's thread rather than being posted, so the crash is logged without
		// waiting behind queued events.
		logbeatAdapter.logCrash(id, errorReport);
	}

	@Override
	public void notifyAnalyticsEvent(final String eventType, final String eventName, final Map<String, Object> extData) {
		if(logbeatAdapter == null) {
			initAdapter();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				logbeatAdapter.notifyAnalyticsEvent(eventType, eventName, extData);
			}
		});

	}

	@Override
	public void notifyLoginForCompany(final String userId, final String miliaoId, final Map<String, Object> userAttributes,
									  final List<String> companyIdList) {
		if(logbeatAdapter == null) {
			initAdapter();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Login details are passed through unchanged; only the adapter decides what is
				// recorded.
				logbeatAdapter.notifyLoginForCompany(userId, miliaoId, userAttributes, companyIdList);
			}
		});

	}

	@Override
	public void notifyClientAction(String eventType, String pageId, String buriedTitle,
								   String moduleName, String moduleShortName, String extJson) {
		if(logbeatAdapter == null) {
			initAdapter();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The user id is read when the task runs on the work thread, not when the action
				// happened, and String.valueOf turns a null id into the text "null".
				String userId = getCurrentUserUaid();
				logbeatAdapter.logClientAction(eventType, pageId,
						buriedTitle, moduleName,
						moduleShortName, String.valueOf(userId), extJson);
			}
		});
	}

	@Override
	public void notifyClientAction(String eventType, String pageId, String pageName,
								   String buriedTitle, String moduleName, String moduleShortName, String extJson) {
		if(logbeatAdapter == null) {
			initAdapter();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Same as the six-argument overload, with the page name added before the buried
				// title.
				String userId = getCurrentUserUaid();
				logbeatAdapter.logClientAction(eventType, pageId,
						pageName, buriedTitle, moduleName,
						moduleShortName, String.valueOf(userId), extJson);
			}
		});
	}

	/**
	 * APP启动的时间
	 */
	@Override
	public void notifyLauncherTime(final long time) {
		// Only writes the launch time in milliseconds to PLog, ordered with the other work-thread
		// tasks.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				PLog.d("[time]", "applaunch "+time+" ms");
			}
		});
	}

	@Override
	public void onCreate() {
		init();
	}

	@Override
	public void onStart() {
		// This is the first point the adapter can exist; later notify calls that find it null
		// retry initAdapter.
		initAdapter();
	}

	@Override
	public int release() {
		return 0;
	}

	@Override
	public void toCrashFile(String userID) {
		mLogServiceOperation.toCrashFile(userID);
	}

	@Override
	public int switchCompany(String companyId) {
		return 0;
	}

	private void installComponentActions() {
		// Each action is added first, then registerComponentMessage is called once for the whole
		// set.
		for (String componentActionName : COMPONENT_ACTIONS) {
			this.addReceiveComponentMessageAction(componentActionName);
		}
		registerComponentMessage();
	}

	@Override
	public void notifySystemAction(final String eventURI, final String event, final Map<String, String> extData) {
		if(logbeatAdapter == null) {
			initAdapter();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The system, slide, page, generic and click variants share this pattern and
				// differ only in the first label given to logEvent: systemEvent, slide,
				// eventHandler, the caller's type, or click.
				logbeatAdapter.logEvent("systemEvent", eventURI, event, extData);
			}
		});
	}

	@Override
	public void notifySlideAction(final String eventURI, final String event, final Map<String, String> extData) {
		if(logbeatAdapter == null) {
			initAdapter();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				logbeatAdapter.logEvent("slide", eventURI, event, extData);
			}
		});
	}

	@Override
	public void notifyPageAction(final String eventURI, final String event, final Map<String, String> extData) {
		if(logbeatAdapter == null) {
			initAdapter();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				logbeatAdapter.logEvent("eventHandler", eventURI, event, extData);
			}
		});
	}

	@Override
	public void notifyEvent(final String eventType, final String eventURI, final String event, final Map<String, String> extData) {
		if(logbeatAdapter == null) {
			initAdapter();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Generic variant: the caller's event type is passed through as the label.
				logbeatAdapter.logEvent(eventType, eventURI, event, extData);
			}
		});
	}

	@Override
	public void notifyClientAction(final String eventURI, final String event) {
		notifyClientAction(eventURI, event, null);
	}

	@Override
	public void notifyClientAction(final String eventURI, final String event, final Map<String, String> extData) {
		if(logbeatAdapter == null) {
			initAdapter();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Click actions use the click label, while notifyClientAction(String) above fixes
				// the event to buttonClick.
				logbeatAdapter.logEvent("click", eventURI, event, extData);
			}
		});
	}

	@Override
	public void notifySmallAppEvent(final String eventType, final String eventUrl, final String eventName,
									final String smallAppId, final String smallAppName, final Map<String, String> extData) {
		if(logbeatAdapter == null) {
			initAdapter();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The caller's event type and small-app fields are passed through unchanged, with
				// no emptiness check unlike notifyEnterFeatureEvent.
				logbeatAdapter.logSmallAppEvent(eventType, eventUrl, eventName, smallAppId, smallAppName, extData);
			}
		});
	}
}
