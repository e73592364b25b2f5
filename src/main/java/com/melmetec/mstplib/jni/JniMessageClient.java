/*
 * Wraps a native messaging SDK behind a long handle, mPtr, that nativeInit returns. Most public
 * methods check that handle first and return -220, -1, null or false without calling native code
 * when it is missing. Native code calls back into the private nativeCallback and nativeOn methods,
 * which forward to whichever MessageCallback, ConnectionListener or SdkCmdEventListener is
 * currently set. The handle is cleared by logoutFinish, by the disconnect callback and by
 * baseMessagePtrHasDealloc; init can then create a new one. Account and id lookups go over HTTP
 * instead, using a URL built from config keys 0, 1 and 12, read from the JniConfig instance chosen
 * by the user's mstpId.
 */
package com.melmetec.mstplib.jni;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.ConnectActionType;
import com.melmetec.mstplib.ConnectionListener;
import com.melmetec.mstplib.DeviceStatus;
import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.MstpException;
import com.melmetec.mstplib.MstpInteger;
import com.melmetec.mstplib.NativeLoad;
import com.melmetec.mstplib.PresentStatus;
import com.melmetec.mstplib.SdkCmdEventListener;
import com.melmetec.mstplib.UserInfo;
import com.melmetec.mstplib.jni.httprequest.HttpBusinessType;
import com.melmetec.mstplib.jni.httprequest.HttpMethod;
import com.melmetec.mstplib.jni.httprequest.HttpMode;
import com.melmetec.mstplib.message.Message;
import com.melmetec.mstplib.message.Notification;
import com.melmetec.mstplib.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JNI实现的MessageClient，内部自行操作对象底层内存生命周期
 * <p/>
 */
public final class JniMessageClient {
    private static final String TAG = JniMessageClient.class.getSimpleName();

    /**
     * JSON keys for the request and response bodies of queryIdByAccount and queryAccountById.
     */
    private static final String ATTR_APPID = "appId";
    private static final String ATTR_APP_ACCOUNT = "appAccount";
    private static final String ATTR_APP_ACCOUNT_LIST = "appAccountList";
    private static final String ATTR_MSTPID = "mstpId";
    private static final String ATTR_MSTPID_LIST = "mstpIdList";
    private static final String ATTR_SUCCESS_LIST = "successList";

    private volatile boolean mRegisterBoolean = false;
    /**
     * Sentinel meaning no native handle; every guard in this class compares mPtr against it.
     */
    private static final int ERROR_NO_PTR = -1;

    static {
        // Loads the native library when the class is initialised, so it is in place before any
        // native method here is called; an unloaded library makes native calls throw
        // UnsatisfiedLinkError.
        NativeLoad.load();
    }

    /**
     * Passed to nativeInit; its mstpId also selects the JniConfig instance behind every config
     * read and write.
     */
    private UserInfo mUserInfo;
    /**
     * While null, SDK events and business commands from native code are dropped.
     */
    private SdkCmdEventListener mSdkCmdEventListener = null;

    /**
     * While null, onConnectionListener drops every connection event.
     */
    private ConnectionListener mConnectionListener;


    /**
     * SDK 内部存储重要数据的指针
     */
    private long mPtr = ERROR_NO_PTR;

    /**
     * mUserInfo must be assigned before init, because init hands it to nativeInit.
     */
    public JniMessageClient(UserInfo userInfo, String path){
        mUserInfo = userInfo;
        init(path);
    }

    /**
     * Does nothing unless initSdk succeeded, and clears the static flag so initSdk can run again;
     * handles held by client instances are not touched.
     */
    public static void destroySdk() {
        if (!initialized) {
            return;
        }
        nativeDestroySdk();
        initialized = false;
    }

    // 配置项 0 为服务器地址，1 为端口
    private String makeUrl(String uri) {
        // Unset keys come back as "" from getConfig, so with host "h" and port "80" the result is
        // httpStart() followed by "h:80" and then uri.
        return getConfigHttpMode().httpStart() + getConfig(0) + ":" + JniMessageClient.this.getConfig(1) + uri;
    }
    
