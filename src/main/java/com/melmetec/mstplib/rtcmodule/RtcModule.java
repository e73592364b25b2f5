/*
 * Exposes the native real-time call and conference engine to Android apps as a single shared
 * module, forwarding every request over JNI with 0 as the handle argument. Loading the class loads
 * the native libraries; init then hands the engine the app context and starts a 20 ms timer that
 * pumps nativeIterate on a background thread. When the SDK reports event 2, device context and
 * client configs are pushed to native before it is told the login succeeded. Public call and
 * conference methods check required arguments, turn optional null data into "", serialize id lists
 * as JSON arrays and return the native result code. Native events come back through the
 * nativeCallback methods, which decode byte user data as UTF-8 and pass it to the registered
 * conference listener.
 */
package com.melmetec.mstplib.rtcmodule;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.MstpModuleImpl;
import com.melmetec.mstplib.RtcNativeLoad;
import com.melmetec.mstplib.UserInfo;
import com.melmetec.mstplib.jni.JniConfig;
import com.melmetec.mstplib.jni.JniContext;
import com.melmetec.mstplib.jni.JniHttpHelper;
import com.melmetec.mstplib.rtc.AudioOutputDevice;
import com.melmetec.mstplib.rtc.CallInfo;
import com.melmetec.mstplib.rtc.CallType;
import com.melmetec.mstplib.rtc.MediaType;
import com.melmetec.mstplib.rtc.VideoCanvas;
import com.melmetec.mstplib.rtcmodule.bean.ConferenceInfo;
import com.melmetec.mstplib.rtcmodule.bean.RecordInfo;
import com.melmetec.mstplib.rtcmodule.constant.ConferenceRecordOp;
import com.melmetec.mstplib.rtcmodule.constant.QueryCondition;
import com.melmetec.mstplib.rtcmodule.listener.RtcCallListener;
import com.melmetec.mstplib.rtcmodule.listener.RtcConferenceListener;
import com.melmetec.mstplib.rtcmodule.util.CallInfoParser;
import com.melmetec.mstplib.rtcmodule.util.ConferenceUtil;
import com.melmetec.mstplib.rtcmodule.util.RecordUtil;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.SdkBackGround;
import com.melmetec.mstplib.util.SdkContext;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.linphone.mediastream.MediastreamerAndroidContext;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.display.GL2JNIView;

/**
 * rtc模块核心逻辑处理类。
 */
public class RtcModule extends MstpModuleImpl {

	
	 /**
	  * Returned by getName, so it also names the iterate timer thread, and used as the tag for
	  * debug logs.
	  */
	 static  final String logTag = RtcModule.class.getSimpleName(); 
	// rtc单例
	private static RtcModule instance = null;
	/**
	 * Obtained in init and cleared in destroy; setAudioOutput dereferences it, so audio routing
	 * needs an initialized module.
	 */
	private AudioManager audioManager = null;
	/**
	 * Set only when nativeInit returns 0, so a failed init can be retried; while true, a second
	 * init returns 1 without redoing any work.
	 */
	private boolean initialized = false;
	/**
	 * Set by setRtcCallListener; native registration happens only for a non-null value.
	 */
	private RtcCallListener callListener = null;
	/**
	 * Target of every nativeCallbackRtcConference method and cleared in destroy.
	 */
	private RtcConferenceListener conferenceListener = null;
	/**
	 * Created in init after a successful nativeInit and cancelled in destroy; its single thread is
	 * the one that runs nativeIterate.
	 */
	private Timer iterateTimer;
	/**
	 * Must be set before setRemoteVideoCanvas, because only that setter builds the video window
	 * and it returns early while this is null.
	 */
	private VideoCanvas localVideoCanvas = null;
	private VideoCanvas remoteVideoCanvas = null;
	/**
	 * Hold the most recently created views for the getters; setupVideoWindow uses the canvases'
	 * surfaces, not these.
	 */
	private SurfaceView previewView = null;
	private SurfaceView rendererView = null;
	/**
	 * Only remembers the last value given to setAudioOutput; it is null until then and is not read
	 * back from the system.
	 */
	private AudioOutputDevice audioOutput;

	// 加载依赖的native库
	static {
		// Runs once when the class is initialized, so every library is in memory before any native
		// method is called; if one fails to load, class initialization throws UnsatisfiedLinkError
		// and the module cannot be used at all.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("bctoolbox");
		System.loadLibrary("ortp");
		System.loadLibrary("mediastreamer_base");
		System.loadLibrary("mediastreamer_voip");
		System.loadLibrary("linphone");
		RtcNativeLoad.load();
		System.loadLibrary("rtcModule");
	}


	/**
	 * 构造函数
	 */
	private RtcModule() {
		
	}

	/**
	 * Turns native user data into text for the listener: null gives null, otherwise the bytes are
	 * decoded as UTF-8, a charset every Java platform must support, so the catch branch only logs
	 * and returns null.
	 */
	private String bytesToString(byte[] bytea) {
		String res = null;
		try {
			if (bytea == null) {
				res = null;
			} else {
				res = new String(bytea, "UTF-8");
			}
		} catch (UnsupportedEncodingException ex) {
			MstpLog.error("convertFronByteArraytoString error:" + ex);
		}

		return res;
	}

	/**
	 * Copies client config values into the native config store for this client's mstp id, reusing
	 * each integer key on both sides; it needs mMstpClient, so it only runs from onSdkEvent after
	 * init.
	 */
	private void applyConfigs() {
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(0,
				mMstpClient.getConfig(0));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(1,
				mMstpClient.getConfig(1));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(34,
				mMstpClient.getConfig(34));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(8,
				mMstpClient.getConfig(8));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(11,
				mMstpClient.getConfig(11));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(12,
				mMstpClient.getConfig(12));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(15,
				mMstpClient.getConfig(15));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(16,
				mMstpClient.getConfig(16));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(30,
				mMstpClient.getConfig(30));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(31,
				mMstpClient.getConfig(31));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(101,
				mMstpClient.getConfig(101));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(102,
				mMstpClient.getConfig(102));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(18,
				mMstpClient.getConfig(18));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(17,
				mMstpClient.getConfig(17));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(103,
				mMstpClient.getConfig(103));
		JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(33,
				mMstpClient.getConfig(33));	
		
	}

