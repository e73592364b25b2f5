/*
 * Connects an Android app to a native call-signalling library and to the video engine in the
 * io.agora.rtc package, through one shared object. Public call and conference methods check that a
 * client is attached and turn null strings into empty ones. They pack ids into JSON arrays and
 * access info into bytes, then forward everything to native methods that return 0 or a negative
 * code. Events come back through the nativeCallback methods, which decode byte payloads and hand
 * them to the RtcListener or the conference listener. The engine's own handler reports join,
 * decode and mute events, and init must return 0 before calls are placed.
 */
package com.melmetec.mstplib;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.jni.JniConfig;
import com.melmetec.mstplib.jni.JniContext;
import com.melmetec.mstplib.jni.JniHttpHelper;
import com.melmetec.mstplib.rtc.AudioOutputDevice;
import com.melmetec.mstplib.rtc.CallInfo;
import com.melmetec.mstplib.rtc.CallType;
import com.melmetec.mstplib.rtc.MediaType;
import com.melmetec.mstplib.rtc.RtcListener;
import com.melmetec.mstplib.rtc.VideoCanvas;
import com.melmetec.mstplib.rtcmodule.StringWrapper;
import com.melmetec.mstplib.rtcmodule.constant.RtcActionType;
import com.melmetec.mstplib.rtcmodule.listener.RtcAgoraConferenceListener;
import com.melmetec.mstplib.rtcmodule.util.CallInfoParser;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.SdkBackGround;
import com.melmetec.mstplib.util.SdkContext;
import com.melmetec.mstplib.util.Utils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds a single instance reached through getInstance. Engine state, view canvases and listener
 * references live in instance fields, so everything is lost when destroy clears the instance.
 */
public class RtcManager extends MstpModuleImpl {
    private static final String TAG = RtcManager.class.getSimpleName();

    /**
     * The shared instance. getInstance creates it on first use and clearRtcManager, called from
     * destroy, sets it back to null.
     */
    private static RtcManager mRtcManager = null;

    /**
     * The video engine. It is null until nativeCreateEngine succeeds and null again after
     * nativeDoleaveChannel or destroy, so the methods that use it either check for null first or
     * catch the exception from the call.
     */
    private RtcEngine mRtcEngine;

    /**
     * Receiver for one-to-one call events. While it is null, onRtcCallback and
     * nativeCallbackRtcUserJoinSuccess return -1 without notifying anyone, and the engine handler
     * skips its callbacks.
     */
    private RtcListener mListener;

    private SurfaceView mRemoteView = null;

    /**
     * Remote canvases keyed by MSTP ID, created in init. As a ConcurrentHashMap it lets
     * setMediaType iterate the values while setupRemoteVideoView writes the same entries back, and
     * it throws on a null key.
     */
    private Map<String, VideoCanvas> mRemoteVideoCanvases;

    /**
     * Canvas for the local camera. It is cached by getLocalVideo and replaced by
     * setupLocalVideoView, and setMediaType binds it to the engine again when switching to video.
     */
    private VideoCanvas mLocalVideoCanvas;

    /**
     * The last value passed to setAudioOutput. Nothing here reads the device back from the system.
     */
    private AudioOutputDevice mAudioOutputDevice;

    /**
     * Starts true and flips only when the engine's switchCamera returns 0.
     */
    private boolean mIsFrontCamera = true;

    private Context mContext;

    /**
     * Set only when nativeInit returns 0. A failed init can therefore be retried, while any init
     * after a successful one returns -700.
     */
    private boolean mIsInit = false;

    /**
     * Receiver for conference events. The conference callbacks below call it without a null check,
     * so it must be set through setRtcConferenceListener before they are delivered.
     */
    private RtcAgoraConferenceListener mRtcAgoraConferenceListener = null;

    /**
     * The microphone state the engine last accepted. muteMicphone sets it only after
     * muteLocalAudioStream returns 0, and nativeDoleaveChannel resets it to false.
     */
    private boolean mMuted = false;
    /**
     * Media type that createCall sends. It starts as AUDIO and is overwritten by setMediaType, and
     * by getMediaType whenever the current call has call info.
     */
    private MediaType mMediaType = MediaType.AUDIO;
    /**
     * Obtained from the client's context in init. setAudioOutput uses it to switch the
     * speakerphone on or off.
     */
    private AudioManager mAudioManager = null;
    private Timer mTimer;

    static {
        // Runs once when the class is loaded, before any native method here can run.
        // RtcNativeLoad.load() comes first, then the module library. destroy does not undo either
        // load.
        RtcNativeLoad.load();
        System.loadLibrary("rtcAgoraModule");
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private RtcManager() {

    }

    /**
     * Creates the instance on first use. After destroy has cleared the field, the next call
     * returns a new object whose init has not yet run.
     */
    public static RtcManager getInstance() {
        if (mRtcManager == null) {
            mRtcManager = new RtcManager();
        }
        return mRtcManager;
    }

    private native void nativeDestroy();

    private native void nativeProcessNotification(int type, String content);

    private native String nativeSdkVersion(long hdl);

    private native String nativeGetCurrentId(long hdl);

    private native float nativeGetCurrentQuality(long hdl);

    private native void nativeIterate(long hdl);

    private native boolean nativIsAutoTimeout(long hdl);

    private native void nativeSetAutoTimeout(long hdl, boolean value);

    private native void nativeSetTimeout(long hdl, int value);

    private native int nativeGetTimeout(long hdl);

    /**
     * Despite the native prefix this is plain Java. It returns the video engine library's own SDK
     * version string, so it works before init.
     */
    public static String nativeGetMediaEngineVersion() {
        return RtcEngine.getSdkVersion();
    }

    private native int nativeInit(String dir, UserInfo userInfo);

    private native int nativeSwitchCamera(long hdl);

    /**
     * Every native method that takes hdl is passed 0 by the calls in this class. The accessInfo
     * byte arrays come from Utils.convertFronStringtoByteArray.
     */
    private native int nativeCreateCall(long hdl, int callType, int mediaType, String calleeIds, String serviceType,
            String extra, byte[] accessInfo);

    private native int nativeEnableVideo(long hdl, String callId, boolean enableVideo, byte[] accessInfo);

    private native int nativeHangupCall(long hdl, String callId, byte[] accessInfo);

    private native int nativeJoinCall(long hdl, String callId, String extra, byte[] accessInfo);

    private native int nativeInviteUser(long hdl, String callId, String calleeIds, byte[] accessInfo);

    private native int nativeFinishCall(long hdl, String callId, byte[] accessInfo);

    private native int nativeKickoutUser(long hdl, String callId, String loserUserIds, byte[] accessInfo);

    private native int nativeSilenceUser(long hdl, String callId, String loserUserIds, boolean cancel,
            byte[] accessInfo);

    private native int nativeRejectCall(long hdl, String callId, String calleeId, byte[] accessInfo);

    private native int nativeAcceptCall(long hdl, String callId, String calleeId, String extra, byte[] accessInfo);

    private native int nativeJoinConference(long hdl, String callId, String extra);

    private native int nativeSetParam(long hdl, String type, String value);

    private native int nativeSetParamWithInt(long hdl, String type, int value);

    private native String nativeGetCallInfo(long hdl, String callId);

    private native void nativeSetRtcEventHandler();
    
    private native int nativeSetRtcConferenceEventHandler(boolean lister);

    private native int nativeOnSdkEvent(int type, String address, int data, byte[] optPara);

    private native int nativeOnSdkLoginSuccess(long hdl, String mstpId, int clientId, String serverIp);

    private native int nativeSetVideoDisplayView(long hdl, int displayType, Object view);

    private native int nativeMute(boolean value);

    private native boolean nativeIsMute();

    private native int nativeLeaveConference(long hdl, String callId);

    private native int nativeRejectConference(long hdl, String callId, String calleeId);

    private native int nativeAcceptConference(long hdl, String callId, String calleId, String extra);

    private native int nativeInviteUserToConference(long hdl, String callId, String inviteMstpIds);

    private native int nativeRemoveUserFromConference(long hdl, String callId, String loserMstpId);

    private native int nativeCreateConference(long hdl, byte[] accessInfo);

    private native int nativeModifyConference(long hdl, byte[] accessInfo);

    private native int nativeStartConference(long hdl, String conferenceId);

    private native int nativeFinishConference(long hdl, String conferenceId);

    private native int nativeDeafAll(long hdl, String conferenceId, boolean cancel);

    private native int nativeSilenceAll(long hdl, String conferenceId, boolean cancel, byte[] extra);

    private native int nativeDeafUser(long hdl, String conferenceId, String loserMstpId, boolean cancel);

    private native int nativeSilenceUserFromConference(long hdl, String conferenceId,
            String loserMstpId, boolean cancel, byte[] accessInfo);

    private native int nativeKickoutUserConference(long hdl, String conferenceId,
            String loserMstpIds, byte[] accessInfo);

    private native int nativeCancelConference(long hdl, String callId);

    /**
     * Fills the StringWrapper as an output parameter. Callers read the text only when the return
     * code is 0, as queryRtcCdr and updateCallToConference do with their own wrappers.
     */
    private native int nativeQueryConference(long hdl, long startTime, long endTime, String pageIndex,
            int cryptId, StringWrapper accessInfo);

    private native String nativeGetConfDetailInfo(long hdl, String rtcCallId);

    private native String nativeGetCurrentConferenceStatus(long hdl, String rtcCallId);

    private native int nativeLockConference(long hdl, String conferenceId, boolean lock);

    private native int nativeControlConferenceRecord(long hdl, String conferenceId, int redId, byte[] accessInfo);

    private native int nativeQueryConferenceRecords(long hdl, String callId, StringWrapper accessInfo);

    private native int nativeQueryRtcCdr(long hdl, int pageList, StringWrapper srcAddrList);

    private native int nativeDeleteRtcCdr(long hdl, String indexInfo);

	/**
	 * setAutoReject and isAutoReject use this session limit to express whether incoming calls are
	 * refused.
	 */
	private native int nativeSetSessionNum(int num);
    private native int nativeGetSessionNum();

    /**
     * 更新1v1点对点RTC呼叫为多人会议
     *
     * @param callId
     * @param conferenceId
     * @return
     */
    private native int nativeUpdateCallToConference(long hdl, String callId, StringWrapper conferenceId);

    /**
     * Returns true on API level 16 (Jelly Bean) or later, and false on anything older.
     */
    public static boolean isValidOsVersion() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }

        return false;
    }

    /**
     * 创建RTC渲染窗口
     *
     * @param context 上下文
     * @return 渲染窗口, null表示出错
     */
    public SurfaceView createRendererView(Context context) {
        // Returns null when no client is attached or when the context is null. Otherwise the
        // engine library creates the SurfaceView, which callers wrap in a VideoCanvas and pass to
        // the setup methods.
        if (mMstpClient == null) {
            return null;
        }

        if (context == null) {
            return null;
        }
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * 初始化
     *
     * @param client mstp客户端的实例
     * @return 0表示成功, <0表示出错
     */
    @Deprecated
    public int init(MstpClient client) {
        // super.init runs before the repeat guard, so even a second call that is rejected below
        // still passes the client to the base class.
        super.init(client);

        // -700 means an earlier init already returned 0. The fields set below are left untouched
        // in that case.
        if (mIsInit) {
            return -700;
            
        }

        mMstpClient = client;
        mContext = mMstpClient.getContext();
        mAudioManager = (AudioManager) mMstpClient.getContext().getSystemService(Context.AUDIO_SERVICE);

        // A new map on every accepted init, so canvases registered before a failed init are
        // dropped on the retry.
        mRemoteVideoCanvases = new ConcurrentHashMap<>();

        // Native library directory built from the package name. For example, package
        // com.example.app gives data/data/com.example.app/lib.
        String dir = "data/data/" + mMstpClient.getContext().getPackageName() + "/lib";
        // The device type and the context values reach native code before nativeInit, so they are
        // already in place when native initialisation reads them.
        nativeSetParamWithInt(0, "deviceType", SdkContext.getDeviceTypeValue());
        setContextParams();
        int ret = nativeInit(dir, client.getUserInfo());

        // Only a result of 0 marks the instance as initialised. Negative codes pass straight back
        // to the caller.
        if (ret == 0) {
            mIsInit = true;
        }
        return ret;
    }

    @Override
    public int commonInit() {
        // Pushes the client's config values into the native config store, then initialises the
        // HTTP helper with the user's info. It always returns 0.
        setConfigParams();
        JniHttpHelper.init(mMstpClient.getUserInfo());
        return 0;
    }

    @Override
    public void destroy() {
        // There is nothing to release when no client was ever attached, and the singleton is not
        // cleared in that case either.
        if (mMstpClient == null) {
            return;
        }
        // The native side is torn down first, then the engine. An exception from RtcEngine.destroy
        // is only logged, so clearRtcManager still runs.
        nativeDestroy();

        mRemoteView = null;

        try {
            RtcEngine.destroy();
            mRtcEngine = null;
        } catch (Exception e) {
            MstpLog.info("destroy() " + "destroy" + " Exception=");
        }

        // After this, getInstance builds a new object. The native libraries loaded by the static
        // block stay loaded.
        clearRtcManager();
    }

    private static void clearRtcManager() {
        mRtcManager = null;
    }

    @Override
    public int onSdkEvent(int eventType, String address, int data, String optPara) {
        MstpLog.info("RtcManager onSdkEvent eventType=" + eventType + ", subType=" + data + ", payload=" + optPara
                + "===2");
        // Event type 2 pushes all config values to native code again. Every event, handled or not,
        // returns 0.
        if (eventType == 2) {
            setConfigParams();
        }

        return 0;
    }

    @Override
    public int onBusinessCmdArrived(int type, int subType, String optPara) {
        // Only type 99 is forwarded. subType becomes the native notification type and the payload
        // is passed on unchanged. Every type returns 0.
        if (type == 99) {
            nativeProcessNotification(subType, optPara);
        }
        return 0;
    }

    /**
     * 处理MSTP消息
     *
     * @param type    消息类型
     * @param content 消息内容，json
     */
    @Override
    public int onMstpBusinessCmdArrived(int type, String content) {
        MstpLog.info("RtcManager onMstpBusinessCmdArrived mstpBusinessType=" + type + ", payload=" + content);

        // The content is always parsed as a JSON object, but receivedMessageType is read only for
        // type 1. For any other type it stays -1 and nothing is forwarded.
        JSONObject json = JSONObject.parseObject(content);
        int receivedMessageType = -1;
        if (type == 1) {
            receivedMessageType = json.getIntValue("receivedMessageType");
        }
        // Message type 1798 forwards its data field to native code as notification 105. A missing
        // data field is sent as an empty string.
        if (receivedMessageType == 1798) {
            String data = json.getString("data");
            data = (data == null) ? "" : data;
            MstpLog.info("RtcManager onMstpBusinessCmdArrived mstpBusinessType   TEST=" + type + ", payload=" + content);
            nativeProcessNotification(105, data);
        }

        return 0;
    }

    /**
     * 设置各类配置项
     */
    private void setConfigParams() {
        // Copies a fixed set of numbered client config entries into the native config store kept
        // for the current MSTP ID, in the order shown. A missing entry becomes an empty string, so
        // native code always receives a non-null value. A new key needs its own read, default and
        // write triple.
        String value;

        value = mMstpClient.getConfig(0);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(0, value);

        value = mMstpClient.getConfig(1);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(1, value);

        value = mMstpClient.getConfig(34);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(34, value);

        value = mMstpClient.getConfig(8);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(8, value);

        value = mMstpClient.getConfig(11);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(11, value);

        value = mMstpClient.getConfig(12);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(12, value);

        value = mMstpClient.getConfig(15);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(15, value);

        value = mMstpClient.getConfig(16);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(16, value);

        value = mMstpClient.getConfig(30);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(30, value);

        value = mMstpClient.getConfig(31);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(31, value);

        value = mMstpClient.getConfig(101);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(101, value);

        value = mMstpClient.getConfig(102);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(102, value);

        value = mMstpClient.getConfig(18);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(18, value);

        value = mMstpClient.getConfig(17);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(17, value);

        value = mMstpClient.getConfig(103);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(103, value);

        value = mMstpClient.getConfig(33);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(33, value);

        value = mMstpClient.getConfig(35);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(35, value);

        value = mMstpClient.getConfig(37);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(37, value);

        value = mMstpClient.getConfig(38);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(38, value);

        value = mMstpClient.getConfig(40);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(40, value);

        value = mMstpClient.getConfig(41);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(41, value);

        value = mMstpClient.getConfig(42);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(42, value);

        value = mMstpClient.getConfig(43);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(43, value);

        value = mMstpClient.getConfig(44);
        value = (value == null) ? "" : value;
        JniConfig.getInstance(mMstpClient.getMstpId()).setConfig(44, value);
    }

    private void setContextParams() {
        // Passes the device OS, OS version, capability, model and manufacturer, then the log
        // database path, log path and log level, into the native context under numeric keys. init
        // calls this just before nativeInit.
        JniContext.getInstance().setContext(1, SdkBackGround.getDeviceOs());
        JniContext.getInstance().setContext(3,
                SdkBackGround.getDeviceOsVersion());
        JniContext.getInstance().setContext(5,
                SdkBackGround.getDeviceCapability());
        JniContext.getInstance().setContext(4, SdkBackGround.getDeviceModel());
        JniContext.getInstance().setContext(6,
                SdkBackGround.getManufactory());

        JniContext.getInstance().setContext(9, MstpLog.getDbPath());
        JniContext.getInstance().setContext(11, MstpLog.getLogPath());
        JniContext.getInstance().setContext(10, MstpLog.getLogLevel());
    }

    /**
     * Package-private access to the client attached by init.
     */
    MstpClient getMstpClient() {
        return mMstpClient;
    }

    /**
     * 获取当前Rtc callId
     *
     * @return
     */
    public String getCallId() {
        if (mMstpClient == null) {
            return null;
        }

        // Returns the id of the current call as native code tracks it. getCallType, getMediaType
        // and the engine's join callbacks all build on this value.
        return nativeGetCurrentId(0);
    }

    /**
     * 获取RTC回调监听接口
     *
     * @return 监听接口, 若为null表示无监听接口
     */
    public RtcListener getRtcListener() {
        if (mMstpClient == null) {
            return null;
        }

        // Returns the listener last set, or null when no client is attached, even if a listener
        // was stored.
        return mListener;
    }

    /**
     * 设置RTC回调监听接口
     *
     * @param listener 监听接口
     */
    public void setRtcListener(RtcListener listener) {
        if (mMstpClient == null) {
            return;
        }

        // Ignored entirely when no client is attached, so a listener set before init is not kept.
        mListener = listener;

        // The native event handler is registered only for a non-null listener. Passing null just
        // clears the field, after which onRtcCallback returns -1.
        if (listener != null) {
            nativeSetRtcEventHandler();
        }
    }

    /**
     * 设置RTC回调监听接口
     *
     * @param listener 监听接口
     */
    public void setRtcConferenceListener(RtcAgoraConferenceListener listener) {
        // Unlike setRtcListener, this has no client check. Native code is told whether a
        // conference listener now exists, so passing null switches that delivery off.
        mRtcAgoraConferenceListener = listener;

        nativeSetRtcConferenceEventHandler((listener != null));

    }

    /**
     * 获取呼叫类型
     *
     * @return 呼叫类型
     */
    public CallType getCallType() {
        if (mMstpClient == null) {
            return null;
        }

        // Looks up the current call. The result is null when there is no call id or when native
        // code has no info for it.
        CallInfo callInfo = getCallInfo(getCallId());
        if (callInfo == null) {
            return null;
        }

        return callInfo.getCallType();
    }

    /**
     * 获取媒体类型
     *
     * @return 媒体类型
     */
    public MediaType getMediaType() {
        if (mMstpClient == null) {
            return null;
        }

        CallInfo callInfo = getCallInfo(getCallId());
        if (callInfo == null) {
            return null;
        }
        // Side effect: the current call's media type is stored in mMediaType, and the next
        // createCall sends it. When there is no call info, the stored value is left alone.
        mMediaType = callInfo.getMediaType();

        return mMediaType;
    }

    /**
     * @param callId     呼叫id，创建呼叫时由createCall，呼叫回调或接受呼叫是获得
     * @param accessInfo 提供给开发者扩展使用。此参数不为需要特殊处理，保持默认即可
     * @return 0:调用接口成功, <0：接口调用错误
     * @brief 使能视频传播
     */
    public int enableVideo(String callId, String accessInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        // An empty call id gives -201. A null accessInfo is then replaced with an empty string
        // before conversion, and -116 means the conversion returned null.
        if (TextUtils.isEmpty(callId)) {
            return -201;
        }

        accessInfo = accessInfo == null ? "" : accessInfo;
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);
        if (info == null) {
            return -116;
        }

        // The true flag asks native code to switch video on for this call.
        // nativeDisableVideo(String, String) sends false through the same native method.
        return nativeEnableVideo(0, callId, true, info);
    }

    /**
     * @return 0:调用接口成功, <0：接口调用错误
     * @brief 使能视频传播
     */
    private int nativeEnableVideoJni() {
        // Toggles video directly on the engine, bypassing native signalling. It returns -601 when
        // the engine throws, which includes a null mRtcEngine, because the NullPointerException is
        // also caught.
        int ret = -601;
        try {
            ret = mRtcEngine.enableVideo();
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * @param callId     呼叫id，创建呼叫时由createCall，呼叫回调或接受呼叫是获得
     * @param accessInfo 提供给开发者扩展使用。此参数不为需要特殊处理，保持默认即可
     * @return 0:调用接口成功, <0：接口调用错误
     * @brief 禁止视频传播
     */
    public int nativeDisableVideo(String callId, String accessInfo) {
        // Same checks and error codes as enableVideo, but passes false, so native code switches
        // video off for the call.
        if (mMstpClient == null) {
            return -701;
        }

        if (TextUtils.isEmpty(callId)) {
            return -201;
        }

        accessInfo = accessInfo == null ? "" : accessInfo;
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);
        if (info == null) {
            return -116;
        }

        return nativeEnableVideo(0, callId, false, info);
    }

    /**
     * @return 0:调用接口成功, <0：接口调用错误
     * @brief 禁止视频传播
     */
    private int nativeDisableVideo() {
        // Engine-level counterpart of nativeEnableVideoJni. Any exception, including a null
        // engine, yields -601.
        int ret = -601;
        try {
            ret = mRtcEngine.disableVideo();
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * 获取呼叫信息
     *
     * @param callId 呼叫id，创建呼叫时由createCall，呼叫回调或接受呼叫是获得
     * @return 呼叫信息, null表示无
     */
    public CallInfo getCallInfo(String callId) {
        if (mMstpClient == null) {
            return null;
        }

        if (TextUtils.isEmpty(callId)) {
            return null;
        }

        // Native code returns the call info as a string, or null when it has none. CallInfoParser
        // builds the CallInfo from that string and the id.
        String callInfo = nativeGetCallInfo(0, callId);
        if (callInfo == null) {
            return null;
        }

        return CallInfoParser.parse(callInfo, callId);
    }

    /**
     * Sets whether the engine's default audio route is the speakerphone, and returns -701 without
     * an engine. nativeCreateEngine passes false right after creating the engine.
     */
    private int setDefaultAudioOutput(boolean audioDevice) {
        if (mRtcEngine == null) {
            return -701;
        }
        return mRtcEngine.setDefaultAudioRoutetoSpeakerphone(audioDevice);
    }

    /**
     * 获取当前声音输出设备
     *
     * @return 当前声音输出设备, null表示无
     */
    public AudioOutputDevice getAudioOutput() {
        if (mMstpClient == null) {
            return null;
        }

        // Returns the value last given to setAudioOutput, or null if it was never called.
        return mAudioOutputDevice;
    }

    /**
     * 设置当前声音输出设备
     *
     * @param defaultAudioOutput 当前声音输出设备
     * @return 0表示成功, <0表示出错
     */
    public int setAudioOutput(AudioOutputDevice defaultAudioOutput) {
        if (mMstpClient == null) {
            return -701;
        }

        mAudioOutputDevice = defaultAudioOutput;
        // The speakerphone is turned on for every device except HANDRSET, so a null device also
        // turns it on. The result is always 0 once a client is attached.
        mAudioManager.setSpeakerphoneOn(mAudioOutputDevice != AudioOutputDevice.HANDRSET);

        return 0;
    }

    public VideoCanvas getLocalVideo() {
        if (mMstpClient == null) {
            return null;
        }
        // The cached canvas is reused only when it belongs to the current MSTP ID. Otherwise a
        // fresh renderer view is wrapped and replaces it; that view is null when
        // createRendererView returns null.
        if (mLocalVideoCanvas != null
                && !TextUtils.isEmpty(mLocalVideoCanvas.getMstpId())
                && mLocalVideoCanvas.getMstpId().equals(mMstpClient.getMstpId())) {
            return mLocalVideoCanvas;
        }
        mLocalVideoCanvas = new VideoCanvas(createRendererView(mMstpClient.getContext()), mMstpClient.getMstpId());

        return mLocalVideoCanvas;
    }

    /**
     * 设置本地视频View
     *
     * @param localVideoCanvas 本地视频canvas
     * @return 0表示成功, <0表示出错
     */
    public synchronized int setupLocalVideoView(VideoCanvas localVideoCanvas) {
        if (mMstpClient == null) {
            return -701;
        }

        // The canvas is stored even when the engine is missing or the canvas is null, so
        // setMediaType can bind it later when video is switched on.
        mLocalVideoCanvas = localVideoCanvas;

        // Binding happens only when both the engine and the canvas exist. In every other case the
        // call still returns 0.
        if (mRtcEngine != null && localVideoCanvas != null) {
            mRtcEngine.setupLocalVideo(new io.agora.rtc.video.VideoCanvas(mLocalVideoCanvas.getSurfaceView()));
        }
        return 0;
    }

    /**
     * 获取远端视频View
     *
     * @param mstpId 指定用户MSTP ID
     * @return 远端视频View, null表示无
     */
    public VideoCanvas getRemoteVideo(String mstpId) {
        if (mMstpClient == null) {
            return null;
        }

        // Only canvases registered with a non-empty id can be found. A null mstpId makes the
        // ConcurrentHashMap throw a NullPointerException.
        if (mRemoteVideoCanvases.containsKey(mstpId)) {
            return mRemoteVideoCanvases.get(mstpId);
        }

        return null;
    }

    /**
     * 设置远端视频View
     *
     * @param remoteVideoCanvas 远端视频canvas
     * @return 0表示成功, <0表示出错
     */
    public synchronized int setupRemoteVideoView(VideoCanvas remoteVideoCanvas) {
        if (mMstpClient == null) {
            return -701;
        }

        // -201 for a null canvas, before the map or the engine is touched.
        if (remoteVideoCanvas == null) {
            return -201;
        }

        // A canvas with an empty id is still bound to the engine below but is not remembered, so
        // setMediaType will not bind it again.
        if (!TextUtils.isEmpty(remoteVideoCanvas.getMstpId())) {
            mRemoteVideoCanvases.put(remoteVideoCanvas.getMstpId(), remoteVideoCanvas);
        }

        // makeUid parses the id as a long, so while an engine exists the canvas id must be
        // numeric; an empty id makes Long.parseLong throw. RENDER_MODE_HIDDEN fills the view.
        if (mRtcEngine != null) {
            mRtcEngine.setupRemoteVideo(new io.agora.rtc.video.VideoCanvas(remoteVideoCanvas.getSurfaceView(),
                    io.agora.rtc.video.VideoCanvas.RENDER_MODE_HIDDEN, makeUid(remoteVideoCanvas.getMstpId())));
        }

        return 0;
    }

    /**
     * 判断是否静音
     *
     * @return 是否静音
     */
    public boolean isMuteMicphone() {
        if (mMstpClient == null) {
            return false;
        }

        // Reports mMuted, which changes only after the engine accepted a mute. It is false when no
        // client is attached.
        return mMuted;
    }

    /**
     * 静音
     *
     * @param mute 是否静音
     * @return 0表示成功, <0表示出错
     */
    public int muteMicphone(boolean mute) {
        if (mMstpClient == null) {
            return -701;
        }

        // The field is read once, so the null check and the mute call use the same engine even if
        // the field changes meanwhile.
        RtcEngine engine = mRtcEngine;
        if (engine == null) {
            return -600;
        }
        int ret = engine.muteLocalAudioStream(mute);
        MstpLog.info("muteMicphone() " + "muteLocalAudioStream" + " ret=" + ret);
        // An engine error is reported as -601, and a missing engine as -600 above. mMuted is
        // updated only after success.
        if (ret != 0) {
            return -601;
        }
        mMuted = mute;

        return 0;
    }

    /**
     * 静音本地视频
     *
     * @param mute 是否禁止本地视频
     * @return 0表示成功, <0表示出错
     */
    public int muteLocalVideoStream(boolean mute) {
        if (mMstpClient == null) {
            return -701;
        }

        if (mRtcEngine == null) {
            return -600;
        }

        // The preview stops when muting and restarts when unmuting. Its result is only logged.
        int ret = mute ? mRtcEngine.stopPreview() : mRtcEngine.startPreview();
        MstpLog.info("muteLocalVideoStream() " + "muteLocalAudioStream" + " ret=" + ret);

        // The result of muteLocalVideoStream is ignored. The method returns whatever
        // enableLocalVideo returns, with the opposite flag.
        mRtcEngine.muteLocalVideoStream(mute);

        ret = mRtcEngine.enableLocalVideo(!mute);

        return ret;
    }

    /**
     * 禁止接收所有远端视频
     *
     * @param mute 是否禁止远端视频
     * @return 0表示成功, <0表示出错
     */
    public int muteAllRemoteVideoStream(boolean mute) {
        if (mMstpClient == null) {
            return -701;
        }

        if (mRtcEngine == null) {
            return -600;
        }

        // The engine's return value is passed through unchanged, and only logged here.
        int ret = mRtcEngine.muteAllRemoteVideoStreams(mute);
        MstpLog.info("muteAllRemoteVideoStream() " + "muteAllRemoteVideoStream" + " ret=" + ret);

        return ret;
    }

    /**
     * 设置远端视讯展示模式 By Agora SDK
     * @param mstpId 对方MSTP ID
     * @param mode 取值:[1,2] PS: 1、RENDER_MODE_HIDDEN ：优先保证视窗被填满。视频尺寸等比缩放，可能会有部分被截减
     *                              2、RENDER_MODE_FIT:优先保证视频内容全部显示。视频尺寸等比缩放，视窗未被填满的地方以黑色像素填充 
     * @return < 0 失败, 0 成功
     */
    public   int setRemoteRenderMode(String mstpId, int mode) {
        // The id is parsed before the engine and mode checks, so a non-numeric id throws even when
        // the engine is null.
        int uid = getAgoraUid(mstpId);
        if(mRtcEngine == null) {
            MstpLog.info("setRemoteRenderMode() mRtcEngine is null");
            return -1;
        }
        // Only modes 1 and 2 are accepted, and any other value returns -2. A missing engine
        // returns -1 here, not the -600 the mute methods use.
        if( mode > 2 || mode < 1 ) {
            MstpLog.info("setRemoteRenderMode() mode is not valid value is:" + mode);
            return -2;
        }
        return mRtcEngine.setRemoteRenderMode(uid, mode);
    }

    /**
     * 设置本地视讯展示模式 By Agora SDK
     * @param mode 取值:[1,2] PS: 1、RENDER_MODE_HIDDEN ：优先保证视窗被填满。视频尺寸等比缩放，可能会有部分被截减
     *                              2、RENDER_MODE_FIT:优先保证视频内容全部显示。视频尺寸等比缩放，视窗未被填满的地方以黑色像素填充
     * @return < 0 失败, 0 成功
     */
    public   int setLocalRenderMode(int mode) {
        // Same checks as setRemoteRenderMode, without an id: -1 without an engine, -2 for a mode
        // outside 1 to 2.
        if (mRtcEngine == null) {
            MstpLog.info("setLocalRenderMode() mRtcEngine is null");
            return -1;
        }
        if( mode > 2 || mode < 1 ) {
            MstpLog.info("setLocalRenderMode() mode is not valid value is:" + mode);
            return -2;
        }
        return mRtcEngine.setLocalRenderMode(mode);
    }

    /**
     * mstpid 是64位, 而sdk的uid只支持到32位, 所以这里只取其低28位进行转换
     * @param mstpId
     * @return
     */
    private int getAgoraUid(String mstpId) {
        // Keeps the low 28 bits. For example, 268435461 (0x10000005) gives uid 5, and the result
        // is always a non-negative int. The arithmetic matches makeUid.
        long id = Long.parseLong(mstpId);
        return (int) (id & 0xFFFFFFF);
    }

    /**
     * 是否关闭来话
     *
     * @return true表示关闭, false表示开启
     */
    public boolean isAutoReject() {
        if (mMstpClient == null) {
            return false;
        }

        boolean autoReject = true;

        // Reports auto reject only when the native session limit is exactly 1, which is the value
        // setAutoReject(true) writes.
        if (nativeGetSessionNum() != 1) {
            autoReject = false;
        }

        return autoReject;
    }

    /**
     * 设置关闭或者开启来话
     *
     * @param autoReject true表示关闭, false表示开启
     */
    public void setAutoReject(boolean autoReject) {
        if (mMstpClient == null) {
            return;
        }


        // true limits native sessions to 1 and false allows 10. These are the only two values this
        // class writes.
        int num = 1;
        if (!autoReject) {
            num = 10;
        }
        nativeSetSessionNum(num);
    }

    public boolean isAutoTimeout() {
        if (mMstpClient == null) {
            return false;
        }

        // A direct read of the native auto-timeout flag. It is false when no client is attached.
        return nativIsAutoTimeout(0);
    }

    public void setTimeout(int timeout) {
        if (mMstpClient == null) {
            return;
        }

        // The value goes to native code unchecked. The result is read back through getTimeout,
        // which returns -701 without a client.
        nativeSetTimeout(0, timeout);
    }

    public int getTimeout() {
        if (mMstpClient == null) {
            return -701;
        }

        return nativeGetTimeout(0);
    }

    public void setAutoTimeout(boolean value) {
        if (mMstpClient == null) {
            return;
        }

        nativeSetAutoTimeout(0, value);
    }

    /**
     * 发起呼叫
     *
     * @param calleeId   被叫号码
     * @param serviceId  点对点呼叫的业务类型
     * @param accessInfo 提供给开发者扩展使用。此参数不为需要特殊处理，保持默认即可
     * @return 0:调用接口成功, <0：接口调用错误
     */
    final public int createCall(String calleeId, String serviceId, String businessId, String accessInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        // The single-callee form requires a logged-in client (-220). It then rejects an empty
        // callee or the user's own id (-201) before delegating.
        if (!mMstpClient.getIsLogin()) {
            return -220;
        }

        if (TextUtils.isEmpty(calleeId) || calleeId.equals(getMstpId())) {
            return -201;
        }
        // The callee is wrapped in a one-element list and sent as a P2P_CALL.
        List<String> calleeIds = new ArrayList<String>(1);
        calleeIds.add(calleeId);

        return createCall(CallType.P2P_CALL, calleeIds, serviceId, businessId, accessInfo);
    }

    /**
     * 发起呼叫
     *
     * @param calltype   呼叫类型
     * @param calleeIds  被叫MSTP ID列表
     * @param serviceId  点对点呼叫的业务类型
     * @param accessInfo 提供给开发者扩展使用。此参数不为需要特殊处理，保持默认即可
     * @return 0:调用接口成功, <0：接口调用错误
     */
    public int createCall(CallType calltype, List<String> calleeIds, String serviceId, String businessId,
            String accessInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        // mMediaType was chosen earlier by setMediaType or getMediaType. This list form does not
        // check login, unlike the single-callee form.
        if (calleeIds == null || calltype == null || mMediaType == null) {
            return -201;
        }

        serviceId = serviceId == null ? "" : serviceId;
        businessId = businessId == null ? "" : businessId;
        accessInfo = accessInfo == null ? "" : accessInfo;
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);
        if (info == null) {
            return -116;
        }

        // Callee ids are sent as JSON array text, for example ["1001","1002"]. An empty list
        // becomes [] and is still passed on.
        JSONArray calleeJA = new JSONArray();
        for (String calleeItem : calleeIds) {
            calleeJA.add(calleeItem);
        }

        return nativeCreateCall(0, calltype.value(), mMediaType.value(), calleeJA.toString(), serviceId, businessId,
                info);
    }

    /**
     * Joins the engine channel directly. It returns -601 when the engine throws or is null.
     */
    private int nativeDoJoinChannel(final String channel, final String key,
            final String info, int uid) {
        int ret = -601;
        try {
            ret = mRtcEngine.joinChannel(channel, key, info, uid);
        } catch (Exception e) {
        }
        return ret;
    }

    private int nativeDoleaveChannel() {
        int ret;
        try {
            // Leaving also destroys the engine and clears the field, so a later join needs a new
            // engine from nativeCreateEngine. If leaveChannel throws, destroy is skipped and the
            // field is kept.
            ret = mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        } catch (Exception e) {
            ret = -601;
        }

        // Reset whether or not the leave succeeded, so isMuteMicphone reports false afterwards.
        mMuted = false;

        return ret;
    }

    /**
     * 切换前后摄像头
     *
     * @return 0表示成功, <0表示出错
     */
    public int switchCamera() {
        if (mMstpClient == null) {
            return -701;
        }

        MstpLog.debug("switchCamera");

        // Without an engine this returns -600. The result of the engine's switchCamera is returned
        // unchanged.
        if (mRtcEngine != null) {
            int ret = mRtcEngine.switchCamera();

            if (ret == 0) {
                mIsFrontCamera = !mIsFrontCamera;
            }

            return ret;
        } else {
            return -600;
        }
    }

    /**
     * 设置媒体类型
     *
     * @param mediaType
     * @return 0表示成功, <0表示出错
     */
    public int setMediaType(MediaType mediaType) {
        if (mMstpClient == null) {
            return -701;
        }

        // A null mediaType throws a NullPointerException when value() is called. The int overload
        // does the work.
        return setMediaType(mediaType.value());
    }

    /**
     * 设置媒体类型, 并按类型开启或关闭视频
     *
     * @param mediaType 媒体类型取值
     * @return
     */
    private int setMediaType(int mediaType) {
        // mMediaType is updated before the engine check, so even when this returns -600 the new
        // type is kept for the next createCall.
        mMediaType = MediaType.valueOf(mediaType);
        int ret = -1;

        if (mRtcEngine != null) {
            // Video turns the engine's video on and binds the local canvas and every stored remote
            // canvas again. Both directions are then unmuted, and the result is enableVideo's
            // return value.
            if (mMediaType == MediaType.VIDEO) {// 视频
                ret = mRtcEngine.enableVideo();

                setupLocalVideoView(mLocalVideoCanvas);

                // 刷新surfaceview
                for (VideoCanvas video : mRemoteVideoCanvases.values()) {
                    setupRemoteVideoView(video);
                }

                mRtcEngine.muteLocalVideoStream(false);
                mRtcEngine.muteAllRemoteVideoStreams(false);
            } else { // 语音
                // Audio mutes both directions before switching video off. The result is
                // disableVideo's return value.
                mRtcEngine.muteLocalVideoStream(true);
                mRtcEngine.muteAllRemoteVideoStreams(true);
                ret = mRtcEngine.disableVideo();
            }
        } else {
            return -600;
        }

        MstpLog.info("setMediaType ret=%d", ret);
        return ret;
    }

    // 由声网uid还原mstpId: 保留自身mstpId低28位以上的高位, 与uid合并
    private String makeMstpId(int uid) {
        // For example, own id 268435461 (0x10000005) keeps 268435456 as its high part, so uid 1
        // becomes 268435457. The result matches the remote id only when it shares those high bits
        // and the uid lies in 0 to 0x0FFFFFFF.
        long longMstpIdLow = Long.parseLong(getMstpId());
        long longMstpIdHigh = longMstpIdLow & ~0xFFFFFFFL;
        return String.valueOf(longMstpIdHigh | uid);
    }

    // 由64位mstpId得到声网uid: 取低28位
    private int makeUid(String mstpId) {
        // Used as the engine uid when binding a remote canvas. For example, "268435457" gives 1. A
        // non-numeric id makes Long.parseLong throw.
        long id = Long.parseLong(mstpId);
        return (int) (id & 0xFFFFFFF);
    }

    private int nativeCreateEngine(String key) {
        int ret = 0;
        MstpLog.info("RtcStateMachine " + "nativeCreateEngine" + " vendorKey");
        try {
            // The handler turns engine uids back into MSTP ids with makeMstpId and forwards join,
            // user-joined, first-decoded-frame and video-mute events to mListener. The first
            // decoded frame also goes to the conference listener. The other overrides only call
            // the base handler.
            mRtcEngine = RtcEngine.create(mContext, key, new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    if (mListener != null) {
                        // Reports the call id native code currently tracks, not the channel name,
                        // and passes null as the extra info.
                        mListener.onJoinSuccess(getCallId(), null);
                    }
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {
                    if (mListener != null) {
                        mListener.onUserJoinSuccess(getCallId(), makeMstpId(uid), null);
                    }
                }

                @Override
                public synchronized void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                    if (mListener != null) {
                        mListener.onFirstRemoteVideoDecoded(makeMstpId(uid), width, height);
                    }
                    if (mRtcAgoraConferenceListener != null) {
                        mRtcAgoraConferenceListener.onFirstRemoteVideoDecoded(makeMstpId(uid), width, height);
                    }
                }

                @Override
                public void onUserMuteVideo(int uid, boolean muted) {
                    if (mListener != null) {
                        mListener.onUserMuteVideo(makeMstpId(uid), muted);
                    }
                }

                @Override
                public void onConnectionInterrupted() {
                    super.onConnectionInterrupted();
                }

                @Override
                public void onLeaveChannel(RtcStats stats) {
                    super.onLeaveChannel(stats);
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    super.onUserOffline(uid, reason);
                }

                @Override
                public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                    super.onRejoinChannelSuccess(channel, uid, elapsed);
                }

                @Override
                public void onConnectionLost() {
                    super.onConnectionLost();
                }
            });
        } catch (Exception e) {
            // When creation throws, the error is logged and -601 returned. The default audio route
            // is then left untouched.
            MstpLog.error(e.toString());
            return -601;
        }

        // Makes the earpiece rather than the speakerphone the default route. This runs before the
        // result is checked, and setDefaultAudioOutput returns -701 itself if the engine is null.
        setDefaultAudioOutput(false);

        // The result is 0 only when an engine now exists.
        ret = mRtcEngine == null ? -601 : ret;

        return ret;
    }

    /**
     * 拒绝呼叫
     *
     * @param callId   呼叫号码
     * @param mstpId   拒绝呼叫用户的MSTP ID
     * @param sendInfo 携带信息
     * @return 错误码
     */
    public int rejectCall(String callId, String mstpId, String sendInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        // Both the call id and the rejecting user's id are required, and either one empty gives
        // -201.
        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(mstpId)) {
            return -201;
        }

        // sendInfo is carried as the access-info bytes. A null value becomes empty, and -116 means
        // the conversion returned null.
        sendInfo = sendInfo == null ? "" : sendInfo;
        byte[] info = Utils.convertFronStringtoByteArray(sendInfo);
        if (info == null) {
            return -116;
        }

        return nativeRejectCall(0, callId, mstpId, info);
    }

    /**
     * 接受呼叫
     *
     * @param callId          呼叫号码
     * @param mstpId          接受者的MSTP ID
     * @param ServiceTypeName 业务类型名
     * @param groupName       群组名
     * @return 错误码
     */
    public int acceptCall(String callId, String mstpId, String ServiceTypeName, String groupName) {
        if (mMstpClient == null) {
            return -701;
        }

        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(mstpId)) {
            return -201;
        }

        // ServiceTypeName is sent as the extra string. groupName is the one converted to bytes and
        // passed in the access-info position.
        ServiceTypeName = ServiceTypeName == null ? "" : ServiceTypeName;
        groupName = groupName == null ? "" : groupName;

        byte[] info = Utils.convertFronStringtoByteArray(groupName);
        if (info == null) {
            return -116;
        }

        return nativeAcceptCall(0, callId, mstpId, ServiceTypeName, info);
    }

    /**
     * 结束呼叫
     *
     * @param callId     呼叫id
     * @param accessInfo 提供给开发者扩展使用。此参数不为需要特殊处理，保持默认即可
     * @return 0:调用接口成功, <0：接口调用错误
     */
    public int hangupCall(String callId, String accessInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        if (TextUtils.isEmpty(callId)) {
            return -201;
        }

        // Null access info becomes empty, and -116 means the conversion returned null before
        // native hangup runs.
        accessInfo = accessInfo == null ? "" : accessInfo;
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);
        if (info == null) {
            return -116;
        }

        return nativeHangupCall(0, callId, info);
    }

    /**
     * 加入呼叫
     *
     * @param callId           需要加入的群组呼叫号码
     * @param serverVendorType Vendor类型
     * @param accessInfo       提供给开发者扩展使用
     * @return 0:调用接口成功, <0：接口调用错误
     */
    public int joinCall(String callId, String serverVendorType, String accessInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        if (TextUtils.isEmpty(callId)) {
            return -201;
        }

        // serverVendorType is sent as the extra string and access info as bytes. Null values
        // become empty strings first.
        serverVendorType = serverVendorType == null ? "" : serverVendorType;
        accessInfo = accessInfo == null ? "" : accessInfo;
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);
        if (info == null) {
            return -116;
        }

        return nativeJoinCall(0, callId, serverVendorType, info);
    }

    /**
     * 邀请其他用户加入RTC通话
     *
     * @param callId     呼叫id
     * @param mstpId     加入用户的MSTP ID
     * @param accessInfo 邀请时发给用户的接入信息
     * @return 0表示成功, <0表示出错
     */
    final public int inviteUserToCall(String callId, String mstpId, String accessInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        if (!mMstpClient.getIsLogin()) {
            return -220;
        }

        // Besides empty ids, inviting the user's own MSTP ID is rejected with -201.
        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(mstpId) || getMstpId().equals(mstpId)) {
            return -201;
        }

        // accessInfo is converted here only to check it. The list form converts it again after
        // replacing null with an empty string.
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);
        if (info == null) {
            return -116;
        }

        // The single id is wrapped in a one-element list and passed to the list form.
        List<String> calleeIds = new ArrayList<String>(1);
        calleeIds.add(mstpId);

        return inviteUserToCall(callId, calleeIds, accessInfo);
    }

    /**
     * 邀请其他用户加入RTC通话
     *
     * @param callId
     * @param mstpIds    加入用户的MSTP ID列表
     * @param accessInfo 邀请时发给用户的接入信息
     * @return 0表示成功, <0表示出错
     */
    final public int inviteUserToCall(String callId, List<String> mstpIds, String accessInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        // Only the list itself must be non-null. An empty list is sent as [].
        if (TextUtils.isEmpty(callId) || mstpIds == null) {
            return -201;
        }

        accessInfo = accessInfo == null ? "" : accessInfo;
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);
        if (info == null) {
            return -116;
        }

        // Ids are sent as JSON array text, for example ["1001"].
        JSONArray inviteMstpIdsJA = new JSONArray();
        for (String mstpId : mstpIds) {
            inviteMstpIdsJA.add(mstpId);
        }

        return nativeInviteUser(0, callId, inviteMstpIdsJA.toString(), info);
    }

    /**
     * 结束呼叫
     *
     * @param callId     呼叫id
     * @param accessInfo 提供给开发者扩展使用。此参数不为需要特殊处理，保持默认即可
     * @return 0表示成功, <0表示出错
     */
    final public int finishCall(String callId, String accessInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        if (TextUtils.isEmpty(callId)) {
            return -201;
        }

        // Same checks as hangupCall, but the call id goes to native finishCall instead.
        accessInfo = accessInfo == null ? "" : accessInfo;
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);
        if (info == null) {
            return -116;
        }

        return nativeFinishCall(0, callId, info);
    }

    /**
     * 踢出呼叫
     *
     * @param callId     呼叫id
     * @param mstpId     被踢出用户的MSTP ID
     * @param accessInfo 提供给开发者扩展使用。此参数不为需要特殊处理，保持默认即可
     * @return 0表示成功, <0表示出错
     */
    final public int kickoutUserOfCall(String callId, String mstpId, String accessInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(mstpId)) {
            return -201;
        }

        accessInfo = accessInfo == null ? "" : accessInfo;
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);
        if (info == null) {
            return -116;
        }

        // A single id is wrapped in a JSON array, so "1001" is sent as ["1001"].
        JSONArray loserJa = new JSONArray();
        loserJa.add(mstpId);

        MstpLog.debug("callId=" + callId);
        MstpLog.debug("loserJa=" + loserJa);

        return nativeKickoutUser(0, callId, loserJa.toJSONString(), info);
    }

    /**
     * 允许指定用户讲话
     *
     * @param callId     呼叫id
     * @param mstpId     用户的MSTP ID
     * @param accessInfo 提供给开发者扩展使用。此参数不为需要特殊处理，保持默认即可
     * @return 0表示成功, <0表示出错
     */
    final public int enableUserSpeak(String callId, String mstpId, String accessInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(mstpId)) {
            return -201;
        }

        accessInfo = accessInfo == null ? "" : accessInfo;
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);
        if (info == null) {
            return -116;
        }

        JSONArray loserJa = new JSONArray();
        loserJa.add(mstpId);

        MstpLog.debug("callId=" + callId);
        MstpLog.debug("loserJa=" + loserJa);

        // enableUserSpeak passes false as the cancel flag, while disableUserSpeak passes true
        // through the same native method.
        return nativeSilenceUser(0, callId, loserJa.toJSONString(), false, info);
    }

    /**
     * 禁止指定用户讲话
     *
     * @param callId     呼叫id
     * @param mstpId     用户的MSTP ID
     * @param accessInfo 提供给开发者扩展使用。此参数不为需要特殊处理，保持默认即可
     * @return 0表示成功, <0表示出错
     */
    final public int disableUserSpeak(String callId, String mstpId, String accessInfo) {
        if (mMstpClient == null) {
            return -701;
        }

        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(mstpId)) {
            return -201;
        }

        accessInfo = accessInfo == null ? "" : accessInfo;
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);
        if (info == null) {
            return -116;
        }

        JSONArray loserJa = new JSONArray();
        loserJa.add(mstpId);

        // Passes true as the cancel flag. The rest matches enableUserSpeak without the debug
        // logging.
        return nativeSilenceUser(0, callId, loserJa.toJSONString(), true, info);
    }

    private int nativeCallbackRtcOnIncoming(String callId, int callType, int mediaType, String extra,
            byte[] accessInfo) {
        // Access-info bytes are decoded by Utils. The event then reaches the listener through
        // onRtcCallback, with callType and mediaType converted there.
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        return onRtcCallback(RtcActionType.RTC_INCOMING, callId, callType, mediaType, extra, null, sendInfo);
    }

    private int nativeCallbackSpeakAble(String callId, String mstpId, int enableSpeak, byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        // enableSpeak travels in the callType slot, and onRtcCallback treats 1 as true. The user's
        // id travels as extra.
        return onRtcCallback(RtcActionType.RTC_SPEAK_ENABLE, callId, enableSpeak, 0, mstpId, null, sendInfo);
    }

    private int nativeCallbackUserSpeakAble(String callId, String mstpId, String serverVendorType, int enableSpeak,
            byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        return onRtcCallback(RtcActionType.RTC_USER_SPEAK_ENABLE, callId, enableSpeak, 0, mstpId, serverVendorType,
                sendInfo);
    }

    private int nativeCallbackRtcOnAccepted(String callId, String serverVendorType, byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        // serverVendorType travels in the extra slot, and both int slots are 0.
        return onRtcCallback(RtcActionType.RTC_ACCEPTED, callId, 0, 0, serverVendorType, null, sendInfo);
    }

    private int nativeCallbackRtcOnRejected(String callId, String serverVendorType, int reason, byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        // reason travels in the callType slot, and onRtcCallback passes it to onRejected
        // unchanged.
        return onRtcCallback(RtcActionType.RTC_REJECTED, callId, reason, 0, serverVendorType, null, sendInfo);
    }

    private int nativeCallbackRtcOnIncomeRejected(String callId, int calltype, int mediaType, String mstpId, byte[] accessInfo) {
        String accessInfoSrc = Utils.convertFronByteArraytoString(accessInfo);

        return onRtcCallback(RtcActionType.RTC_INCOME_REJECTED, callId, calltype, mediaType, mstpId, null,
                accessInfoSrc);
    }

    private int nativeCallbackRtcOnUserHangup(String callId, String mstpId, int reason, byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        // reason travels in the callType slot and the hanging-up user's id as extra.
        return onRtcCallback(RtcActionType.RTC_USER_HANGUP, callId, reason, 0, mstpId, null, sendInfo);
    }

    private int nativeCallbackRtcOnOtherDeviceReject(String callId, int deviceType, String mstpId, int reason,
            byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        // deviceType travels in the callType slot and reason in the mediaType slot. onRtcCallback
        // reads them back in that order.
        return onRtcCallback(RtcActionType.RTC_OTHER_DEVICE_REJECT, callId, deviceType, reason, mstpId, null, sendInfo);
    }

    private int nativeCallbackRtcOnOtherDeviceAccept(String callId, int deviceType, String mstpId, byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        // deviceType travels in the callType slot and is turned into a DeviceType by
        // onRtcCallback.
        return onRtcCallback(RtcActionType.RTC_OTHER_DEVICE_ACCEPT, callId, deviceType, 0, mstpId, null, sendInfo);
    }

    private int nativeCallbackRtcOnCallingTimeout(String callId) {
        // Timeouts carry only the call id. Every other argument is 0 or null.
        return onRtcCallback(RtcActionType.RTC_CALLINGOUT, callId, 0, 0, null, null, null);
    }

    private int nativeCallbackRtcOnCalledTimeout(String callId) {
        return onRtcCallback(RtcActionType.RTC_CALLEDOUT, callId, 0, 0, null, null, null);
    }

    private int nativeCallbackRtcOnUserInvited(String callId, int callType, int mediaType, String extra,
            String serverVendorType, byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        return onRtcCallback(RtcActionType.RTC_USER_INVITED, callId, callType, mediaType, extra, serverVendorType,
                sendInfo);
    }

    private int nativeCallbackRtcOnUserAcceptInvite(String callId, String extra, String serverVendorType,
            int mediaType, byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        // mediaType travels in the callType slot. The RTC_USER_ACCEPT_INVITE branch does not pass
        // it to the listener.
        return onRtcCallback(RtcActionType.RTC_USER_ACCEPT_INVITE, callId, mediaType, 0, extra, serverVendorType,
                sendInfo);
    }

    private int nativeCallbackRtcOnUserRejectInvite(String callId, String extra, String serverVendorType, int reason,
            int mediaType, byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        // reason travels in the callType slot and mediaType in its own slot. Only reason reaches
        // onUserRejectInvite.
        return onRtcCallback(RtcActionType.RTC_USER_REJECTED_INVITE, callId, reason, mediaType, extra, serverVendorType,
                sendInfo);
    }

    private int nativeCallbackRtcOnKicked(String callId, String extra, byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        return onRtcCallback(RtcActionType.RTC_KICKED, callId, 0, 0, extra, null, sendInfo);
    }

    private int nativeCallbackRtcOnUserKicked(String callId, String extra, String serverVendorType,
            byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        return onRtcCallback(RtcActionType.RTC_USER_KICKED, callId, 0, 0, extra, serverVendorType, sendInfo);
    }

    private int nativeCallbackRtcOnCallFinished(String callId, String extra, byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        return onRtcCallback(RtcActionType.RTC_CALL_FINISHED, callId, 0, 0, extra, null, sendInfo);
    }

    private int nativeCallbackRtcOnUsersInCall(String callId, String user) {
        // The user data travels as extra, with no access info.
        return onRtcCallback(RtcActionType.RTC_USERSINCALL, callId, 0, 0, user, null, null);
    }

    private int nativeCallbackRtcOnNewCallDetailRecord() {
        // Carries no call id or payload. It only tells the listener a new record exists.
        return onRtcCallback(RtcActionType.RTC_DETAILRECORD, null, 0, 0, null, null, null);
    }

    private int nativeCallbackRtcUserJoinSuccess(String callId, String extra, byte[] accessInfo) {
        String sendInfo = Utils.convertFronByteArraytoString(accessInfo);

        Log.e("XXX", "jni onUserJoined callId=" + callId + ", mstpId=" + extra);

        // Goes to the listener directly instead of through onRtcCallback. It returns -1 when no
        // listener is set.
        if (mListener != null) {
            return mListener.onUserJoinSuccess(callId, extra, sendInfo);
        }

        return -1;
    }

    /**
     * Single dispatcher for call events. The two int slots are reused per action for call or media
     * type, reason, device type or speak flag. It returns -1 when no listener is set or when an
     * action has no case below, and otherwise returns the listener's value.
     */
    private int onRtcCallback(RtcActionType action, String callId, int callType, int mediaType, String extra,
            String serverVendorType, String sendInfo) {
        int ret = -1;

        if (mListener == null) {
            return ret;
        }

        switch (action) {
            case RTC_INCOMING:
                ret = mListener.onIncoming(callId, CallType.valueOf(callType), MediaType.valueOf(mediaType), extra,
                        sendInfo);
                break;
            case RTC_ACCEPTED:
                ret = mListener.onAccepted(callId, extra, sendInfo);
                break;
            case RTC_REJECTED:
                ret = mListener.onRejected(callId, extra, callType, sendInfo);
                break;
            case RTC_INCOME_REJECTED:
                ret = mListener.onIncomeRejected(callId, CallType.valueOf(callType), MediaType
                        .valueOf(mediaType), extra, sendInfo);
                break;
            case RTC_USER_HANGUP:
                ret = mListener.onUserHangup(callId, extra, callType, sendInfo);
                break;
            case RTC_OTHER_DEVICE_REJECT:
                ret = mListener.onOtherDeviceReject(callId, DeviceType.valueOf(callType), extra, mediaType,
                        sendInfo);
                break;
            case RTC_OTHER_DEVICE_ACCEPT:
                ret = mListener.onOtherDeviceAccept(callId, DeviceType.valueOf(callType), extra, sendInfo);
                break;
            case RTC_CALLINGOUT:
                ret = mListener.onCallingTimeout(callId);
                break;
            case RTC_CALLEDOUT:
                ret = mListener.onCalledTimeout(callId);
                break;
            case RTC_USER_INVITED:
                ret = mListener.onUserInvited(callId, CallType.valueOf(callType), MediaType.valueOf(mediaType),
                        extra, serverVendorType, sendInfo);
                break;
            case RTC_USER_ACCEPT_INVITE:
                ret = mListener.onUserAcceptInvite(callId, extra, serverVendorType, sendInfo);
                break;
            case RTC_USER_REJECTED_INVITE:
                ret = mListener.onUserRejectInvite(callId, extra, serverVendorType, callType, sendInfo);
                break;
            case RTC_KICKED:
                ret = mListener.onKicked(callId, extra, sendInfo);
                break;
            case RTC_USER_KICKED:
                ret = mListener.onUserKicked(callId, extra, serverVendorType, sendInfo);
                break;
            case RTC_CALL_FINISHED:
                ret = mListener.onCallFinished(callId, extra, sendInfo);
                break;
            case RTC_USER_SPEAK_ENABLE:
                // The speak flag is true only when the value is exactly 1, so any other value,
                // such as 0 or 2, means false.
                ret = mListener.onUserSpeakEnable(callId, extra, serverVendorType, callType == 1, sendInfo);
                break;
            case RTC_SPEAK_ENABLE:
                ret = mListener.onSpeakEnable(callId, extra, callType == 1, sendInfo);
                break;
            case RTC_DETAILRECORD:
                ret = mListener.onNewCallDetailRecord();
                break;
        }


        return ret;
    }

    /**
     * 加入RTC会议
     *
     * @param param  会议所需参数
     * @param mstpId 成员ID
     * @return 错误码
     */
    public int joinConference(String param, String mstpId) {
        if (param == null) {
            // throw null raises a NullPointerException, which is how the conference methods here
            // reject required null arguments. A null mstpId becomes empty.
            throw null;
        }
        mstpId = mstpId == null ? "" : mstpId;
        return nativeJoinConference(0, param, mstpId);
    }

    /**
     * 退出RTC会议
     *
     * @param param 会议所需参数
     * @return 错误码
     */
    public int hangUpConference(String param) {
        if (param == null) {
            throw null;
        }
        return nativeLeaveConference(0, param);
    }

    /**
     * 拒绝RTC会议
     *
     * @param param 会议所需参数
     * @return 错误码
     */
    public int rejectConference(String param, String mstpId) {
        if (param == null || mstpId == null) {
            // Both the call id and the user id are required, and unlike the call methods a null
            // one throws rather than returning -201.
            throw null;
        }
        return nativeRejectConference(0, param, mstpId);
    }

    /**
     * 查询呼叫记录
     *
     * @param pageIndex 页索引
     * @param cdrInfos  正常返回时,该list将会返回
     * @return 错误码
     */
    public int queryRtcCdr(int pageIndex, List<String> cdrInfos) {
        // A null list is replaced by a local one, so results are then kept only in that local
        // list. Callers must pass their own list to receive the records.
        if (cdrInfos == null) {
            cdrInfos = new ArrayList<String>();
        }

        StringWrapper srcAddrList = new StringWrapper();
        int ret = nativeQueryRtcCdr(0, pageIndex, srcAddrList);

        // On failure the empty string is parsed instead of the wrapper's content. Items are added
        // only when parsing yields an array, each element read as a string.
        String tmp = ret == 0 ? srcAddrList.getContent() : "";
        JSONArray array = JSONArray.parseArray(tmp);
        if (array != null) {
            for (int i = 0; i < array.size(); ++i) {
                cdrInfos.add(array.getString(i));
            }
        }
        return ret;
    }

    /**
     * 删除呼叫记录
     *
     * @param list 需要删除的呼叫记录ID
     * @return 错误码
     */
    public int deleteRtcCdr(List<String> list) {
        if (list == null) {
            throw null;
        }
        // Record ids are sent as JSON array text. An empty list becomes [].
        JSONArray array = new JSONArray();
        for (String item : list) {
            array.add(item);
        }
        return nativeDeleteRtcCdr(0, array.toJSONString());
    }

    /**
     * 确认加入会议
     *
     * @param callId
     * @param mstpId
     * @return 错误码
     */
    public int acceptConference(String callId, String mstpId, String serverVendorType) {
        if (callId == null || mstpId == null) {
            throw null;
        }
        // A null serverVendorType becomes an empty string. The call id and user id must be
        // non-null or a NullPointerException is thrown.
        serverVendorType = serverVendorType == null ? "" : serverVendorType;
        return nativeAcceptConference(0, callId, mstpId, serverVendorType);
    }

    /**
     * 更新1v1点对点RTC呼叫为多人会议
     *
     * @return 0 conferenceId
     */
    public String updateCallToConference(String callId) {
        if (callId == null) {
            throw null;
        }

        StringWrapper conferenceId = new StringWrapper();
        int ret = nativeUpdateCallToConference(0, callId, conferenceId);
        // Returns the new conference id only when native code returns 0. Any failure yields an
        // empty string, not an error code.
        return ret == 0 ? conferenceId.getContent() : "";
    }

    /**
     * 将用户踢出会议
     *
     * @param callId
     * @param mstpIds
     * @param accessInfo
     * @return 错误码
     */
    public int kickoutUserFromConference(String callId, List<String> mstpIds, String accessInfo) {
        if (callId == null || mstpIds == null) {
            throw null;
        }
        accessInfo = accessInfo == null ? "" : accessInfo;
        byte[] info = Utils.convertFronStringtoByteArray(accessInfo);

        // Ids are sent as JSON array text, together with the access info converted to bytes.
        JSONArray ja = new JSONArray();
        for (String mstpId : mstpIds) {
            ja.add(mstpId);
        }

        return nativeKickoutUserConference(0, callId, ja.toString(), info);
    }

    public int muteUserInConference(String callId, List<String> mstpIds, boolean cancelMute) {
        if (callId == null || mstpIds == null) {
            throw null;
        }
        // Always sends empty access info. cancelMute is passed through as the native cancel flag.
        byte[] info = Utils.convertFronStringtoByteArray("");

        JSONArray ja = new JSONArray();
        for (String mstpId : mstpIds) {
            ja.add(mstpId);
        }

        return nativeSilenceUserFromConference(0, callId, ja.toString(), cancelMute, info);
    }

    public int muteAllInConference(String callId, boolean cancelDeaf) {
        if (callId == null) {
            throw null;
        }
        // cancelDeaf is passed as the cancel flag of the silence-all call, with empty access info.
        return nativeSilenceAll(0, callId, cancelDeaf, Utils.convertFronStringtoByteArray(""));
    }

    /**
     * 获取当前会议信息
     *
     * @param callId
     * @return 成员列表
     */
    public List<ConferenceMemberStatus> getConferenceStatus(String callId) {
        if (callId == null) {
            throw null;
        }
        List<ConferenceMemberStatus> list = new ArrayList<>();

        String json = nativeGetCurrentConferenceStatus(0, callId);

        // A null or empty status string yields an empty list.
        if (json != null && !"".equals(json)) {
            JSONArray array = JSONArray.parseArray(json);
            for (int i = 0; i < array.size(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);

                // Each element must carry a numeric memberId. For example,
                // {"memberId":123,"memberStatus":1,"muteStatus":0,"screenShareStatus":0} gives
                // member "123", not muted.
                String memberId = String.valueOf(jsonObject.getLong("memberId").longValue());
                RtcMemberStatus memberStatus = RtcMemberStatus.valueOf(jsonObject.getIntValue("memberStatus"));
                // Any non-zero muteStatus counts as muted.
                boolean muteStatus = jsonObject.getIntValue("muteStatus") != 0;

                ConferenceMemberStatus status = new ConferenceMemberStatus(memberId, memberStatus, muteStatus);
                status.setScreenShareStatus(jsonObject.getIntValue("screenShareStatus"));
                list.add(status);
            }
        }

        return list;
    }

    public int callbackRtcConferenceOnInvite(String callId, String serverVendorType, byte[] accessInfo) {
        // The conference callbacks decode bytes with the private UTF-8 helper below, then call the
        // conference listener, which must be non-null.
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onConferenceCallIncoming(callId, serverVendorType, sendInfo);
    }

    public int nativeCallbackRtcConferenceOnUserAccept(String callId, String mstpId, String serverVendorType,
            byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onUserAcceptConference(callId, mstpId, serverVendorType, sendInfo);
    }

    public int nativeCallbackRtcConferenceOnUserReject(String callId, String mstpId, String serverVendorType,
            int rejectValue, byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onUserRejectConference(callId, mstpId, serverVendorType, rejectValue,
                sendInfo);
    }

    public int nativeCallbackRtcConferenceOnOtherDeviceAccept(String callId, int deviceType, String mstpId,
            byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        // deviceType arrives as an int and is turned into a DeviceType for the listener.
        return mRtcAgoraConferenceListener.onOtherDeviceAccept(callId, DeviceType.valueOf(deviceType), mstpId,
                sendInfo);
    }

    public int nativeCallbackRtcConferenceOnOtherDeviceReject(String callId, int deviceType, String mstpId,
            int rejectValue, byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onOtherDeviceReject(callId, DeviceType.valueOf(deviceType), mstpId,
                rejectValue, sendInfo);
    }

    public int nativeCallbackRtcConferenceOnUserJoin(String callId, String mstpId) {
        return mRtcAgoraConferenceListener.onUserJoinConference(callId, mstpId);
    }

    public int nativeCallbackRtcConferenceOnUserLeave(String callId, String mstpId) {
        return mRtcAgoraConferenceListener.onUserLeaveConference(callId, mstpId);
    }

    public int nativeCallbackRtcConferenceOnUserInvited(String callId, String mstpId, String serverVendorType,
            byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onUserInvited(callId, mstpId, serverVendorType, sendInfo);
    }

    public int nativeCallbackRtcConferenceOnRemoved(String callId, String serverVendorType, byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onRemovedFromConference(callId, serverVendorType, sendInfo);
    }

    public int nativeCallbackRtcConferenceOnAllSilenced(String callId, String extra, boolean isDeaf, byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onAllMuteInConference(callId, extra, isDeaf, sendInfo);
    }

    public int nativeCallbackRtcConferenceOnUserRemoved(String callId, String mstpId, String serverVendorType,
            byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onUserRemovedFromConference(callId, mstpId, serverVendorType, sendInfo);
    }

    public int nativeCallbackRtcConferenceOnKicked(String callId, String extra, byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onKickoutFromConference(callId, extra, sendInfo);
    }

    public int nativeCallbackRtcConferenceOnUserKicked(String callId, String extra, String serverVendorType,
            byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onUserKickoutFromConference(callId, extra, serverVendorType, sendInfo);
    }

    public int nativeCallbackRtcConferenceOnSilenced(String callId, String extra, boolean isSilence,
            byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onMuteInConference(callId, extra, isSilence, sendInfo);
    }

    public int nativeCallbackRtcConferenceOnUserSilenced(String callId, String mstpId, String serverVendorType,
            boolean isSilence, byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        return mRtcAgoraConferenceListener.onUserMuteInConference(callId, mstpId, serverVendorType, isSilence,
                sendInfo);
    }

    public int nativeCallbackRtcConferenceOnDeafed(String callId, String extra, boolean isSilence, byte[] accessInfo) {
        // Accepted but not forwarded, and always returns 0, as do the other callbacks here that
        // only return 0.
        return 0;
    }

    public int nativeCallbackRtcConferenceOnInviteTimeout(String callId) {
        return mRtcAgoraConferenceListener.onConferenceCallIncomingTimeout(callId);
    }

    public int nativeCallbackRtcConferenceOnConferenceFinished(String callId, String extra, byte[] accessInfo) {
        // A finished conference is reported as interrupted with code 0, while
        // nativeCallbackRtcConferenceOnConferenceInterrupted passes 1.
        return mRtcAgoraConferenceListener.onConferenceInterrupted(callId, 0);
    }

    public int nativeCallbackRtcConferenceOnUsersInConference(String callId, String user) {
        return mRtcAgoraConferenceListener.onUsersInConference(callId, user);
    }

    public int nativeCallbackRtcConferenceOnInviteRejected(String callId, String extra, byte[] accessInfo) {
        return 0;
    }

    public int nativeCallbackRtcConferenceOnConferenceLocked(String callId, String extra, boolean isLock,
            byte[] accessInfo) {
        return 0;
    }

    public int nativeCallbackRtcConferenceOnConferenceRecordStatus(String callId, String status, int recordType,
            byte[] accessInfo) {
        return 0;
    }

    public int nativeCallbackRtcConferenceOnUserDeafed(String callId, String mstpId, String serverVendorType,
            boolean isSilence, byte[] accessInfo) {
        return 0;
    }

    public int nativeCallbackRtcConferenceOnUserStartTalking(String callId, String mstpId) {
        return 0;
    }

    public int nativeCallbackRtcConferenceOnUserStopTalking(String callId, String mstpId) {
        return 0;
    }

    public int nativeCallbackRtcConferenceOnInvite(String callId, String extra, byte[] accessInfo) {
        String sendInfo = convertFronByteArraytoString(accessInfo);
        // Uses the same listener method as callbackRtcConferenceOnInvite, with extra in place of
        // serverVendorType.
        return mRtcAgoraConferenceListener.onConferenceCallIncoming(callId, extra, sendInfo);
    }

    /**
     * 通知业务层服务器中断了会议
     *
     * @param callId
     * @return
     */
    public int nativeCallbackRtcConferenceOnConferenceInterrupted(String callId) {
        // Code 1 marks a server interruption, unlike the 0 sent when a conference finishes.
        return mRtcAgoraConferenceListener.onConferenceInterrupted(callId, 1);
    }

    /*
     * 开启共享屏幕
     * */
    public int nativeCallbackRtcConferenceOnStartScreenShare(String roomId, String callId, String description) {
        return mRtcAgoraConferenceListener.onStartScreenShare(roomId, callId, description);
    }


    /*
     * 停止共享屏幕
     * */
    public int nativeCallbackRtcConferenceonStopScreenShare(String roomId, String callId, String description) {
        return mRtcAgoraConferenceListener.onStopScreenShare(roomId, callId, description);
    }

    public int nativeCallbackRtcConferenceOnNewConferenceDetailRecord() {
        return mRtcAgoraConferenceListener.onNewConferenceDetailRecord();
    }

    /**
     * 发会议成员状态改变的通知
     *
     * @param callId
     * @return
     */
    public int nativeCallbackRtcConferenceOnConferenceMemberStatusChanged(String callId) {
        return mRtcAgoraConferenceListener.onConferenceMemberStatusChanged(callId);
    }

    /**
     * Decodes bytes as UTF-8. A null array gives null, and an encoding failure is logged and also
     * gives null.
     */
    private String convertFronByteArraytoString(byte[] accessInfo) {
        if (accessInfo == null) {
            return null;
        }

        try {
            return new String(accessInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            MstpLog.error("convertFronByteArraytoString error:" + e);
        }
        return null;
    }

    /*
     *  设置productId
     * */
    public void setProductId(String productId) {

        // A null id throws a NullPointerException. Otherwise it is stored as the native
        // "productId" parameter.
        if (productId == null) {
            throw null;
        }

        nativeSetParam(0, "productId", productId);
    }

    /**
     * 设置companyId
     *
     * @param companyId
     */
    public void setCompanyId(String companyId) {
        // A null id throws a NullPointerException. Otherwise it is stored as the native
        // "companyId" parameter.
        if (companyId == null) {
            throw null;
        }
        nativeSetParam(0, "companyId", companyId);
    }

}