    private String doAsHttpRequest(final HttpMethod method, final String url, final String params) {
        // The callers parse the returned string at once, so it is the server response; the
        // business type is always the common one.
        return JniHttpHelper.doAsSyncHttpRequest(getUserInfo(), method.value(), HttpBusinessType.HTTP_BUSINESS_TYPE_COMMON.value(), url, params);
    }
    
    /**
     * Forgets the handle without calling nativeDeletePtr; later guarded calls take their no-handle
     * branch, and init can create a new handle.
     */
    public void baseMessagePtrHasDealloc() {
        mPtr =ERROR_NO_PTR;
    }

    /**
     * Without a handle, false is returned and nothing reaches native code.
     */
    public boolean cancelMessage(String messageUid) {
        if (mPtr == ERROR_NO_PTR) {
            return false;
        }
        return nativeCancelMessage(mPtr, messageUid);
    }

    /**
     * 上传Sdk客户端运行日志到服务器
     *
     * @param beginTime 要收取开始时间点，单位 秒，须大于0且不晚于现在时间点
     * @param encryptKey 加密秘钥, 用来加密log里面的所有文件，不能为空
     *
     * @return 参数不合法时返回 -201，否则返回底层处理结果
     */
    public int collectSdkLog(final long beginTime, final String encryptKey) {
        // endTime is in milliseconds while beginTime is in seconds, so the check divides by 1000:
        // at 1,700,000,000,500 ms, a beginTime of 1,700,000,001 is rejected. A null encryptKey
        // throws NullPointerException at isEmpty.
        long endTime = System.currentTimeMillis();
        if(encryptKey.isEmpty())
            return -201;
        if(beginTime<=0 || beginTime > endTime/1000)
            return -201;
        // The native call receives beginTime in seconds and endTime in milliseconds, exactly as
        // validated above.
        return nativeCollectSdkLog(beginTime, endTime, encryptKey);
    }

    /**
     * 上传Sdk客户端运行日志到服务器
     *
     * @param encryptKey 加密秘钥, 用来加密log里面的所有文件，不能为空
     *
     * @return 秘钥为空时返回 -201，否则返回底层处理结果
     */
    public int collectSdkLog(final String encryptKey) {
        if(encryptKey.isEmpty())
            return -201;
        // Passes 0 as the begin time, a value the two-argument overload would reject, together
        // with the current time in milliseconds.
        return nativeCollectSdkLog(0, System.currentTimeMillis(), encryptKey);
    }
    /**
     * 删除本地消息缓存
     */
    public int deleteLocalMessage(final String id) {
        if (mPtr == ERROR_NO_PTR)
            return -220;
        return nativeDeleteLocalMessage(mPtr, id);
    }

    /**
     * The private callback methods have no Java caller in this class; native code invokes them by
     * name, so renaming them or changing their signatures breaks that binding.
     */
    private void nativeCallbackConnecting() {
        onConnectionListener(ConnectActionType.CONNECTING, 0, 0, 0);
    }

    private void nativeCallbackDisconnected(int errCode) {
        // The listener is told first; the handle is released afterwards.
        onConnectionListener(ConnectActionType.DISCONNECTED, errCode, 0, 0);
        if (mPtr != ERROR_NO_PTR) {
            final long ptr = mPtr;
            // The field is cleared before nativeDeletePtr, so the freed handle is never used
            // again; afterwards, guarded methods act as they do before init.
            mPtr = ERROR_NO_PTR;
            nativeDeletePtr(ptr);
        }
    }

    private void nativeCallbackConnectionLost() {
        onConnectionListener(ConnectActionType.CONNECTION_LOST, 0, 0, 0);
    }

    /**
     * SDK 通知收到消息，回调给用户
     *
     * @param arrayBuf
     *            消息内容 utf8格式
     * @return
     *            回调的处理结果，未设置回调时为 false
     *
     */
    private boolean nativeCallbackMessageRecv(byte[] arrayBuf) {
        if (null != mMessageStrCallback){
            // The listener's answer goes back to native code; per MessageCallback, false asks the
            // lower layer to deliver the message again, and false is also returned when no
            // callback is set.
            return mMessageStrCallback.onMessageRecv(Utils.convertFronByteArraytoString(arrayBuf));
        }
        return false;
    }