	/**
	 * Pushes device OS, OS version, capability, model, manufacturer and the log database path, log
	 * path and log level into the native context store under fixed integer keys; called on login
	 * before the configs are applied.
	 */
	private void setContexts() {
		JniContext.getInstance().setContext(1, SdkBackGround.getDeviceOs());
		JniContext.getInstance().setContext(3,
				SdkBackGround.getDeviceOsVersion());
		JniContext.getInstance().setContext(5,
				SdkBackGround.getDeviceCapability());
		JniContext.getInstance().setContext(4, SdkBackGround.getDeviceModel());
		JniContext.getInstance().setContext(6, SdkBackGround.getManufactory());
		JniContext.getInstance().setContext(9, MstpLog.getDbPath());
		JniContext.getInstance().setContext(11, MstpLog.getLogPath());
		JniContext.getInstance().setContext(10, MstpLog.getLogLevel());

	}

	/**
	 * Returns 0 and does nothing unless both canvases and both of their surfaces exist; otherwise
	 * it returns whatever native returns when the rendering window is registered.
	 */
	private int setupVideoWindow() {
		if (remoteVideoCanvas == null) {
			return 0;
		}
		if (localVideoCanvas == null) {
			return 0;
		}
		if (localVideoCanvas.getSurfaceView() == null) {
			return 0;
		}
		if (remoteVideoCanvas.getSurfaceView() == null) {
			return 0;
		}
		// Puts the local preview surface above the remote one as a media overlay, so the preview
		// is drawn on top of the remote video.
		localVideoCanvas.getSurfaceView().setZOrderOnTop(true);
		localVideoCanvas.getSurfaceView().setZOrderMediaOverlay(true); // necessary
		localVideoCanvas.getSurfaceView().getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		Log.e("RTCMODULE", "AndroidVideoWindowImpl---preview---- setVideoDispladfffffyView = 2"+localVideoCanvas.getSurfaceView());
		// The remote surface is kept below, and the local flags are applied again after it so the
		// preview still ends up on top.
		remoteVideoCanvas.getSurfaceView().setZOrderOnTop(false);
		localVideoCanvas.getSurfaceView().setZOrderOnTop(true);
		localVideoCanvas.getSurfaceView().setZOrderMediaOverlay(true); // necessary
		// The window wrapper reports surface lifecycle for both views; each callback forwards to
		// nativeSetVideoDisplayView with type 0 for the preview and type 1 for rendering.
		AndroidVideoWindowImpl videoWindow = new AndroidVideoWindowImpl(
				remoteVideoCanvas.getSurfaceView(), localVideoCanvas
						.getSurfaceView(),
				new AndroidVideoWindowImpl.VideoWindowListener() {
				
					// Passing null lets native drop the preview surface it holds once that surface
					// is gone.
					public void onVideoPreviewSurfaceDestroyed(
							AndroidVideoWindowImpl vw) {
						// Remove references kept in jni code and restart
						// camera
						nativeSetVideoDisplayView(0, 0, null);

					}

					public void onVideoPreviewSurfaceReady(
							AndroidVideoWindowImpl vw, SurfaceView sv) {

						// The preview path hands native the bare SurfaceView that became ready.
						nativeSetVideoDisplayView(0, 0, sv);

					}

					public void onVideoRenderingSurfaceDestroyed(
							AndroidVideoWindowImpl vw) {

						// Null clears native's rendering target when the remote surface is
						// destroyed.
						nativeSetVideoDisplayView(0, 1, null);
					}

					public void onVideoRenderingSurfaceReady(
							AndroidVideoWindowImpl vw, SurfaceView sv) {
				
						
						// The rendering path hands native the whole window wrapper, the same kind
						// of object registered below, not the SurfaceView.
						nativeSetVideoDisplayView(0, 1, vw);
						
					}

				});
		synchronized (videoWindow) {


			Log.e("RTCMODULE",
					"AndroidVideoWindowImpl-------"
							+ Thread.currentThread().getId());

			// Initial registration of the rendering window as type 1; setRemoteVideoCanvas ignores
			// this return value.
			return nativeSetVideoDisplayView(0, 1, videoWindow);
		}
	}

	/**
	 * 单例方式获取当前类对象。
	 * 
	 * @return rtc模块操作实例对象。
	 */
	public static RtcModule getInstance() {
		// The first call creates the instance and every later call returns that same object.
		if (instance == null) {

			instance = new RtcModule();
		}
		return instance;
	}

	/**
	 * Receives the library directory path built in init and the client's user info; 0 means
	 * success.
	 */
	private native int nativeInit(String pId, UserInfo user);

	private native void nativeDestroy();

	/**
	 * In every call from this class the jniObj argument is 0.
	 */
	private native void nativeSetAutoTimeout(long jniObj, boolean auto);

	private native boolean nativIsAutoTimeout(long jniObj);

	private native void nativeSetTimeout(long jniObj, int timeout);

	private native int nativeGetTimeout(long jniObj);

	private native int nativeCreateCall(long jniObj, int callType, int mediaType, String users, String confId,
			String userData);

	private native int nativeAcceptCall(long jniObj, String callId, String userId, String userData);

	private native int nativeRejectCall(long jniObj, String callId, String userId, String userData);

	private native int nativeHangupCall(long jniObj, String callId, String userData);

	private native int nativeInviteUser(long jniObj, String callId, String userId, String userData);