    /**
     * 消息发送过程中失败回调
     *
     * @param uid 消息的唯一标识符
     * @param errorCode 发送失败的错误码
     * @return void
     */
    private void nativeCallbackMessageFail(String uid, int errorCode) {
        if (null != mMessageStrCallback){
            mMessageStrCallback.onFail(uid, errorCode);
        }
    }

    /**
     * 消息发送过程中进度回调
     *
     * @param uid 消息的唯一标识符
     * @param progress 消息发送的进度
     * @return void
     */
    private void nativeCallbackMessageProgress(String uid, int progress) {
        if (null != mMessageStrCallback){
            mMessageStrCallback.onProgress(uid, progress);
        }
    }

    /**
     * 消息发送成功回调
     *
     * @param uid 消息的唯一标识符
     * @param byteResult 消息发送成功后的响应内容 json格式
     * @return void
     */
    private void nativeCallbackMessageSuccess(String uid, byte[] byteResult) {
        if (null != mMessageStrCallback){
            // The byte array is decoded only when a callback exists to receive it.
            String result = Utils.convertFronByteArraytoString(byteResult);
            mMessageStrCallback.onSuccess(uid, result);
        }
    }

    private void nativeCallbackOtherDeviceStatusChanged(int deviceType, int deviceStatus, int presentStatus) {
        // deviceType travels in the value slot of onConnectionListener, which converts all three
        // ints to enums.
        onConnectionListener(ConnectActionType.DEVICE_STATUS_CHANGE, deviceType, deviceStatus, presentStatus);
    }

    private void nativeCallbackMessageStatus(String messageUid, int result, String errorCode, String errorMessage, String extendInfo) {
        if (null != mMessageStrCallback){
            mMessageStrCallback.onMessageStatusChanged(messageUid, result, errorCode, errorMessage, extendInfo);
        }
    }

    private void nativeCallbackSdkEvent(int type, String data, int errorCode, String errorMessage) {
        // SDK events, and the two business-command callbacks below, are forwarded only while an
        // SdkCmdEventListener is set.
        if (mSdkCmdEventListener != null) {
            mSdkCmdEventListener.onSdkEvent(type,data,errorCode,errorMessage);
        }
    }
    
    private void nativeOnBusinessCmdArrived(int errorCode, int cmdId, String extendInfo) {
        if (mSdkCmdEventListener != null) {
            mSdkCmdEventListener.onBusinessCmdArrived(errorCode, cmdId, extendInfo);
        }
    }

    private void nativeOnMstpBusinessCmdArrived(int cmd, String message) {
        if (mSdkCmdEventListener != null) {
            mSdkCmdEventListener.onMstpBusinessCmdArrived(cmd,message);
        }
    }
    /**
     * 公告发送失败回调
     *
     * @param uid 公告的唯一标识符
     * @param errorCode 发送失败的错误码
     * @return void
     */
    private void nativeCallbackNotificationFail(String uid, int errorCode) {
        if (null != mMessageStrCallback){
            mMessageStrCallback.onNotificationFail(uid, errorCode);
        }
    }


    private void nativeCallbackNotificationRecv(byte[] byteArray,String type, String level) {
        if (null != mMessageStrCallback){
            // type and level are passed on unchanged; only the body is decoded from bytes.
            mMessageStrCallback.onNotificationRecv(Utils.convertFronByteArraytoString(byteArray), type, level);
        }
    }

    /**
     * 公告发送成功回调
     *
     * @param uid 公告的唯一标识符
     * @return void
     */
    private void nativeCallbackNotificationSuccess(String uid) {
        if (null != mMessageStrCallback){
            mMessageStrCallback.onNotificationSuccuss(uid);
        }
    }

    /**
     * 获取当前指针
     *
     * @return mPtr
     */
    public long getPtr() {
        // Returns -1 (ERROR_NO_PTR) when no handle exists.
        return mPtr;
    }