	private native int nativeKickoutUser(long jniObj, String callId, String userId, String userData);
	
	private native int nativeEnableVideo(long jniObj, String callId, boolean enable, String userData);

	private native int nativeSetParamWithInt(long jniObj, String key, int value);

	private native String nativeGetCurrentId(long jniObj);

	private native String nativeGetCallInfo(long jniObj, String conferenceId);

	/**
	 * Driven by the timer from init, once per 20 ms period.
	 */
	private native void nativeIterate(long jniObj);

	/**
	 * Receives business commands whose errorCode is 2, with their cpId and payload.
	 */
	private native void nativeProcessNotification(int cpId, String data);

	private native boolean nativeIsMute();

	private native int nativeMute(boolean mute);

	private native int nativeSwitchCamera(long jniObj);
	private native float nativeGetCurrentQuality(long jniObj);

	/**
	 * Takes UTF-8 bytes produced by ConferenceUtil rather than a String.
	 */
	private native int nativeCreateConference(long jniObj, byte[] info);

	private native int nativeModifyConference(long jniObj, byte[] info);

	private  native int nativeOnSdkLoginSuccess(
			long jniObj,
			String userId,
			int deviceType, 
			String deviceId);
	 

	private native int nativeFinishConference(long jniObj, String conferenceId);

	private native int nativeCancelConference(long jniObj, String conferenceId);

	private native int nativeInviteUserToConference(long jniObj, String conferenceId, String userIdsJsonArray);

	private native int nativeAcceptConference(long jniObj, String conferenceId, String passed);

	private native int nativeStartConference(long jniObj, String conferenceId);

	private native int nativeLockConference(long jniObj, String conferenceId, boolean lock);

	private native int nativeRemoveUserFromConference(long jniObj, String conferenceId, String userIdsJsonArray);

	private native int nativeJoinConference(long jniObj, String conferenceId);

	private native int nativeLeaveConference(long jniObj, String conferenceId);

	private native int nativeSilenceUser(long jniObj, String conferenceId, String userId, boolean silent);

	private native int nativeSilenceAll(long jniObj, String conferenceId, boolean silent);

	private native int nativeDeafAll(long jniObj, String conferenceId, boolean deaf);

	private native int nativeDeafUser(long jniObj, String conferenceId, String userId, boolean deaf);

	private native int nativeRejectConference(long jniObj, String conferenceId, String reason);

	/**
	 * Writes its result text into the supplied wrapper; queryConferenceList reads it back with
	 * getContent.
	 */
	private native int nativeQueryConference(
			long jniObj,
			long start,
			long end, 
			String keyword,
			int queryCondition,
			StringWrapper conferences);

	private native String nativeGetConfDetailInfo(long jniObj, String conferenceId);

	private native int nativeControlConferenceRecord(long jniObj, String conferenceId, int op, String data);

	private native int nativeKickoutUserConference(long jniObj, String conferenceId, String userIdsJsonArray);

	private native int nativeSetRtcEventHandler();

	private native int nativeSetRtcConferenceEventHandler(boolean enable);

	/**
	 * Type 0 targets the local preview and type 1 the remote rendering, as used in
	 * setupVideoWindow.
	 */
	private native int nativeSetVideoDisplayView(long jniObj, int type, Object surfaceview);

	private native int nativeQueryConferenceRecords(long jniObj, String conferenceId, StringWrapper records);

	/**
	 * incoming事件处理接口，当前不做处理。
	 * 
	 * @return 0。
	 */
	public int eventRtcOnIncoming() {

		return 0;
	}

	/**
	 * 获取当前SDK名字
	 * 
	 * @return SDK名字。
	 */
	@Override
	public String getName() {
		return logTag;
	}

	/**
	 * 初始化Rtc模块。
	 * 
	 * @param client
	 *            初始化完成后，返回的Mstp运营管理器对象。
	 * @return 0成功，已初始化时返回1，否则失败。
	 */
	@Override
	public int init(MstpClient client) {
		// An already initialized module is left untouched and reports 1.
		if (initialized) {
			return 1;
		}
		mMstpClient = client;
		// Taken from the client's context before nativeInit so setAudioOutput can route audio once
		// init succeeds.
		audioManager = (AudioManager) mMstpClient.getContext().getSystemService(Context.AUDIO_SERVICE);
		// The mediastreamer layer gets the application context before the native engine starts.
		MediastreamerAndroidContext.setContext(mMstpClient.getContext());
		// For a package named com.example.app this yields "data/data/com.example.app/lib".
		String path = "data/data/" + mMstpClient.getContext().getPackageName() + "/lib";
		int result = nativeInit(path, mMstpClient.getUserInfo());
		// On a non-zero result no timer is created and initialized stays false, so the next init
		// call tries again.
		if (0 == result) {
			TimerTask lIterate = new TimerTask() {
				@Override
				public void run() {
					nativeIterate(0);
				}
			};
			iterateTimer = new Timer(getName());
			// First run is immediate, then each run starts 20 ms after the previous one finished
			// (fixed delay), about 50 a second, all on the timer's own thread.
			iterateTimer.schedule(lIterate, 0, 20);
			initialized = true;
		}
		return result;

	}

	/**
	 * 模块销毁
	 */
	@Override
	public void destroy() {
		// Fields are cleared before the native engine goes away; until init runs again,
		// setAudioOutput and the login handling cannot use the client or audio manager.
		initialized = false;
		audioManager = null;
		mMstpClient = null;
		if (iterateTimer != null) {
			// Cancel stops future iterations; a run already in progress is allowed to finish.
			iterateTimer.cancel();
		}
		callListener = null;
		conferenceListener = null;
		nativeDestroy();

	}

	/**
	 * 业务命令到达，类型为2时交给native处理。
	 * 
	 * @return 0。
	 */
	@Override
	public int onBusinessCmdArrived(int errorCode, int cpId, String data) {

		// Only errorCode 2 reaches native; every other value is dropped and the method returns 0
		// either way.
		if (errorCode == 2) {
			nativeProcessNotification(cpId, data);
		}
		return 0;
	}

	/**
	 * SDK事件回调，事件类型为2时设置参数并通知native登录成功。
	 * 
	 * @param eventType
	 *            事件类型。
	 * @return 0。
	 */
	@Override
	public int onSdkEvent(int eventType, String userId, int errorCode, String fromUser) {
		// Event 2 order: device type parameter, native context, client configs and HTTP helper are
		// set up before native is told of the login, so native sees them first.
		if (eventType == 2) {
			nativeSetParamWithInt(0, "deviceType", SdkContext.getDeviceTypeValue());
			setContexts();
			applyConfigs();
			JniHttpHelper.init(mMstpClient.getUserInfo());
			// The errorCode argument fills the native deviceType parameter and fromUser fills
			// deviceId.
			nativeOnSdkLoginSuccess(0, userId, errorCode, fromUser);	
		}
		return 0;
	}

	/**
	 * 业务消息到达接口，当前不做处理。
	 * @return 0
	 */
	@Override
	public int onMstpBusinessCmdArrived(int errorCode, String data) {
		return 0;
	}

	/**
	 * Timeout settings live in native; these four methods only forward to it.
	 */
	public void setAutoTimeout(boolean auto) {
		nativeSetAutoTimeout(0, auto);
	}

	public boolean isAutoTimeout() {
		return nativIsAutoTimeout(0);
	}

	public void setTimeout(int timeout) {
		nativeSetTimeout(0, timeout);
	}

	public int getTimeout() {
		return nativeGetTimeout(0);
	}

	// rtc call

	/**
	 * 创建呼叫。
	 * 
	 * @param callType
	 *            呼叫类型。
	 * @param mediaType
	 *            媒体类型。
	 * @param peer
	 *            被呼叫者Id列表。
	 * @param parEventId
	 *            会议id。
	 * @param parEventData
	 *            事件数据。
	 * @return 请求码，0成功，否则失败。
	 */
	public int createCall(CallType callType, MediaType mediaType, List<String> peer, String parEventId,
			String parEventData) {
		// Optional conference id and event data default to "" so native never receives null for
		// them.
		String conferenceId = "";
		String userData = "";
		JSONArray array;
		// throw null raises a NullPointerException, so a missing peer list, call type or media
		// type fails before any native call.
		if (peer == null) {
			throw null;
		}
		if (null == callType) {
			throw null;
		}
		if (null == mediaType) {
			throw null;
		}
		if (parEventId != null) {
			conferenceId = parEventId;
		}
		if (parEventData != null) {
			userData = parEventData;
		}
		// Peers are sent as one JSON array string, e.g. ["u1","u2"] becomes "[\"u1\",\"u2\"]".
		array = new JSONArray(peer);
		// Call and media types travel as the ints returned by their value() methods.
		return nativeCreateCall(0, callType.value(), mediaType.value(), array.toString(), conferenceId, userData);
	}

	/**
	 * 接受呼叫。
	 * 
	 * @param callId
	 *            呼叫id。
	 * @param eventId
	 *            事件id。
	 * @param eventData
	 *            事件数据。
	 * @return 请求码，0成功，否则失败。
	 */
	public int acceptCall(String callId, String eventId, String eventData) {
		String userData = "";
		// Both ids are required; eventId is passed in native's userId position.
		if (callId == null || eventId == null) {
			throw null;
		}

		// Missing event data becomes "", as in the other call methods.
		if (eventData != null) {
			userData = eventData;
		}
		return nativeAcceptCall(0, callId, eventId, userData);
	}

	/**
	 * 拒绝呼叫。
	 * 
	 * @param callId
	 *            呼叫id。
	 * @param eventId
	 *            事件id。
	 * @param eventData
	 *            事件数据。
	 * @return 请求码，0成功，否则失败。
	 */
	public int rejectCall(String callId, String eventId, String eventData) {
		String userData = "";
		// Same checks and defaulting as acceptCall, with eventId again sent as native's userId.
		if (callId == null || eventId == null) {
			throw null;
		}
		if (eventData != null) {
			userData = eventData;
		}
		// 调用接口
		return nativeRejectCall(0, callId, eventId, userData);
	}

	/**
	 * 挂断呼叫。
	 * 
	 * @param callId
	 *            呼叫id。
	 * @param eventData
	 *            事件数据。
	 * @return 请求码，0成功，否则失败。
	 */
	public int hangupCall(String callId, String eventData) {
		String userData = "";
		// Only the call id is required; null event data is sent as "".
		if (callId == null) {
			throw null;
		}

		if (eventData != null) {
			userData = eventData;
		}
		return nativeHangupCall(0, callId, userData);
	}


	/**
	 * 邀请用户加入呼叫。
	 * 
	 * @param callId
	 *            呼叫id。
	 * @param userId
	 *            用户id。
	 * @param eventData
	 *            事件数据。
	 * @return 请求码，0成功，否则失败。
	 */
	public int inviteUserToCall(String callId, String userId, String eventData) {
		String parEventData = "";
		// Call and user ids are required; a null eventData becomes "".
		if (callId == null || userId == null) {
			throw null;
		}

		if (eventData != null) {
			parEventData = eventData;
		}
		return nativeInviteUser(0, callId, userId, parEventData);
	}

	/**
	 * 将用户踢出呼叫。
	 * 
	 * @param callId
	 *            呼叫id。
	 * @param userId
	 *            用户id。
	 * @param userData
	 *            事件数据。
	 * @return 请求码，0成功，否则失败。
	 */
	public int kickoutUser(String callId, String userId, String userData) {
		String parUserData = "";
		// Same rule as inviteUserToCall: both ids required, user data defaults to "".
		if (callId == null || userId == null) {
			throw null;
		}

		if (userData != null) {
			parUserData = userData;
		}
		return nativeKickoutUser(0, callId, userId, parUserData);
	}
	