    /**
     * 本地获取消息
     *
     * @param startId 消息开始id
     * @param endId 消息结束id
     * @param strBack json消息数组 输出参数
     * @return 错误码(0:成功)
     */
    public int getLocalMessage(long startId, long endId, final String[] strBack){
        // Without a handle, strBack is left as it was.
        if (mPtr == ERROR_NO_PTR) {
            return -220;
        }

        // Starts at -1 and is overwritten by native code through the object passed in, so the
        // method returns the native status. strBack must have at least one slot.
        MstpInteger errorCode = new MstpInteger(-1);
        strBack[0] = Utils.convertFronByteArraytoString(nativeGetLocalMessage(mPtr, startId, endId, errorCode));
        return errorCode.getValue();
    }

    /**
     * 拉取消息
     */
    public void getMessage(){
        if (mPtr == ERROR_NO_PTR)
            return;
        nativeGetMessage(mPtr);
    }

    /**
     * 获取mstpId
     *
     * @return mstpId
     */
    public String getMstpId() {
        // Returns null when there is no user info, which also makes getConfig use the JniConfig
        // instance for a null id.
        if (mUserInfo == null) {
            return null;
        }
        return mUserInfo.getMstpId();
    }

    public String getAppId() {
        if (mUserInfo == null) {
            return null;
        }
        return mUserInfo.getAppId();
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public ConnectionListener getConnectionListener() {
        return mConnectionListener;
    }


    /**
     * 初始化
     *
     * @param path 登录地址
     * @return void
     */
    public void init(String path) {
        // A handle is created only when none exists, so repeated calls keep the current one.
        if (mPtr == ERROR_NO_PTR) {
            mPtr =nativeInit(mUserInfo, path);
        }
    }

    /**
     * 判断是否存在链接
     *
     * @return bool
     */
    public boolean isConnected() {
        if (mPtr == ERROR_NO_PTR) {
            return false;
        }
        return nativeIsConnected(mPtr);
    }

    /**
     * 请求登录
     * @return 状态
     */
    public int login() {
        // Without a native handle, such as before init or after logout, -220 is returned.
        if (mPtr == ERROR_NO_PTR) {
            return -220;
        }
        return nativeLogin(mPtr);
    }

    /**
     * 查询登录状态
     * @return 状态
     */
    public int loginState() {
        // This method reports a missing handle as -1, where login reports -220.
        if (mPtr == ERROR_NO_PTR) {
            return -1;
        }
        return nativeLoginState(mPtr);
    }

    /**
     * 注销，统一入口
     *
     * @param errorCode
     *            用户注销接口错误码
     * @return
     *          注销结果
     *
     */
    public int logoutFinish(int errorCode) {
        if (mPtr == ERROR_NO_PTR)
            return -1;
        // The handle is copied and the field cleared before the native logout, so a later
        // disconnect callback finds no handle and does not call nativeDeletePtr on it.
        long tempPtr = mPtr;
        mPtr = ERROR_NO_PTR;
        return nativeLogoutFinish(tempPtr, errorCode);

    }

    /**
     * 分发连接成功回调
     *
     * @return void
     */
    public void nativeCallbackConnectionSuccess() {
        // Public, unlike the other callbacks, but it forwards in the same way.
        onConnectionListener(ConnectActionType.CONNECTION_SUCCESS, 0, 0, 0);
    }

    /**
     * 网络变化通知函数
     *
     * @param NetworkState
     *            网络状态列表 json，格式如下：{"NetworkState":"NetworkId | NetworkType |
     *            IpAddr | IpAddr | ......" }
     */
    public void notifyNetChanged(String NetworkState) {
        // Null or empty states are skipped; the native call takes no handle, so it runs even
        // before init.
        if (!com.melmetec.mstplib.util.TextUtils.isEmpty(NetworkState))
            nativeNotifyNetworkStatusChanged(NetworkState);
    }

    /**
     * 消息撤回
     *
     * @param uid 消息唯一编码
     * @param access 指定时间内可撤回
     * @return result
     */
    public String revokeMessage(String uid, String access) throws MstpException{
        if (mPtr == ERROR_NO_PTR)
            return null;
        // access must be a decimal number; a null or non-numeric value throws
        // NumberFormatException.
        return nativeRevokeMessage(mPtr, uid, Long.parseLong(access));
    }
    
    public String revokeGroupMessage(String toGroupId, String uid, List<String> cfgList) throws MstpException{
        return null;
    }

    /**
     * 群消息撤回
     * 
     * @param toGroupId 群id
     * @param access 指定时间内可撤回
     * @return result
     */
    public String revokeGroupMessage(String toGroupId, String access) throws MstpException{
        if (mPtr == ERROR_NO_PTR)
            return null;
        // The same Long.parseLong rule applies to access, and the mstpIdList argument is always
        // null.
        return nativeRevokeGroupMessage(mPtr, toGroupId, Long.parseLong(access), null);
    }

    /**
     * 消息发送
     *
     * @param jsonMessage string json格式
     * @param msgTransType 消息传递方式
     * @return 消息的唯一标识符
     */
    public String sendMessage(String jsonMessage, int msgTransType) throws MstpException{
        if (mPtr == ERROR_NO_PTR) {
            return null;
        }

        // An empty message, or one that cannot be converted to bytes, yields null instead of an
        // id.
        if (com.melmetec.mstplib.util.TextUtils.isEmpty(jsonMessage)) {
            return null;
        }

        byte[] byteArray = Utils.convertFronStringtoByteArray(jsonMessage);
        if (null == byteArray) {
            return null;
        }

        // The subCert and attachType arguments are always 0 on this path.
        return nativeSendMessage(mPtr, byteArray, msgTransType, 0, 0);
    }

    /**
     * 消息发送
     *
     * @param message Message json格式
     * @return 消息的唯一标识符
     */
    public String sendMessage(Message message, int transType) throws MstpException {
        // The Message is serialised with fastjson and then goes through the same checks as raw
        // JSON.
        return sendMessage(JSON.toJSONString(message), transType);
    }
    
    /** 发送服务类公告
    *
    * @param ntcn 公告消息
    * @return 消息的唯一标识符
    */
   public String sendNotification(Notification ntcn) throws MstpException {
       if (mPtr == ERROR_NO_PTR) {
           return null;
       }
       
       // check() runs on every notification before it is serialised.
       ntcn.check();
       String jsonNtcn = ntcn.notificationToJson();
       if (com.melmetec.mstplib.util.TextUtils.isEmpty(jsonNtcn)) {
           return null;
       }
       
       byte[] byteArray = Utils.convertFronStringtoByteArray(jsonNtcn);
       if (null == byteArray) {
           return null;
       }
       return nativeSendNotification(mPtr, byteArray);
   }

    private MessageCallback mMessageStrCallback;

    /**
     * 设置回调监听器。
     *
     * @param listener 一条消息收发过程回调
     */
    public void setMessageCallback(MessageCallback listener) {
        // Setting the same non-null listener again skips native registration; a new listener, or
        // null, is always stored.
        if (mMessageStrCallback == listener && null != mMessageStrCallback)
            return;

        mMessageStrCallback = listener;
        // The listener is stored even without a handle, but init does not register it, so it must
        // be set again after init for native code to be told.
        if (mPtr == ERROR_NO_PTR)
            return;
        nativeSetMessageCallback(mPtr);
    }
    
    /**
     * 设置SDK业务通知监听器。
     *
     * @param listener SDK业务通知回调
     */
    public void setSdkCmdEventListener(SdkCmdEventListener listener) {
        // Stored first, then registered natively only if a handle exists; the same post-init
        // ordering applies.
        mSdkCmdEventListener = listener;
        if (mPtr == ERROR_NO_PTR)
            return;
        nativeSetSdkEventListener(mPtr);
    }


    /**
     * 设置消息返回链接监听器。
     *
     * @param listener 连接回调接口
     */
    public void setConnectionListener(ConnectionListener listener) {
        // Same rule as the other setters: setting the listener before init does not reach native
        // code.
        mConnectionListener = listener;
        if (mPtr == ERROR_NO_PTR)
            return;
        nativeSetConnectionListener(mPtr);
    }

    private void onConnectionListener(final ConnectActionType type, final int value, final int deviceStatus, final int presentStatus) {
        if (mConnectionListener != null) {
                    // value carries the error code for DISCONNECTED and the device type for
                    // DEVICE_STATUS_CHANGE; the other types ignore all three ints.
                    switch (type) {
                        case CONNECTING:
                            mConnectionListener.onConnecting();
                            break;
                        case CONNECTION_SUCCESS:
                            mConnectionListener.onConnected();
                            break;
                        case CONNECTION_LOST:
                            mConnectionListener.onConnectionLost();
                            break;
                        case DISCONNECTED:
                            mConnectionListener.onDisconnected(value);
                            break;
                        case DEVICE_STATUS_CHANGE:
                            mConnectionListener.onOtherDeviceStatusChanged(DeviceType.valueOf(value),DeviceStatus.valueOf(deviceStatus),PresentStatus.valueOf(presentStatus));
                            break;
                        default:
                            break;
                    }
        }
    }

    /**
     * 手机钉屏
     *
     * @return 未初始化时返回 -220
     */
    public int stickForeground() {
        // -220 signals that no handle exists.
        if (mPtr == ERROR_NO_PTR) {
            return -220;
        }
        return nativeStickForeground(mPtr);
    }

    /**
     * 用户在应用中查询自己的状态
     *
     * @return int
     * 用户状态，-22登录请求中 -23登录连接中 23连接中断 24已掉线 25已退出 -25已不在线 0未登录 1已登录 2登录但非最新
     */
    public int userState() {
        // -1 is returned when no handle exists.
        if (mPtr == ERROR_NO_PTR) {
            return -1;
        }
        return nativeUserState(mPtr);
    }

    public String haveReadMessage(List<String> ids, String fmLvl, String toLvl) throws MstpException, NumberFormatException {
        if (mPtr == ERROR_NO_PTR) {
            return null;
        }

        // The ids are written to JSON text, parsed into a JSONArray and written out again, e.g.
        // ["a","b"]. Both level strings go through Long.parseLong, which throws on null or
        // non-numeric input.
        return nativeHaveReadMessage(mPtr, JSONArray.parseArray(JSON.toJSONString(ids)).toString(),
                 Long.parseLong(fmLvl), Long.parseLong(toLvl));
    }

    /**
     * Returns the handle that every other instance native method takes as ptr.
     */
    private native long nativeInit(UserInfo info, String mstpUrlAuthInfo);

    /**
     * Static, so it is process-wide and needs no handle; initSdk tracks its success.
     */
    private static native int nativeInitSdk(String dirPath);

    private static native int nativeDestroySdk();

    /**
     * 收消息接口
     */
    private native void nativeGetMessage(long ptr);

    /**
     * 发消息类
     *
     *
     */
    private native String nativeSendMessage(long ptr, byte[] jsonMessage, int msgTransType, int subCert, int attachType);

    /**
     * 发服务类公告
     * 
     *
     */
    private native String nativeSendNotification(long ptr, byte[] jsonNtcn);
    
    /**
     * errorCode is the MstpInteger from getLocalMessage, typed as Object, and native code writes
     * the status into it.
     */
    private native byte[] nativeGetLocalMessage(long ptr, long startId,long endId, Object errorCode);

    /**
     * 删除本地缓存消息
     * 
     *
     */
    private native int nativeDeleteLocalMessage(long ptr,String uid);

    /**
     * 判断用户是否已登录
     * 
     *
     */
    private native boolean nativeIsConnected(long ptr);

    /**
     * 登录
     * 
     * @return -3 启动同步 1 切换到同步消息 否则登录返回
     */
    private native int nativeLogin(long ptr);

    /**
     * 查询登录状态
     *
     * @param ptr 地址指针
     * @return 登录状态
     */
    private native int nativeLoginState(long ptr);

    /**
     * 注销
     * 
     *
     */
    private native int nativeLogoutFinish(long ptr, int error_code);

    /**
     * 释放底层指针
     */
    private native void nativeDeletePtr(long ptr);

    /**
     * 设置监听器函数
     * 
     *
     */
    private native void nativeSetMessageCallback(long ptr);
    
    /**
     * 设置SDK业务通知监听器函数
     * 
     *
     */
    private native void nativeSetSdkEventListener(long ptr);

    /**
     * 取消消息发送
     */
    private native boolean nativeCancelMessage(long ptr,String uid);
    /**
     * 撤回消息
     *
     *
     */
    private native String nativeRevokeMessage(long ptr, String uid, long access);
    
    /**
     * 撤回群消息
     * 
     * @param ptr
     * @param toGroupId
     * @param uid
     * @param mstpIdList
     * @return
     */
    private native String nativeRevokeGroupMessage(long ptr, String toGroupId, long uid, String mstpIdList);

    /**
     * 设置连接监听移动函数
     * 
     *
     */
    private native void nativeSetConnectionListener(long mTempPtr);
    
    /**
     * 手机钉屏
     * 
     *
     */
    private native int nativeStickForeground(long ptr);

    /**
     * 消息已读通知接口
     * 
     * @param opMsgNtfnJson
     *            消息列表，json格式
     * @return 处理结果
     */
    private native String nativeHaveReadMessage(long ptr, String opMsgNtfnJson,
                                                long startId, long endId);

    /**
     * 用户在应用中查询自己的状态
     * 
     *
     */
    private native int nativeUserState(long ptr);

    /**
     * 收集log
     */
     private native int nativeCollectSdkLog(long beginTime,long endTime,String encryptKey);

    /**
     * 网络变化通知函数
     */
    private native void nativeNotifyNetworkStatusChanged(String NetworkState);
    
    /**
     * 通过应用账号查询MSTPId
     * 
     * 
     * @return
     */
    public Map<String, String> queryIdByAccount(List<String> accountList) throws MstpException {
        // A null or empty list returns null without any request.
        if(null == accountList || accountList.isEmpty()) {
            return null;
        }
        
        Map<String, String> map = new HashMap<String, String>();

        JSONObject param = new JSONObject();
        JSONArray mobileArr = JSON.parseArray(JSON.toJSONString(accountList));
        if(null == mobileArr) {
            return null;
        }
        
        // The body holds the account list under appAccountList and the appId from the user info.
        param.put(ATTR_APP_ACCOUNT_LIST, mobileArr);
        param.put(ATTR_APPID, getUserInfo().getAppId());
        String et = doAsHttpRequest(HttpMethod.HTTP_GET,
                makeUrl("/user/mstpid/query"), param.toString());

        // A non-zero return code from the response becomes a MstpException carrying that code.
        int errorCode = Utils.getReturnCode(et);

        if (errorCode != 0) {
            throw new MstpException(errorCode);
        }

        et = Utils.getReturnData(et);
        if (com.melmetec.mstplib.util.TextUtils.isEmpty(et)) {
            // -199 signals a response with no data or no successList.
            throw new MstpException(-199);
        }
        JSONObject result = JSON.parseObject(et);
        if(!result.containsKey("successList") || null == result.get("successList")) {
            throw new MstpException(-199);
        }else {
            JSONArray arr = result.getJSONArray("successList");
            for(int i =0;i<arr.size();i++) {
                JSONObject jsObect = arr.getJSONObject(i);
                String mstpId = jsObect.getString("appAccount");
                String mobile = jsObect.getString("mstpId");
                
                // Keys are the appAccount values and values are the mstpId values:
                // [{"appAccount":"u1","mstpId":"m9"}] gives {"u1":"m9"}. A repeated account keeps
                // the last entry.
                map.put(mstpId, mobile);
            }
        }
        
        // An empty successList gives null rather than an empty map.
        if (map.size() > 0) {
            return map;
        }
        
        return null;
    }
    /**
     * 通过MSTPId查询应用账号
     * 
     * 
     * @return
     */
    public Map<String, String> queryAccountById(List<String> idList) throws MstpException {
        // The reverse lookup of queryIdByAccount, with the same null-or-empty short cut, error
        // codes and null-on-empty result.
        if(null == idList || idList.isEmpty()) {
            return null;
        }
        
        Map<String, String> map = new HashMap<String, String>();

        JSONObject param = new JSONObject();
        JSONArray mstpIdArr = JSON.parseArray(JSON.toJSONString(idList));
        if(null == mstpIdArr) {
            return null;
        }
        
        param.put(ATTR_MSTPID_LIST, mstpIdArr);
        param.put(ATTR_APPID, getUserInfo().getAppId());
        String et = doAsHttpRequest(HttpMethod.HTTP_GET,
                makeUrl("/user/app-account/query"), param.toString());

        int errorCode = Utils.getReturnCode(et);

        if (errorCode != 0) {
            throw new MstpException(errorCode);
        }

        et = Utils.getReturnData(et);
        if (com.melmetec.mstplib.util.TextUtils.isEmpty(et)) {
            throw new MstpException(-199);
        }
        JSONObject result = JSON.parseObject(et);
        if(!result.containsKey(ATTR_SUCCESS_LIST) || null == result.get(ATTR_SUCCESS_LIST)) {
            throw new MstpException(-199);
        }else {
            JSONArray arr = result.getJSONArray(ATTR_SUCCESS_LIST);
            for(int i =0;i<arr.size();i++) {
                JSONObject jsObect = arr.getJSONObject(i);
                String mstpId = jsObect.getString(ATTR_MSTPID);
                String mobile = jsObect.getString(ATTR_APP_ACCOUNT);
                
                // Keyed by mstpId with the app account as value:
                // [{"mstpId":"m9","appAccount":"u1"}] gives {"m9":"u1"}.
                map.put(mstpId, mobile);
            }
        }
        
        if (map.size() > 0) {
            return map;
        }
        
        return null;
    }
    /**
     * 保存配置信息
     * 
     * 
     * @return
     */
    public int setConfig(Integer key, String value) {
        // A null key or value is ignored, and 0 is returned either way.
        if (key != null && value != null){
            JniConfig.getInstance(getMstpId()).setConfig(key, value);
        }
        return 0;
    }
    /**
     * 获取配置信息
     * 
     * 
     * @return
     */
    public String getConfig(Integer key) {
        // A null key gives null, and an unset key gives "".
        return key != null ? JniConfig.getInstance(getMstpId()).getConfig(key,"") : null;
    }
    
    /*
     * 获取服务器所用的http协议
     */
    public HttpMode getConfigHttpMode() {
        HttpMode httpMode = HttpMode.HTTP;
        // Key 12 holds the HTTP mode as an integer string; an empty, unset or non-numeric value
        // keeps the HTTP default.
        String modeStr = getConfig(12);
        if(!TextUtils.isEmpty(modeStr)){
            try{
                httpMode = HttpMode.valueOf(Integer.parseInt(modeStr));
            }catch(Exception ex){
                // nothing todo
            }
        }
        return httpMode;
    }

    /**
     * 获取HTTP连接的超时时间
     *
     * @return
     */
    public int getConnectionTimeout() {
        // Key 2 is read as an int, with -1 when unset.
        return JniConfig.getInstance(getMstpId()).getConfigInt(2, -1);
    }

    /**
     * 获取HTTP发送数据读写超时时间
     *
     * @return
     */
    public int getSendTimeout() {
        // Key 7 is read as an int, with -1 when unset.
        return JniConfig.getInstance(getMstpId()).getConfigInt(7, -1);
    }
    
    /**
     * Static, so it is shared by all clients in the process and is reset only by destroySdk.
     */
    private static boolean initialized = false;
    private static long memoryMonitorPeriod=10*1000;//10s for default

    /**
     * Returns 0 at once after a successful init. The flag is set only when the native result is 0,
     * so a failed init can be retried.
     */
    public static int initSdk(String dirPath) {
        if (initialized) {
            return 0;
        }

        final int initResult = nativeInitSdk(dirPath);
        if (initResult == 0) {
            initialized = true;
        }
        return initResult;
    }

}