	/**
	 * 发送开启视频的请求
	 * 
	 * @param callId
	 *            呼叫id。
	 * @param eventData
	 *            事件数据。
	 * @return 请求码，0成功，否则失败。
	 */
	public int enableVideo(String callId, String eventData) {
		
		String userData = "";
		// enableVideo and disableVideo share one native entry and differ only in the boolean, true
		// here.
		if (callId == null) {
			throw null;
		}

		if (eventData != null) {
			userData = eventData;
		}
		return nativeEnableVideo(0, callId, true, userData);
	}

	/**
	 * 关闭视频通信。
	 * 
	 * @param callId
	 *            呼叫id。
	 * @param eventData
	 *            事件数据。
	 * @return 请求码，0成功，否则失败。
	 */
	public int disableVideo(String callId, String eventData) {
		String userData = "";
		// Identical checks to enableVideo, sending false.
		if (callId == null) {
			throw null;
		}

		if (eventData != null) {
			userData = eventData;
		}
		return nativeEnableVideo(0, callId, false, userData);
	}

	/**
	 * 设置媒体类型，当前不做处理。
	 * 
	 * @param iMediaType
	 * @return 0。
	 */
	public int setMediaType(int iMediaType) {
		// Accepts any value and always returns 0 without contacting native.
		return 0;
	}

	/**
	 * 查询当前呼叫。
	 * 
	 * @return 呼叫id。
	 */
	public String getCurrentCallId() {
		// Whatever id native reports is returned as is.
		return nativeGetCurrentId(0);
	}

	/**
	 * 获得呼叫详细信息。
	 * 
	 * @param callId
	 *            呼叫id。
	 * @return 呼叫信息对象，如果获取失败返回null。
	 */
	public CallInfo getCallInfo(String callId) {
		String info = null;
		// A null call id raises NullPointerException; a null native answer is returned as null
		// rather than parsed.
		if (callId == null) {
			throw null;
		}

		info = nativeGetCallInfo(0, callId);
		if (info == null) {
			return null;
		}
		// 解析呼叫信息。
		return CallInfoParser.parse(info, callId);
	}

	/**
	 * 获取音频输出通道。
	 * 
	 * @return 音频输出设备对象。
	 */
	public AudioOutputDevice getAudioOutput() {
		// Reflects only what setAudioOutput last stored, null before the first call.
		return audioOutput;
	}

	/**
	 * 设置音频输出通道。
	 * 
	 * @param type
	 *            音频输出设备。
	 */
	public void setAudioOutput(AudioOutputDevice type) {

		// Every device except HANDRSET turns the speakerphone on; HANDRSET turns it off.
		audioOutput = type;
		// 非听筒时打开扬声器
		audioManager.setSpeakerphoneOn(type != AudioOutputDevice.HANDRSET);

	}

	/**
	 * 切换前后摄像头。
	 */
	public int switchCamera() {

		// Native returns the result code of the camera switch.
		return nativeSwitchCamera(0);
	}

	/**
	 * 获取当前视频质量
	 * @return 当前分数。
	 */
	public float getCurrentQuality() {

		// The score comes straight from native for the current session.
		return nativeGetCurrentQuality(0);
	}
	/**
	 * 获得静音状态。
	 * 
	 * @return 静音状态。
	 * 
	 */
	public boolean isMute() {
		// Mute state is global in native; unlike most wrappers no handle argument is passed.
		return nativeIsMute();
	}

	/**
	 * 设置静音状态。
	 * 
	 * @param bMute
	 *            true打开静音，否则关闭静音。
	 * @return 0成功，否则失败。
	 */
	public int mute(boolean bMute) {

		return nativeMute(bMute);
	}

	// rtc call end

	// rtc conference

	/**
	 * 创建会议。
	 * 
	 * @param conferenceInfo
	 *            会议信息对象。
	 * @return 请求码，0成功，否则失败。
	 */
	public int createConference(ConferenceInfo conferenceInfo) {
		String data = "";
		byte[] dest = null;
		if (conferenceInfo == null) {
			throw null;
		}
		// ConferenceInfo is serialized with selector 1 here and 2 in modifyConference, then
		// converted to bytes for native.
		data = ConferenceUtil.convert2String(1, conferenceInfo);

		dest = ConferenceUtil.string2ByteArray(data);

		// 调用接口
		return nativeCreateConference(0, dest);
	}

	/**
	 * 修改会议。
	 * 
	 * @param conferenceInfo
	 *            会议信息对象。
	 * @return 请求码，0成功，否则失败。
	 */
	public int modifyConference(ConferenceInfo conferenceInfo) {
		String data = "";
		byte[] dest = null;
		if (conferenceInfo == null) {
			throw null;
		}
		// Selector 2 is the only difference from createConference.
		data = ConferenceUtil.convert2String(2, conferenceInfo);

		dest = ConferenceUtil.string2ByteArray(data);
		// 调用接口
		return nativeModifyConference(0, dest);
	}

	/**
	 * 会议结束。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @return 请求码，0成功，否则失败。
	 */
	public int finishConference(String conferenceId) {
		// finish, cancel, start, join and leave each require only a non-null conference id.
		if (conferenceId == null) {
			throw null;
		}

		return nativeFinishConference(0, conferenceId);
	}

	/**
	 * 取消会议。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @return 请求码，0成功，否则失败。
	 */
	public int cancelConference(String conferenceId) {
		if (conferenceId == null) {
			throw null;
		}
		return nativeCancelConference(0, conferenceId);
	}

	/**
	 * 邀请用户加入会议。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param userIds
	 *            用户id列表。
	 * @return 请求码，0成功，否则失败。
	 */
	public int inviteUserToConference(String conferenceId, List<String> userIds) {
		JSONArray array;
		String data;
		// The user id list is sent as a JSON array string, e.g. ["u1"] becomes "[\"u1\"]".
		if (conferenceId == null || userIds == null) {
			throw null;
		}

		array = new JSONArray(userIds);
		data = array.toString();
		return nativeInviteUserToConference(0, conferenceId, data);
	}

	/**
	 * 接受会议邀请。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param eventData
	 *            事件数据。
	 * @return 请求码，0成功，否则失败。
	 */
	public int acceptConference(String conferenceId, String eventData) {

		// Unlike the call methods, eventData is required here and is not defaulted.
		if (conferenceId == null || eventData == null) {
			throw null;
		}
		return nativeAcceptConference(0, conferenceId, eventData);
	}

	/**
	 * 拒绝参加会议。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param reason
	 *            拒绝的理由。
	 * @return 请求码，0成功，否则失败。
	 */
	public int rejectConference(String conferenceId, String reason) {

		// The reason is required and passed through unchanged.
		if (conferenceId == null || reason == null) {
			throw null;
		}

		return nativeRejectConference(0, conferenceId, reason);
	}

	/**
	 * 开始会议。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @return 请求码，0成功，否则失败。
	 */
	public int startConference(String conferenceId) {
		if (conferenceId == null) {
			throw null;
		}
		return nativeStartConference(0, conferenceId);
	}

	/**
	 * 加入会议。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @return 请求码，0成功，否则失败。
	 */
	public int joinConference(String conferenceId) {
		if (conferenceId == null) {
			throw null;
		}
		return nativeJoinConference(0, conferenceId);
	}

	/**
	 * 离开会议。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @return 请求码，0成功，否则失败。
	 */
	public int leaveConference(String conferenceId) {
		if (conferenceId == null) {
			throw null;
		}
		return nativeLeaveConference(0, conferenceId);
	}

	/**
	 * 锁定会议。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param lock
	 *            true:锁定会议，false:取消锁定。
	 * @return 请求码，0成功，否则失败。
	 */
	public int lockConference(String conferenceId, boolean lock) {
		// lock true locks the conference and false unlocks it, passed straight to native.
		if (conferenceId == null) {
			throw null;
		}
		return nativeLockConference(0, conferenceId, lock);
	}

	/**
	 * 从会议中移除用户。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param userIds
	 *            用户id列表。
	 * @return 请求码，0成功，否则失败。
	 */
	public int removeUserFromConference(String conferenceId, List<String> userIds) {
		String data;
		JSONArray array;
		// Same JSON array encoding as inviteUserToConference, sent to a separate native entry.
		if (conferenceId == null || userIds == null) {
			throw null;
		}
		array = new JSONArray(userIds);
		data = array.toString();
		return nativeRemoveUserFromConference(0, conferenceId, data);
	}

	/**
	 * 将用户踢出会议。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param userIds
	 *            参加会议的用户id。
	 * @return 请求码，0成功，否则失败。
	 */
	public int kickoutUserConference(String conferenceId, List<String> userIds) {
		JSONArray array;
		String data;
		// Same checks and encoding as removeUserFromConference, sent to the kick-out native entry.
		if (conferenceId == null || userIds == null) {
			throw null;
		}

		array = new JSONArray(userIds);
		data = array.toString();
		return nativeKickoutUserConference(0, conferenceId, data);
	}

	/**
	 * 会议静音/取消静音。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param userId
	 *            用户id。
	 * @param bQuiet
	 *            true：静音，false：取消静音。
	 * @return 请求码，0成功，否则失败。
	 */
	public int silenceUser(String conferenceId, String userId, boolean bQuiet) {

		// Both ids are required; bQuiet goes to native unchanged.
		if (conferenceId == null || userId == null) {
			throw null;
		}

		return nativeSilenceUser(0, conferenceId, userId, bQuiet);
	}

	/**
	 * 所有人静音或者取消静音。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param bQuiet
	 *            true：静音，false：取消静音。
	 * @return 请求码，0成功，否则失败。
	 */
	public int silenceAll(String conferenceId, boolean bQuiet) {

		// Applies to the whole conference, so only the conference id is checked.
		if (conferenceId == null) {
			throw null;
		}
		return nativeSilenceAll(0, conferenceId, bQuiet);
	}

	/**
	 * 所有人禁听/解除禁听。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param bDeaf
	 *            true：禁听，false：解除禁听。
	 * @return 请求码，0成功，否则失败。
	 */
	public int deafAll(String conferenceId, boolean bDeaf) {

		// 调用接口
		if (conferenceId == null) {
			// Only the conference id is required for the deafen-all request.
			throw null;
		}
		return nativeDeafAll(0, conferenceId, bDeaf);
	}

	/**
	 * 会议禁听/解除禁听。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param userId
	 *            用户id。
	 * @param bDeaf
	 *            true：禁听，false：解除禁听。
	 * @return 请求码，0成功，否则失败。
	 */
	public int deafUser(String conferenceId, String userId, boolean bDeaf) {

		// 调用接口
		if (conferenceId == null || userId == null) {
			// Both the conference id and the user id are required.
			throw null;
		}

		return nativeDeafUser(0, conferenceId, userId, bDeaf);
	}

	/**
	 * 获取会议列表。
	 * 
	 * @param beginTime
	 *            开始时间。
	 * @param endTime
	 *            结束时间。
	 * @param keyword
	 *            关键字。
	 * @param condition
	 *            查询条件。
	 * @param records
	 *            输出，查询到的会议列表。
	 * @return 0成功，否则失败。
	 */
	public int queryConferenceList(
			long beginTime,
			long endTime,
			String keyword,
			QueryCondition condition,
			List<ConferenceInfo> records) {
		// Keyword and output list are required; a null one raises NullPointerException before the
		// query.
		int errCode = 0;
		StringWrapper strWrapper = new StringWrapper();
		if (keyword == null || records == null) {
			throw null;
		}

		// Native fills the wrapper; a non-zero code is returned as is and the caller's list is
		// left untouched.
		errCode = nativeQueryConference(0, beginTime, endTime, keyword, condition.value(), strWrapper);
		
		// The raw result text is logged whether or not the query succeeded.
		Log.d(logTag, "queryConferenceList=" + strWrapper.getContent());
		if (errCode == 0) {
			// If parsing fails after a successful query, the list is emptied so no partial results
			// remain, and -691 is returned.
			if (!ConferenceUtil.convertString2List(strWrapper.getContent(), records)) {
				records.clear();
				Log.d(logTag, "data error:" + strWrapper.getContent());
				errCode = -691;
			}
		}

		return errCode;

	}

	/**
	 * 获取会议的录制记录。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param records
	 *            输出，查询的每条记录的录制信息。
	 * @return 0成功，否则失败。
	 */
	public int queryConferenceRecords(String conferenceId, List<RecordInfo> records) {
		int errCode = 0;

		if (conferenceId == null) {
			throw null;
		}
		if (records == null) {
			throw null;
		}
		// Same flow as queryConferenceList: native writes into the wrapper, it is parsed on 0, and
		// a parse failure empties the list and returns -691.
		StringWrapper strWrapper = new StringWrapper();
		errCode = nativeQueryConferenceRecords(0, conferenceId, strWrapper);

		if (errCode == 0) {
			if (!RecordUtil.convertString2List(strWrapper.getContent(), records)) {
				records.clear();
				Log.d(logTag, "data error:" + strWrapper.getContent());
				errCode = -691;
			}
		}

		return errCode;
	}

	/**
	 * 获取会议详细信息。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @return 会议信息，解析失败返回null。
	 */
	public ConferenceInfo getConfDetailInfo(String conferenceId) {

		if (conferenceId == null) {
			throw null;
		}
		// The detail text is parsed into a fresh object; when parsing fails the text is logged and
		// null is returned.
		String strJson = nativeGetConfDetailInfo(0, conferenceId);
		ConferenceInfo parameter = new ConferenceInfo();
		// 解析带会议信息的回调。
		if (ConferenceUtil.convertString2ObjectDetail(strJson, parameter)) {
			return parameter;
		} else {
			Log.d(logTag, "data error:" + strJson);
			return null;
		}

	}

	/**
	 * 控制会议录制。
	 * 
	 * @param conferenceId
	 *            会议id。
	 * @param op
	 *            录制操作，见ConferenceRecordOp。
	 * @param eventData
	 *            事件数据。
	 * @return 请求码，0成功，否则失败。
	 */
	public int controlConferenceRecord(String conferenceId, ConferenceRecordOp op, String eventData) {
		String userData = "";
		if (conferenceId == null) {
			throw null;
		}

		if (eventData != null) {
			userData = eventData;
		}
		// The record operation is sent as its int value; null event data becomes "".
		return nativeControlConferenceRecord(0, conferenceId, op.value(), userData);
	}

	/**
	 * 获取在线多人视频预览图像显示控件。
	 * 
	 * @param context
	 *            android context.
	 * @return 人视频预览图像显示控件。渲染控件。
	 */
	public SurfaceView createPreviewView(Context context) {
		if (context == null) {
			throw null;
		}
		// Each call replaces the stored preview view with a new plain SurfaceView returned by
		// getPreviewView.
		previewView = new SurfaceView(context);
		return previewView;
	}

	/**
	 * 获取多人视频渲染图像显示控件。
	 * 
	 * @param context
	 *            android context.
	 * @return 多人视频渲染图像显示控件。
	 */
	public SurfaceView createRendererView(Context context) {
		if (context == null) {
			throw null;
		}
		// The renderer is a GL2JNIView, the OpenGL ES 2 surface from the mediastreamer library,
		// replacing any earlier one.
		rendererView = new GL2JNIView(context);
		return rendererView;
	}

	/**
	 * 设置音视频通信事件处理回调类监听对象。该接口必须调用，否则无法接受到音视频通信事件回调。
	 * 
	 * @param listener
	 *            音视频通信事件处理回调类监听对象。
	 */
	public void setRtcCallListener(RtcCallListener listener) {
		// A null listener clears the field and returns without calling native; a non-null one
		// registers the native event handler.
		callListener = listener;
		if (callListener == null) {
			return;
		}
		nativeSetRtcEventHandler();
	}

	/**
	 * 设置视频通信事件处理回调类监听对象。该接口必须调用，否则无法接受到音视频通信事件回调。
	 * 
	 * @param listener
	 *            视频通信事件处理回调类监听对象。
	 */
	public void setRtcConferenceListener(RtcConferenceListener listener) {
		conferenceListener = listener;
		// Native event delivery is switched on when a listener is present and off when it is null.
		nativeSetRtcConferenceEventHandler(!(conferenceListener == null));
	}

	/**
	 * 设置本地视频预览图像显示控件。
	 */
	public void setLocalVideoCanvas(VideoCanvas localCanvas) {

		// Only stores the canvas; video setup happens when the remote canvas is set, so call this
		// first.
		localVideoCanvas = localCanvas;
	}

	/**
	 * 设置远程视频显示图像控件。
	 * 
	 * @param remoteCanvas
	 *            远程视频显示图像控件。
	 */
	public void setRemoteVideoCanvas(VideoCanvas remoteCanvas) {

		remoteVideoCanvas = remoteCanvas;
		// Setting the remote canvas triggers the window setup using whichever local canvas is
		// already stored.
		setupVideoWindow();

	}

	/**
	 * 查询本地视频预览图像显示控件。
	 * 
	 * @return 本地视频预览图像显示控件。
	 */
	public SurfaceView getPreviewView() {
		// Returns the view from the most recent createPreviewView call, or null before it.
		return previewView;
	}

	/**
	 * 查询远程视频显示图像控件。
	 * 
	 * @return 远程视频显示图像控件。
	 */
	public SurfaceView getRendererView() {
		// Returns the view from the most recent createRendererView call, or null before it.
		return rendererView;
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUserJoin(String conferenceId, String userId) {

		// Each nativeCallback method hands the event straight to conferenceListener and returns
		// its int result to native.
		return conferenceListener.onUserJoin(conferenceId, userId);
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUserLeave(String conferenceId, String userId) {

		return conferenceListener.onUserLeave(conferenceId, userId);
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUserAccept(String conferenceId, String userId,
			String operatorId, byte[] userData) {

		// The user data bytes are decoded as UTF-8 by bytesToString; null bytes arrive as a null
		// string.
		return conferenceListener.onUserAccept(conferenceId, userId, operatorId,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnDeafed(String conferenceId, String operatorId,
			boolean isOpen, byte[] userData) {

		return conferenceListener.onDeafed(conferenceId, operatorId, isOpen,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUsersInConference(String conferenceId, String allUsers) {

		// allUsers is passed on as the raw string native supplied.
		return conferenceListener.onUsersInConference(conferenceId, allUsers);
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnInvite(String jsonConference, String operatorId,
			byte[] userData) {
		ConferenceInfo info = new ConferenceInfo();
		// A parse failure is only logged; the listener still gets the ConferenceInfo object,
		// filled only as far as parsing got.
		if (!ConferenceUtil.convertString2Object(jsonConference, info)) {
			Log.d(logTag, "callbackRtcConferenceOnInvite error:" + jsonConference);
		}
		return conferenceListener.onInvite(info, operatorId, bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnConferenceFinished(String conferenceId,
			String operatorId, byte[] userData) {

		// Finished, kicked and removed events all pass operator id plus decoded user data.
		return conferenceListener.onConferenceFinished(conferenceId, operatorId,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnKicked(String conferenceId, String operatorId,
			byte[] userData) {

		return conferenceListener.onKicked(conferenceId, operatorId, bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnRemoved(String conferenceId, String operatorId,
			byte[] userData) {

		return conferenceListener.onRemoved(conferenceId, operatorId, bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnSilenced(String conferenceId, String operatorId,
			boolean isOpen, byte[] userData) {

		return conferenceListener.onSilenced(conferenceId, operatorId, isOpen,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnConferenceInterrupted(String conferenceId) {

		// Interruption carries only the conference id.
		return conferenceListener.onConferenceInterrupted(conferenceId);
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUserStartTalking(String conferenceId, String userId) {

		// Talking start and stop events pass the conference and user ids without user data.
		return conferenceListener.onUserStartTalking(conferenceId, userId);
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUserStopTalking(String conferenceId, String userId) {

		return conferenceListener.onUserStopTalking(conferenceId, userId);
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUserDeafed(String conferenceId, String operatorId,
			String userId, boolean isOpen, byte[] userData) {

		// The per-user variants add the affected user id beside the operator id.
		return conferenceListener.onUserDeafed(conferenceId, operatorId, userId, isOpen,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUserSilenced(String conferenceId, String operatorId,
			String userId, boolean isOpen, byte[] userData) {

		return conferenceListener.onUserSilenced(conferenceId, operatorId, userId, isOpen,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnAllSilenced(String conferenceId, String operatorId,
			boolean isOpen, byte[] userData) {

		// isOpen comes from native unchanged and is forwarded as is.
		return conferenceListener.onAllSilenced(conferenceId, operatorId, isOpen,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnConferenceLocked(String conferenceId,
			String operatorId, boolean isOpen, byte[] userData) {

		return conferenceListener.onConferenceLocked(conferenceId, operatorId, isOpen,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUserReject(String conferenceId, String userId,
			String operatorId, int reason, byte[] userData) {

		// The int reason code is forwarded without mapping.
		return conferenceListener.onUserReject(conferenceId, userId, operatorId, reason,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUserKicked(String conferenceId, String userId,
			String operatorId, byte[] userData) {

		return conferenceListener.onUserKicked(conferenceId, userId, operatorId,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUserRemoved(String conferenceId, String userId,
			String operatorId, byte[] userData) {

		return conferenceListener.onUserRemoved(conferenceId, userId, operatorId,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnConferenceRecordStatus(String conferenceId,
			String operatorId, int op, byte[] userData) {

		// The native int op is mapped back to a ConferenceRecordOp with valueOf before it reaches
		// the listener.
		return conferenceListener.onConferenceRecordStatus(conferenceId, operatorId,
				ConferenceRecordOp.valueOf(op), bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnInviteRejected(String conferenceId, String userId,
			byte[] userData) {

		// Invite rejections report the rejecting user and decoded user data.
		return conferenceListener.onInviteRejected(conferenceId, userId, bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnUserInvited(String conferenceId, String userId,
			String operatorId, byte[] userData) {

		return conferenceListener.onUserInvited(conferenceId, userId, operatorId,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnOtherDeviceAccept(String userId, int deviceTypeValue,
			String data, byte[] userData) {

		// The device type int is mapped to a DeviceType with valueOf; data is passed as the raw
		// string.
		return conferenceListener.onOtherDeviceAccept(userId, DeviceType.valueOf(deviceTypeValue), data,
				bytesToString(userData));
	}

	/**
	 * 供jni调用，不要直接使用
	 */
	public int nativeCallbackRtcConferenceOnOtherDeviceReject(String userId, int deviceTypeValue,
			String data, int reason, byte[] userData) {

		// Same mapping as the accept variant, with the int reason forwarded unchanged.
		return conferenceListener.onOtherDeviceReject(userId, DeviceType.valueOf(deviceTypeValue), data,
				reason, bytesToString(userData));
	}

}
