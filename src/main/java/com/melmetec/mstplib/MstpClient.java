/*
 * Keeps one client per mstpId in the static CLIENTS map and forwards each operation through a
 * binder to a core service, which it reaches through a static CoreServiceConnector. initSdk must
 * run first: it stores the work path, log level and db password, starts the service and sets the
 * initialized flag, which getInstance and login require. login sets the status to LOGINING and
 * starts a background thread that creates the remote client, pushes buffered configs, registers
 * the AIDL stubs held in this class and logs in. Remote events come back through those stubs,
 * which pass them to the app's listeners or to the loaded modules. notifyBinderValid
 * re-initialises the remote SDK and logs stored clients in again; logout, a remote disconnect or
 * destroySdk take clients out of CLIENTS.
 */
package com.melmetec.mstplib;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstp.ups.sdk.UPSClient;
import com.melmetec.mstplib.aidl.MstpClientServiceBinder;
import com.melmetec.mstplib.aidl.callback.AliveBinder;
import com.melmetec.mstplib.jni.httprequest.HttpBusinessType;
import com.melmetec.mstplib.jni.httprequest.HttpMethod;
import com.melmetec.mstplib.jni.httprequest.HttpMode;
import com.melmetec.mstplib.message.Message;
import com.melmetec.mstplib.message.MessageBody;
import com.melmetec.mstplib.message.MessageStatus;
import com.melmetec.mstplib.message.MessageType;
import com.melmetec.mstplib.message.Notification;
import com.melmetec.mstplib.message.NotificationSubType;
import com.melmetec.mstplib.message.NotificationType;
import com.melmetec.mstplib.util.AppProcessChecker;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.SdkContext;
import com.melmetec.mstplib.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * MSTP 类，主要的使用类，提供主要的功能。
 * 
 */
public final class MstpClient {

    /**
     * 日志标签
     */
    private static String TAG = MstpClient.class.getSimpleName();

    /**
     * 默认退出登录超时时间，单位：秒
     */
    private static final int DEFAULT_LOGOUT_TIMEOUT = 30;

    /**
     * 服务的action
     */
    public static final String SERVICE_ACTION = "com.melmetec.mstpClient.service";

    /**
     * mstpclient实例
     */
    private static final Map<String, MstpClient> CLIENTS = new ConcurrentHashMap<String, MstpClient>();

    /**
     * sdk初始化标记
     */
    private static volatile boolean initialized = false;

    /**
     * 日志等级
     */
    private static int SLogLevel = 2;

    /**
     * 工作路径
     */
    private static String sdkWorkPath = null;

    /**
     * 初始化时数据库密钥
     */
    private static String dbPassword;

    /**
     * 启动的context
     */
    private static Context startContext = null;

    /**
     * 远程服务管理
     */
    private static CoreServiceConnector mstpServiceManager;

    /**
     * 上下文
     */
    private Context mContext = null;

    /**
     * 用户信息
     */
    private UserInfo mUserInfo = null;

    /**
     * 小文件操作接口，随身盘调用
     */
    private FileCallback mCloudDiskCallback = null;

    /**
     * 服务连接事件监听器
     */
    private ConnectionListener mConnectionListener = null;
    /**
     * 消息发送回调
     */
    private MessageSendCallback mMessageSendCallback = null;
    /**
     * 消息事件监听器
     */
    private MessageListener mMessageListener = null;
    /**
     * 文件操作回调
     */
    private FileCallback mFileCallback = null;

    /**
     * 通知事件监听器
     */
    private NotificationListener mNotificationListener = null;

    /**
     * 通知发送回调
     */
    private NotificationSendCallback mNotificationSendCallback = null;

    /**
     * 登出超时通知回调
     */
    private LogoutResultCallback mLogoutCallback = null;

    /**
     * config集合
     */
    private final Map<Integer, String> mConfigs = new ConcurrentHashMap<Integer, String>();

    /**
     * 当前实例的登录状态
     */
    private AtomicReference<LoginStatus> mLoginStatus = new AtomicReference<LoginStatus>(LoginStatus.CREATED);

    /**
     * SDK事件监听回调实例
     */
    private volatile SdkEventListener mSdkEventListener = null;

    /**
     * 存储所有加载模块
     */
    private Map<String, MstpModuleImpl> mModuleMap = null;

    /**
     * ALIVE回调实现
     */
    private AliveBinder.Stub mAliveBinder = new AliveBinder.Stub() {
        // Its onAlive body is empty; registerAllCallbacks hands this stub and the package name to
        // setClientAliveDetect before any listener is registered, so the service receives a binder
        // object from this client at every login attempt.
        @Override
        public void onAlive() throws RemoteException {
        }
    };

    /**
     * 连接事件回调
     */
    private com.melmetec.mstplib.aidl.callback.ConnectionListener.Stub mAidlConnectionListener = new com.melmetec.mstplib.aidl.callback.ConnectionListener.Stub() {

        // This stub is what the service calls; it is registered only while an app
        // ConnectionListener is set. Each method reads mConnectionListener at call time, so
        // replacing the listener takes effect without registering again.
        @Override
        public void onConnecting() throws RemoteException {
            MstpLog.info("mAidlConnectionListener onConnecting");
            // The guard is needed because setConnectionListener(null) and clearAllCallback can
            // null the field while this stub object stays alive.
            if (null != mConnectionListener) {
                mConnectionListener.onConnecting();
            }
        }

        @Override
        public void onConnectionLost() throws RemoteException {
            MstpLog.info("mAidlConnectionListener onConnectionLost");
            if (null != mConnectionListener) {
                mConnectionListener.onConnectionLost();
            }
        }

        @Override
        public void onConnectionSuccess() throws RemoteException {
            MstpLog.info("mAidlConnectionListener onConnectionSuccess");
            // Status becomes LOGINED before the app is told, so getIsLogin is already true inside
            // onConnected and a later login() returns -120 instead of starting another attempt.
            mLoginStatus.set(LoginStatus.LOGINED);
            if (null != mConnectionListener) {
                mConnectionListener.onConnected();
            }
        }

        @Override
        public void onDisconnected(int reason) throws RemoteException {
            MstpLog.info("mAidlConnectionListener onDisconnected, reason=%d", reason);
            // A remote disconnect ends the session here: status LOGOUTED, the app is told the raw
            // reason, every module is destroyed, and the client is removed from CLIENTS so the
            // next getInstance for this mstpId creates a new client.
            mLoginStatus.set(LoginStatus.LOGOUTED);
            if (null != mConnectionListener) {
                mConnectionListener.onDisconnected(reason);
            }

            //卸载所有模块
            unloadAllModule();

            // 清除该Client
            CLIENTS.remove(getMstpId());

        }

        @Override
        public void onOtherDeviceStatusChanged(int deviceType, int deviceStatus, int presentStatus) throws RemoteException {
            MstpLog.info("mAidlConnectionListener onOtherDeviceStatusChanged, deviceType=%d, status=%d", deviceType, deviceStatus);
            if (null != mConnectionListener) {
                // The three raw ints from the service are turned into DeviceType, DeviceStatus and
                // PresentStatus through their valueOf(int) before the app sees them.
                mConnectionListener.onOtherDeviceStatusChanged(DeviceType.valueOf(deviceType), DeviceStatus.valueOf(deviceStatus),
                        PresentStatus.valueOf(presentStatus));
            }
        }
    };

    /**
     * 文件回调
     */
    private com.melmetec.mstplib.aidl.callback.FileCallback.FileCallbackStub mAidlFileCallback = new com.melmetec.mstplib.aidl.callback.FileCallback.FileCallbackStub() {

        // Each file event is forwarded by task id to mFileCallback; setFileCallback registers this
        // stub under "CommonFileTag", the same tag that downloadFile and uploadFile pass when they
        // start tasks.
        @Override
        public void onDownloadFail(String taskId, int reason) {
            MstpLog.info("callback onDownloadFail taskId is " + taskId + ", reason is " + reason);
            if (null != mFileCallback) {
                mFileCallback.onDownloadFail(taskId, reason);
            }
        }

        @Override
        public void onDownloadPause(String taskId, int reason) {
            MstpLog.info("callback onDownloadPause taskId is " + taskId + ", reason is " + reason);
            if (null != mFileCallback) {
                mFileCallback.onDownloadPause(taskId, reason);
            }
        }

        // Progress events skip the log line the other events write, so frequent progress updates
        // add nothing to the log.
        @Override
        public void onDownloadProgress(String taskId, int progress) {
            if (null != mFileCallback) {
                mFileCallback.onDownloadProgress(taskId, progress);
            }
        }

        @Override
        public void onDownloadResume(String taskId, int reason) {
            MstpLog.info("callback onDownloadResume taskId is " + taskId + ", reason is " + reason);
            if (null != mFileCallback) {
                mFileCallback.onDownloadResume(taskId, reason);
            }
        }

        @Override
        public void onDownloadSuccess(String taskId) {
            MstpLog.info("callback onDownloadSuccess taskId is " + taskId);
            if (null != mFileCallback) {
                mFileCallback.onDownloadSuccess(taskId);
            }
        }

        @Override
        public void onUploadFail(String taskId, int reason) {
            MstpLog.info("callback onUploadFail taskId is " + taskId + ", reason is " + reason);
            if (null != mFileCallback) {
                mFileCallback.onUploadFail(taskId, reason);
            }
        }

        @Override
        public void onUploadPause(String taskId, int reason) {
            MstpLog.info("callback onUploadPause taskId is " + taskId + ", reason is " + reason);
            if (null != mFileCallback) {
                mFileCallback.onUploadPause(taskId, reason);
            }
        }

        // Forwarded without logging, like download progress, with the raw progress int passed
        // through unchanged.
        @Override
        public void onUploadProgress(String taskId, int progress) {
            if (null != mFileCallback) {
                mFileCallback.onUploadProgress(taskId, progress);
            }
        }

        @Override
        public void onUploadResume(String taskId, int reason) {
            MstpLog.info("callback onUploadResume taskId is " + taskId + ", reason is " + reason);
            if (null != mFileCallback) {
                mFileCallback.onUploadResume(taskId, reason);
            }
        }

        @Override
        public void onUploadSuccess(String taskId, String fileId) {
            MstpLog.info("callback onUploadSuccess taskId = " + taskId + ", fileId = " + fileId);
            if (null != mFileCallback) {
                mFileCallback.onUploadSuccess(taskId, fileId);
            }
        }
    };

    /**
     * 消息发送回调
     */
    private com.melmetec.mstplib.aidl.callback.MessageSendCallback.MessageSendCallbackStub mAidlMessageSendCallback = new com.melmetec.mstplib.aidl.callback.MessageSendCallback.MessageSendCallbackStub() {

        // Registered by setMessageCallback only when an app MessageSendCallback is present;
        // results reach the app keyed by clientMsgId.
        @Override
        public void onFail(String clientMsgId, int errorCode) {

            MstpLog.info("send fail: " + clientMsgId + ", reason: " + errorCode);
            if (null != mMessageSendCallback) {
                mMessageSendCallback.onFail(clientMsgId, errorCode);
            }
        }

        // Progress is forwarded as the raw int the service sends; no range check is made here.
        @Override
        public void onProgress(String clientMsgId, int progress) {
            if (null != mMessageSendCallback) {
                mMessageSendCallback.onProgress(clientMsgId, progress);
            }
        }

        @Override
        public void onSuccess(String clientMsgId, String serverIdJsonStr) {

            MstpLog.debug("send success: " + clientMsgId);
            if (null != mMessageSendCallback) {
                // The service sends the second argument as a JSON string, which
                // Message.parseJsonToObj turns into a Message so the app receives an object; if
                // parsing yields null, the app gets null.
                mMessageSendCallback.onSuccess(clientMsgId, Message.parseJsonToObj(serverIdJsonStr));
            }
        }
    };

    /**
     * 消息事件监听
     */
    private com.melmetec.mstplib.aidl.callback.MessageListener.MessageListenerStub mAidlMessageListener = new com.melmetec.mstplib.aidl.callback.MessageListener.MessageListenerStub() {
        // Each JSON string in the batch is parsed on its own, and strings that parse to null are
        // dropped instead of failing the batch. Example: three strings with one unparsable give
        // the app a list of two messages.
        @Override
        public boolean onMessageRecv(List<String> aidlMsgList) {

            List<Message> msgList = new ArrayList<Message>();

            // An empty aidlMsgList still reaches the app listener, as an empty list.
            for (String msgJson : aidlMsgList) {

                Message message = Message.parseJsonToObj(msgJson);
                if (message != null) {

                    MstpLog.info("onMessageRecv() " + message.getMsgId());

                    msgList.add(message);
                }
            }

            MstpLog.info("messageRecv mstpId is " + getMstpId());

            if (null != mMessageListener) {
                // The app listener's boolean is returned to the service unchanged.
                return mMessageListener.onMessageRecv(msgList);
            } else {
                MstpLog.info("messageListener is null");
            }

            // With no listener registered, the call still returns true to the service.
            return true;
        }

        @Override
        public void onMessageStatus(String fromMstpId, int statusEnumValue, String groupId, List<String> toMstpIds, String msgStatusJson) {

            if (null != mMessageListener) {

                MstpLog.info("onMessageStatus(), %s %d %s %s", fromMstpId, statusEnumValue, groupId, msgStatusJson);
                // Only statusEnumValue is converted, through MessageStatus.valueOf; sender, group,
                // recipients and msgStatusJson pass through as received, the last still as raw
                // JSON.
                mMessageListener.onMessageStatus(fromMstpId, MessageStatus.valueOf(statusEnumValue), groupId, toMstpIds, msgStatusJson);
            } else {
                MstpLog.info("messageListener is null");
            }
        }
    };

    /**
     * 推送发送回调接口
     */
    private com.melmetec.mstplib.aidl.callback.NotificationSendCallback.NotificationSendCallbackStub mAidlNotificationSendCallback = new com.melmetec.mstplib.aidl.callback.NotificationSendCallback.NotificationSendCallbackStub() {
        // Fail and success are forwarded by notificationId to mNotificationSendCallback; only the
        // success path logs when no app callback is set.
        @Override
        public void onNotificationFail(String notificationId, int errorCode) {
            if (null != mNotificationSendCallback) {
                mNotificationSendCallback.onNotificationFail(notificationId, errorCode);
            }
        }

        @Override
        public void onNotificationSuccuss(String notificationId) {
            if (null != mNotificationSendCallback) {
                mNotificationSendCallback.onNotificationSuccuss(notificationId);
            } else {
                MstpLog.info("client notificationSendCallback is null");
            }
        }
    };

    /**
     * 通知回调接口
     */
    private com.melmetec.mstplib.aidl.callback.NotificationListener.NotificationListenerStub mAidlNotificationListener = new com.melmetec.mstplib.aidl.callback.NotificationListener.NotificationListenerStub() {
        // The three strings are forwarded unchanged; nothing is parsed or logged here.
        @Override
        public void onNotificationRecv(String From, String subType, String content) {
            if (null != mNotificationListener) {
                mNotificationListener.onNotificationRecv(From, subType, content);
            }
        }

    };

    /**
     * One stub, registered by setSdkCmdEventListener for this mstpId, splits incoming traffic
     * between the app's SdkEventListener and the modules in mModuleMap.
     */
    private com.melmetec.mstplib.aidl.callback.SdkEventListener.Stub mAidlSdkEventListener = new com.melmetec.mstplib.aidl.callback.SdkEventListener.Stub() {

        @Override
        public void onSdkEvent(int eventType, String eventMsg, int eventCode, String eventData) throws RemoteException {

            // Only NEW_MSG_ARRIVE and TOKEN_EXPIRED go to the app, and only eventType and
            // eventData are passed on, so eventMsg and eventCode are dropped. Every other event
            // type goes to all modules with all four values.
            if (eventType == EventType.NEW_MSG_ARRIVE.value() || eventType == EventType.TOKEN_EXPIRED.value()) {

                if (mSdkEventListener != null) {

                    mSdkEventListener.onSdkEventArrive(EventType.valueOf(eventType), eventData);
                } else {
                    MstpLog.error("mSdkEventListener is null");
                }
            } else {
                // 分发到每个加载模块
                Iterator<String> it = mModuleMap.keySet().iterator();
                // mModuleMap is a ConcurrentHashMap, so iterating its keys while loadModule or
                // unloadModule change it does not throw. A key removed between next() and get()
                // yields null, which the check below skips.
                MstpModuleImpl module = null;
                while (it.hasNext()) {
                    module = mModuleMap.get(it.next());
                    if (module != null) {
                        module.onSdkEvent(eventType, eventMsg, eventCode, eventData);
                    }
                }
            }

        }

        // Business commands never reach the app listener. Each loaded module receives the three
        // values in the map's iteration order, which a ConcurrentHashMap does not fix.
        @Override
        public void onBusinessCmdArrived(int cmdType, int cmdCode, String body) throws RemoteException {
            // 分发到每个加载模块
            Iterator<String> it = mModuleMap.keySet().iterator();
            MstpModuleImpl module = null;
            while (it.hasNext()) {
                module = mModuleMap.get(it.next());
                if (module != null) {
                    module.onBusinessCmdArrived(cmdType, cmdCode, body);
                }
            }

        }

        // This callback has an empty body, so events the service sends through it reach neither
        // the app nor any module.
        @Override
        public void onSdkEventArrive(int eventType, String data) throws RemoteException {

        }

        // The same fan-out as onBusinessCmdArrived, with a single command int and its data string.
        @Override
        public void onMstpBusinessCmdArrived(int cmd, String data) throws RemoteException {
            // 分发到每个加载模块
            Iterator<String> it = mModuleMap.keySet().iterator();
            MstpModuleImpl module = null;
            while (it.hasNext()) {
                module = mModuleMap.get(it.next());
                if (module != null) {
                    module.onMstpBusinessCmdArrived(cmd, data);
                }
            }
        }
    };

    /**
     * 随身盘文件回调
     */
    private com.melmetec.mstplib.aidl.callback.FileCallback.FileCallbackStub mAidlCloudDiskCallback = new com.melmetec.mstplib.aidl.callback.FileCallback.FileCallbackStub() {

        // This is the cloud-disk counterpart of mAidlFileCallback and forwards to
        // mCloudDiskCallback without logging. registerAllCallbacks registers it under
        // "CloudDiskFileTag" only when mCloudDiskCallback is non-null at login time.
        @Override
        public void onDownloadFail(String taskId, int reason) throws RemoteException {
            if (null != mCloudDiskCallback) {
                mCloudDiskCallback.onDownloadFail(taskId, reason);
            }
        }

        @Override
        public void onDownloadPause(String taskId, int reason) throws RemoteException {
            if (null != mCloudDiskCallback) {
                mCloudDiskCallback.onDownloadPause(taskId, reason);
            }
        }

        @Override
        public void onDownloadProgress(String taskId, int progress) throws RemoteException {
            if (null != mCloudDiskCallback) {
                mCloudDiskCallback.onDownloadProgress(taskId, progress);
            }
        }

        @Override
        public void onDownloadResume(String taskId, int reason) throws RemoteException {
            if (null != mCloudDiskCallback) {
                mCloudDiskCallback.onDownloadResume(taskId, reason);
            }
        }

        @Override
        public void onDownloadSuccess(String taskId) throws RemoteException {
            if (null != mCloudDiskCallback) {
                mCloudDiskCallback.onDownloadSuccess(taskId);
            }
        }

        @Override
        public void onUploadFail(String taskId, int reason) throws RemoteException {
            if (null != mCloudDiskCallback) {
                mCloudDiskCallback.onUploadFail(taskId, reason);
            }
        }

        @Override
        public void onUploadPause(String taskId, int reason) throws RemoteException {
            if (null != mCloudDiskCallback) {
                mCloudDiskCallback.onUploadPause(taskId, reason);
            }
        }

        @Override
        public void onUploadProgress(String taskId, int progress) throws RemoteException {
            if (null != mCloudDiskCallback) {
                mCloudDiskCallback.onUploadProgress(taskId, progress);
            }
        }

        @Override
        public void onUploadResume(String taskId, int reason) throws RemoteException {
            if (null != mCloudDiskCallback) {
                mCloudDiskCallback.onUploadResume(taskId, reason);
            }
        }

        @Override
        public void onUploadSuccess(String taskId, String fileId) throws RemoteException {
            if (null != mCloudDiskCallback) {
                mCloudDiskCallback.onUploadSuccess(taskId, fileId);
            }
        }
    };

    /**
     * 构造函数，创建本实例；
     * 
     * @param context
     *            参数不能为null
     * @param userInfo
     *            用户参数
     */

    private MstpClient(Context context, UserInfo userInfo) {

        // context is the startContext captured by initSdk, not one supplied per user. Each client
        // gets its own empty module map, and mLoginStatus starts at CREATED from its initializer.
        mContext = context;
        mUserInfo = userInfo;
        mModuleMap = new ConcurrentHashMap<String, MstpModuleImpl>();

    }

    /**
     * 清除所有回调
     * 
     */
    private void clearAllCallback() {
        // Each setter called with null clears its field and unregisters the matching stub. Most
        // return early when isUserInfoUseful fails (setConnectionListener and setFileCallback also
        // when mContext is null) and then leave their field as it was; setNotificationSendCallback
        // clears its field before that check.
        setConnectionListener(null);
        setFileCallback(null);
        setMessageCallback(null);
        setMessageListener(null);
        setNotificationListener(null);
        setNotificationSendCallback(null);
        clearSdkCmdEventListener();
        // setCloudDiskCallback returns at once for null, so this call makes no remote request and
        // leaves mCloudDiskCallback as it was.
        setCloudDiskCallback(null);

        // 关闭所有加载模块
        unloadAllModule();

    }

    /**
     * 清理SDK事件监听回调
     */
    private void clearSdkCmdEventListener() {

        MstpLog.info("clearSdkCmdEventListener");

        // Only the remote registration is removed; mSdkEventListener, the app's listener, keeps
        // its value and is used again once setSdkCmdEventListener registers the stub again.
        if (!isUserInfoUseful()) {

            MstpLog.info("clearSdkCmdEventListener userInfo is unuseful");
            return;
        }

        try {
            getServiceBinder().setSdkEventListener(getMstpId(), null);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
    }

    
    /**
     * The service is told first; initialized is reset and CLIENTS emptied only if that call
     * returns, so any failure leaves both as they were and throws -119. Clients are dropped from
     * the map without logout or callbacks, and getInstance returns null until initSdk runs again.
     */
    public static synchronized void destroySdk() throws MstpException {
    	MstpLog.info("destroySdk");
    	try {
			// Before initSdk has run, getServiceBinder meets a null mstpServiceManager; the
			// NullPointerException lands in the generic handler below and also becomes -119.
			getServiceBinder().destroySdk();
			initialized = false;
			CLIENTS.clear();
		} catch (RemoteException e) {
			MstpLog.error("coreService remoteException " + e.toString());
		    throw new MstpException(-119);
		}catch(Exception e){
			MstpLog.error("coreService exception " + e.toString());
		    throw new MstpException(-119);
		}
    }
    
    /**
     * 处理通用http请求
     * 
     * @param httpMethod
     *            http请求类型 httpPost or httpGet
     * @param urlHead
     *            请求的url
     * @param textEntity
     *            请求的内容
     * @return 返回请求json串
     * @throws MstpException
     *             异常
     */
    private String doCommonSyncHttpRequest(HttpMethod httpMethod, String urlHead, String textEntity) throws MstpException {

        // The business type is fixed to the common one and no headers are sent. The login check of
        // doSyncHttpRequest still applies, so a client that is neither LOGINING nor LOGINED gets
        // MstpException(-220).
        return this.doSyncHttpRequest(httpMethod.value(), HttpBusinessType.HTTP_BUSINESS_TYPE_COMMON.value(), urlHead, textEntity, null);

    }

    /**
     * 真正的开始登录 ,业务功能
     */
    private void doRealLogin() {
        // The random id only tags this attempt's log lines. Status is set to LOGINING first, so
        // getIsLogin is true for the whole attempt and logout treats the client as active. Other
        // clients are then logged out, and the remote work runs on a new thread, so this returns
        // at once.
        String loginId = Utils.getRandomString(10);
        MstpLog.info("login start with loginId(" + loginId + ")");
        mLoginStatus.set(LoginStatus.LOGINING);
        // 登录前，需要Logout其他登录过Client
        logoutMstpClientLoginedBefore(getMstpId());
        // 开始登陆
        newThreadToStartLogin(loginId);
    }

    /**
     * 获取所有的MstpClient
     * 
     * @return 所有的mstplient
     */
    public static Map<String, MstpClient> getAllClients() {
        // Returns the live static map, not a copy; removals by logout, onDisconnected or
        // destroySdk show up in it directly.
        return CLIENTS;
    }

    /**
     * 获取基础配置
     * 
     * @param key
     *            key
     * @return String
     */
    private String getBaseConfig(Integer key) {

        // Returns "" both when user info is unusable and when the remote read fails, so callers
        // cannot tell a missing value from a failed call.
        if (!isUserInfoUseful()) {
            return "";
        }

        try {
            return getServiceBinder().getConfig(getMstpId(), key);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return "";
    }

    /**
     * 获取文件数量
     * 
     * @param message
     *            消息
     * @return 返回当前消息中文件数量
     */
    private int getFileCountInMessage(Message message) {

        // Counts bodies whose type is FILE, IMAGE, AUDIO or VIDEO. Example: bodies TEXT, IMAGE,
        // FILE give 2. sendMessage passes this count to the service next to the message JSON.
        List<MessageBody> bodies = message.getBodies();
        MessageType type = null;
        int fileCount = 0;

        // A null or empty body list counts as zero files.
        if (bodies == null || bodies.isEmpty()) {
            return 0;
        }

        for (MessageBody body : bodies) {

            type = body.getMsgType();

            if (type == MessageType.FILE || type == MessageType.IMAGE || type == MessageType.AUDIO || type == MessageType.VIDEO) {
                ++fileCount;
            }
        }

        return fileCount;
    }

    /**
     * 返回MstpClient实例；
     * 
     * @param userInfo
     *            用户信息
     * @return MstpClient
     */
    public synchronized static MstpClient getInstance(UserInfo userInfo) {
    	
        // Returns null until initSdk has set initialized, and again after destroySdk has reset it.
        if (!initialized) {
            MstpLog.info("not initialized");
            return null;
        }

        // 通过appId、mstpId唯一确定一个MstpClient
        if (null == userInfo || TextUtils.isEmpty(userInfo.getAppId()) || TextUtils.isEmpty(userInfo.getMstpId())) {
            MstpLog.info("userinfo null");
            return null;
        }

        MstpLog.info("getInstance appId=%s, mstpId=%s", userInfo.getAppId(), userInfo.getMstpId());

        // The registry key is mstpId alone, so a later call with the same mstpId but another appId
        // returns the existing client with the UserInfo it was created with. The method is static
        // synchronized, so two threads cannot both create a client for one mstpId here.
        String mstpId = userInfo.getMstpId();
        if (CLIENTS.containsKey(mstpId)) {

            return CLIENTS.get(mstpId);
        }

        // 新建Client加入集合，然后等待登陆操作；
        MstpClient mstpClient = new MstpClient(startContext, userInfo);
        // The new client is stored in CREATED state and does nothing remote until login() runs, or
        // until setupRemoteMstpAndLogin logs in every stored client.
        CLIENTS.put(mstpId, mstpClient);

        MstpLog.info("getInstance client is " + mstpClient);

        return mstpClient;
    }

    /**
     * 按碎片式获取消息
     * 
     * @param msgJsonPart
     *            消息指针
     * @return 0 成功 其他失败
     */
    private int getLocalMsgByPart(String[] msgJsonPart) {

        // Called only from getLocalMessage when the service returned -1. msgJsonPart[0] arrives
        // holding that first reply; the method reads msgUUID from it, fetches the full text in
        // slices and writes the text back into the same slot. Returns 0 or -199.
        MstpLog.info("getLocalMsgByPart last return msg is " + msgJsonPart[0]);

        if (TextUtils.isEmpty(msgJsonPart[0])) {

            return -199;
        } else {

            // 获取msgUUID
            String msgUUID = null;

            try {
                MstpLog.info("getLocalMsgByPart parse json");
                // The first reply must be a JSON array whose first object has a non-empty msgUUID.
                // A parse error, an empty array or a missing field all end in -199 with
                // msgJsonPart[0] left as it was.
                JSONArray array = JSONArray.parseArray(msgJsonPart[0]);
                JSONObject obj = array.getJSONObject(0);
                msgUUID = obj.getString("msgUUID");

                if (TextUtils.isEmpty(msgUUID)) {
                    return -199;
                }

            } catch (Exception e) {
                return -199;
            }

            // Only RemoteException is handled in this block; other runtime exceptions propagate to
            // getLocalMessage, whose generic catch turns them into -119.
            try {
                MstpLog.info("getLocalMsgByPart start call getLocalStringByIndex");

                StringBuffer buffer = new StringBuffer();
                long localRet = -1;

                // partSize is 204801 (200 * 1024 + 1). localRet serves both as the loop test and
                // as the length asked for in the next call; the loop repeats while a call returns
                // at least 204801, and each round moves startLoc forward by 204800. Example:
                // rounds start at offsets 0, 204800 and 409600.
                int partSize = 1024 * 200 + 1;
                long startLoc = 0;
                localRet = partSize;

                while (localRet > partSize - 1) {

                    String[] msgPart = new String[1];
                    // The service fills msgPart[0] with the slice for this msgUUID that starts at
                    // startLoc.
                    localRet = getServiceBinder().getLocalStringByIndex(getMstpId(), msgUUID, startLoc, localRet, msgPart);
                    // Any negative return aborts the whole read and clears msgJsonPart[0], so the
                    // caller never sees a partial message.
                    if (localRet < 0) {
                        msgJsonPart[0] = null;
                        return -199;
                    }

                    MstpLog.info("getLocalMsgByPart key is " + msgUUID + ", startLoc is " + startLoc + ", msgPart is " + msgPart[0]);

                    buffer = buffer.append(msgPart[0]);

                    // Advances by partSize - 1, that is 204800, the same threshold the loop
                    // condition compares against.
                    startLoc = startLoc + partSize - 1;
                }

                // After the loop, one more request is made at the advanced offset with the length
                // the last call returned, and its slice ends the text.
                String[] msgPart = new String[1];
                localRet = getServiceBinder().getLocalStringByIndex(getMstpId(), msgUUID, startLoc, localRet, msgPart);
                if (localRet < 0) {
                    msgJsonPart[0] = null;
                    return -199;
                }

                buffer = buffer.append(msgPart[0]);
                msgJsonPart[0] = buffer.toString();
                MstpLog.info("getLocalMsgByPart msg=" + msgJsonPart[0]);

            } catch (RemoteException e) {
                msgJsonPart[0] = null;
                return -199;
            }

        }
        return 0;
    }

    /**
     * 返回MstpClientService
     * 
     * @return binder
     */
    public static MstpClientServiceBinder getServiceBinder() {
        // mstpServiceManager is set only by initSdk, so calling this earlier throws
        // NullPointerException; the callers in this class catch Exception and map that to their
        // own failure code.
        return mstpServiceManager.getBinder();
    }

    /**
     * 返回MSTP版本.
     * 
     * @return 格式：mstplib-android-<version名称>-<YYYYMMDD>
     */
    public static String getVersion() {

        // A fixed string constant, also written to the log by logDeviceInfo during initSdk.
        return "mstplib-android-5.0.2.a.0d429cb-20210112";
    }

    /**
     * SDK初始化操作
     * 
     * @param context
     *            非null
     * @param workPath
     *            sdk目录
     * @param logLevel
     *            日志等级
     * @param dbPassword
     *            数据库密钥
     * @return int
     */
    public synchronized static int initSdk(Context context, String workPath, int logLevel, String dbPassword) {
        // Both statics are replaced before the arguments are checked, so a call that returns -201
        // still installs a new connector for the given context.
        startContext = context;
        mstpServiceManager = new CoreServiceConnector(context);
        if (context == null || TextUtils.isEmpty(workPath)) {
            return -201;
        }

        // workPath格式调整
        if (!workPath.endsWith("/")) {
            // Ensures a trailing slash, so "/data/work" becomes "/data/work/", while a path
            // already ending in "/" is kept. The log path and the remote initSdk both receive this
            // form.
            workPath = workPath + "/";
        }

        MstpClient.SLogLevel = logLevel;
        MstpClient.sdkWorkPath = workPath;
        SdkContext.setContext(context);
        // The MstpLog file path is set only when AppProcessChecker reports the main process
        // running; in other processes only the log level below is applied.
        if (AppProcessChecker.isMainProcessRunning(context)) {
            Log.i(TAG, "is app process init!");
            // 只在应用进程设置 MstpLog
            MstpLog.setLogPath(workPath, "AppProcess");
        } else {
            Log.i(TAG, "is not app process init!");
        }

        MstpLog.setLogLevel(logLevel);
        // Kept in a static and sent with createMstpClient on every login attempt, for every
        // client.
        MstpClient.dbPassword = dbPassword;

        // 启动远程服务
        mstpServiceManager.startServiceWithRetry();
        // Set right after startServiceWithRetry returns. setupRemoteMstpAndLogin, reached through
        // notifyBinderValid, returns -198 while this flag is false, and getInstance and login
        // refuse to work without it.
        initialized = true;
        // The return value is ignored; initSdk reports 0 once the service start has been
        // requested.
        logDeviceInfo(context);

        return 0;

    }

    /**
     * 检测userInfo是否有效
     * 
     * @return true是正确的，false不正确
     */
    private boolean isUserInfoUseful() {

        // 判断userInfo是否可以用
        if (null == mUserInfo) {
            // getInstance applies the same rule before a client is created: a non-null UserInfo
            // with non-empty appId and mstpId. Here it guards the config and listener methods.
            MstpLog.info("userInfo is null");
            return false;
        }

        if (TextUtils.isEmpty(mUserInfo.getAppId()) || TextUtils.isEmpty(mUserInfo.getMstpId())) {
            MstpLog.info("userInfo is unuseful");
            return false;
        }

        return true;
    }

    /**
     * Writes one log line with manufacturer, model, OS release, CPU architecture, SDK version
     * string and device type; returns -201 only for a null context, else 0.
     */
    private static int logDeviceInfo(Context context) {
        if (context == null) {
            return -201;
        }

        MstpLog.info("Manufactory:%s, Model:%s, OsVersion:%s, CpuArch:%s, SdkVersion:%s, DeviceType:%s", Build.MANUFACTURER,
                Build.MODEL, Build.VERSION.RELEASE, com.melmetec.mstplib.util.SdkContext.getCpuArch(), MstpClient.getVersion(),
                com.melmetec.mstplib.util.SdkContext.getDeviceType());
        return 0;
    }

    /**
     * Calls the no-argument logout on every client in CLIENTS except myMstpId. That logout returns
     * -220 for clients not LOGINING or LOGINED, so only active ones start logging out and leave
     * the map. Iterating the ConcurrentHashMap values while logout removes entries does not throw.
     */
    private static void logoutMstpClientLoginedBefore(String myMstpId) {
        Collection<MstpClient> clients = CLIENTS.values();
        for (MstpClient client : clients) {
            if (!client.getMstpId().equals(myMstpId)) {
                MstpLog.info("logoutMstpClientLoginedBefore %s mstpClient logout ", client.getMstpId());
                client.logout();
            }
        }
    }

    private String makeUrl(String path) {
        StringBuilder sb = new StringBuilder();

        // The scheme prefix comes from getConfigHttpMode().httpStart(), followed by config values
        // 0 and 1 joined by a colon, then the path. getConfig reads local values first, then the
        // service.
        sb.append(this.getConfigHttpMode().httpStart()).append(getConfig(0)).append(":").append(getConfig(1));
        // A null or non-numeric value for this config counts as 0, so no prefix is added.
        int isUpsProxy = 0;
        try {
            isUpsProxy = Integer.parseInt(getConfig(Constants.CONFIG_SERVER_URL_MODE));
        } catch (NumberFormatException e) {
            MstpLog.error("makeUrl config 34 is not a number");
        }
        // Example: with mode value 1, path "/user/status/query" becomes prefix +
        // "/mstp/user/status/query"; 0 or any other value appends the path unchanged.
        if (isUpsProxy == 1) {
            sb.append("/mstp");
            sb.append(path);
        } else {
        	sb.append(path);
        }
        return sb.toString();
    }

    /**
     * logout,客户端释放所有资源，避免再次获取上行设备；
     * 
     * @return int
     */
    public int logout() {
        // Returns -220 unless the status is LOGINING or LOGINED, so this overload never reaches
        // the LOGOUTED branch of logout(int, callback). Otherwise it uses the 30-second default
        // with no result callback.
        if (!getIsLogin()) {
            return -220;
        }
        MstpLog.info("logout");
        return logout(DEFAULT_LOGOUT_TIMEOUT, null);
    }

    /**
     * logout
     * 
     * @param timeout
     *            退出登录超时时间
     * @param logoutResultCallback
     *            回调
     * @return int
     */
    public synchronized int logout(final int timeout, LogoutResultCallback logoutResultCallback) {

        // The id only tags log lines. The callback field is replaced before any status check, so
        // even calls that return early overwrite an earlier callback.
        final String logoutId = Utils.getRandomString(10);
        this.mLogoutCallback = logoutResultCallback;

        MstpLog.info("logout(%s) with timeout(%d)", logoutId, timeout);

        // 已经退出登录时直接返回
        if (mLoginStatus.get() == LoginStatus.LOGOUTED) {
            // Already logged out: the callback, if any, is told -118 on this thread, the client
            // leaves CLIENTS, and 0 is returned.
            MstpLog.debug("logout(%s) return by %s", logoutId, "LOGOUTED");

            if (mLogoutCallback != null) {
                mLogoutCallback.onLogoutResult(-118);
            }

            // 清除该Client
            CLIENTS.remove(getMstpId());
            return 0;
        }

        // 注销的时候不能重复注销
        if (mLoginStatus.get() == LoginStatus.LOGOUTING) {
            // A logout that is already running makes this return -117. Its thread reads
            // mLogoutCallback only when it finishes, so the callback passed to this call receives
            // that result.
            MstpLog.debug("logout(%s) return by %s", logoutId, "LOGOUTING");
            return -117;
        }

        // 开始退出登录
        mLoginStatus.set(LoginStatus.LOGOUTING);
        // 清除所有回调函数
        clearAllCallback();

        // 新开线程去做本地进程注销操作，否则会卡UI线程。
        new Thread() {
            // The remote logout runs on a new thread, so the caller returns at once. By the time
            // it starts, status is already LOGOUTING, so setupRemoteMstpAndLogin skips this client
            // and another logout gets -117, and clearAllCallback has detached the app listeners.
            public void run() {
                // -119 stays the result when the binder call throws.
                int retCode = -119;

                try {
                    // timeout goes to the service unchanged, in seconds as DEFAULT_LOGOUT_TIMEOUT
                    // uses, together with the package name.
                    retCode = getServiceBinder().logoutFinish(getMstpId(), timeout, mContext.getPackageName());
                    MstpLog.info("logout(%s) return(%d)", logoutId, retCode);

                } catch (RemoteException e) {
                    MstpLog.error("logout(%s) remoteException:%s", logoutId, e.toString());
                } catch (Exception e) {
                    MstpLog.error("logout(%s) exception:%s", logoutId, e.toString());
                }

                // 清理状态变量
                mLoginStatus.set(LoginStatus.LOGOUTED);

                // 通知注销结果
                if (mLogoutCallback != null) {

                    // By now status is LOGOUTED whatever retCode was, so getIsLogin is already
                    // false when onLogoutResult runs.
                    MstpLog.info("logout(%s) onLogoutResult", logoutId);
                    mLogoutCallback.onLogoutResult(retCode);
                }

            }
        }.start();

        // 清除该Client
        CLIENTS.remove(getMstpId());

        // 退出启动成功，正在退出中
        return 0;
    }

    /**
     * 新开一个线程去启动登录，此线程非UI线程，防止UI线程阻塞；
     * 
     * @param k
     *            登录标识
     */
    private void newThreadToStartLogin(final String k) {

        new Thread() {
            // Order on the worker thread: create the remote client from UserInfo serialized by
            // fastjson plus the static dbPassword, push every buffered config, init, register
            // callbacks, write the push token, log in, then initialise modules. Callbacks are
            // attached before login(...), so connection events from the remote login have a
            // listener to reach.
            public void run() {

                int retCode = 0;
                try {

                    getServiceBinder().createMstpClient(JSON.toJSONString(mUserInfo), dbPassword); 
                    // ConcurrentHashMap iteration is weakly consistent, so a config added with
                    // setConfig while this loop runs may or may not be sent in this attempt; each
                    // remote setConfig result is only logged.
                    Iterator iter = mConfigs.keySet().iterator();
                    while (iter.hasNext()) {
                        Integer key = (Integer) iter.next();
                        int ret = getServiceBinder().setConfig(getMstpId(), key, mConfigs.get(key));
                        MstpLog.info("add config key is:" + key + "   value is :" + mConfigs.get(key) + "   ret =:" + ret);
                    }

                    MstpLog.info("login(%s) init mstpClient(%s)", k, getMstpId());
                    // init(...) comes after the configs are pushed, so the remote client has
                    // received the values stored locally by setConfig before it is initialised.
                    getServiceBinder().init(getMstpId());
                    registerAllCallbacks();
                    MstpLog.info("login(%s) call mstpClient login", k);
                    // 设置通过ups获取的pushtoken
                    getServiceBinder().setConfig(getMstpId(), 105, SdkContext.getPushToken());

                    // LOGINED is not set here; it is set only when the service calls
                    // onConnectionSuccess.
                    retCode = getServiceBinder().login(getMstpId(), mContext.getPackageName());
                    MstpLog.info("login(%s) mstpClient loginResult=%d", k, retCode);

                    //初始化所有模块
                    Iterator<String> it = mModuleMap.keySet().iterator();
                    // commonInit runs on each loaded module once login(...) has returned, whatever
                    // retCode it gave; an exception earlier in the thread skips it.
                    MstpModuleImpl module = null;
                    while (it.hasNext()) {
                        module = mModuleMap.get(it.next());
                        if (module != null) {
                            module.commonInit();
                        }
                    }

                } catch (RemoteException e) {
                    // 远程异常，尝试重启服务。
                    mstpServiceManager.stopCoreService();
                    // After a RemoteException the connector is asked to stop the core service; the
                    // generic handler below instead sets retCode to -119.
                    MstpLog.error("mstpclient login(%s) remoteException %s", k, e);
                } catch (Exception e) {
                    MstpLog.error("mstpclient login(%s) exception %s", k, e);
                    retCode = -119;
                }

                // Any nonzero code puts the client back to CREATED, so getIsLogin turns false and
                // login() can start a new attempt.
                if (retCode != 0) {
                    // 登录失败，未登录状态
                    mLoginStatus.set(LoginStatus.CREATED);
                }

                // This branch only writes a log line; no listener method is called for the
                // failure.
                if (retCode != 0 && null != mConnectionListener) {
                    MstpLog.info("mstpclient login(%s) failed", k);
                }
            }
        }.start();
    }

    /**
     * 远程MstpService，binder 有效时的操作
     */
    protected static synchronized void notifyBinderValid() {
        // Re-initialises the remote SDK and logs stored clients in. Being static synchronized, it
        // shares the class lock with setupRemoteMstpAndLogin, getInstance, initSdk and destroySdk.
        setupRemoteMstpAndLogin();
    }

    /**
     * 注册所有回调事件
     */
    private synchronized void registerAllCallbacks() {
        try {
            // The alive-detect stub goes first. Then every app callback already stored is pushed
            // again through its setter, so the remote client created at this login gets the same
            // registrations. Failures here are only logged.
            getServiceBinder().setClientAliveDetect(mAliveBinder, mContext.getPackageName());
        } catch (RemoteException e) {
            MstpLog.info("registerAllCallbacks with remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.info("registerAllCallbacks with exception " + e.toString());
        }

        // 注册回调
        if (mFileCallback != null) {
            setFileCallback(mFileCallback);
        }

        if (mConnectionListener != null) {
            setConnectionListener(mConnectionListener);
        }

        if (mMessageSendCallback != null) {
            setMessageCallback(mMessageSendCallback);
        }

        if (mMessageListener != null) {
            setMessageListener(mMessageListener);
        }

        if (mNotificationListener != null) {
            setNotificationListener(mNotificationListener);
        }

        if (mNotificationSendCallback != null) {
            setNotificationSendCallback(mNotificationSendCallback);
        }

        if (mCloudDiskCallback != null) {
            // The cloud-disk path passes the internal stub; setCdsFileCallback only stores the app
            // callback, so this login-time call is where that stub is registered.
            setCloudDiskCallback(mAidlCloudDiskCallback);
        }
        // Registered on every login attempt whether or not the app has set an SdkEventListener;
        // app-bound events that arrive without one are logged as errors in mAidlSdkEventListener.
        setSdkCmdEventListener();

    }

    /**
     * 设置SDK事件监听
     * 
     */
    private void setSdkCmdEventListener() {

        MstpLog.info("setSdkCmdEventListener mAidlSdkEventListener=" + mAidlSdkEventListener);

        // 判断userInfo是否可以用
        if (!isUserInfoUseful()) {
            MstpLog.info("setSdkCmdEventListener userInfo is unuseful");
            return;
        }

        try {
            // The same stub object is passed every time; the app listener behind it is read per
            // event from a volatile field, so setSdkEventListener can change it at any point.
            getServiceBinder().setSdkEventListener(getMstpId(), mAidlSdkEventListener);

        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
    }

    /**
     * 设置远程服务内的MstpClient，并尝试自动登录
     * 
     * @return 小于0时为错误码
     */
    private static synchronized int setupRemoteMstpAndLogin() {
        // Returns -198 before initSdk has finished, since initialized is set near the end of
        // initSdk.
        if (!initialized) {

            MstpLog.info("setupRemoteMstpAndLogin without init and return");
            return -198;
        }

        // mstp 远程启动 初始化；
        try {
            MstpLog.info("setupRemoteMstpAndLogin init sdk");
            // The remote SDK gets the slash-terminated work path, the log level and the device
            // type value. Any nonzero result or exception stops the core service and returns -198
            // without touching the clients.
            int ret = getServiceBinder().initSdk(sdkWorkPath, SLogLevel, SdkContext.getDeviceTypeValue());
            if (ret != 0) {
                mstpServiceManager.stopCoreService(); // 杀服务
                MstpLog.info("setupRemoteMstpAndLogin init sdk error restart!");
                return -198;
            }
        } catch (Exception e) {
            MstpLog.error("coreService was down restart" + e.toString());
            mstpServiceManager.stopCoreService(); // 杀服务
            return -198;
        }

        MstpLog.info("setupRemoteMstpAndLogin start recover mstpClient");
        if (null == CLIENTS) {

            MstpLog.info("setupRemoteMstpAndLogin step out, clients is null or first init");
            return -198;
        }

        // 依次启动
        Collection<MstpClient> clients = CLIENTS.values();
        // Every stored client except those in LOGOUTING goes through doRealLogin, including
        // clients still in CREATED that never called login(). An exception from one client is
        // logged and the loop goes on.
        for (MstpClient client : clients) {
            // 对于服务死掉时，有注销的用户，不自动上线；
            MstpLog.info("setupRemoteMstpAndLogin init mstpClient( " + client.getMstpId() + ")");

            // LOGOUTING clients are skipped, so a logout in progress is not turned back into a
            // login.
            if (client.mLoginStatus.get() == LoginStatus.LOGOUTING) {
                MstpLog.info("setupRemoteMstpAndLogin client is logout ,not login");
                continue;
            }

            // 启动登录操作；
            MstpLog.info("setupRemoteMstpAndLogin start real login");
            try {
                client.doRealLogin();

            } catch (Exception e) {
                MstpLog.error("setupRemoteMstpAndLogin exception with " + e.toString());
            }

        }
        MstpLog.info("setupRemoteMstpAndLogin over");
        return 0;
    }

    /**
     * 添加用户标签
     * 
     * @param tagJson
     *            tagJson
     * @return int
     */
    public int addUserTags(List<String> tagJson) {

    	// Posts {"tags": tagJson} with method 1 and business type 0 to the bare path "/user/tags",
    	// which does not go through makeUrl. Example: ["a","b"] is sent as {"tags":["a","b"]}. Any
    	// MstpException, including -220 when not logged in, is printed and 0 returned.
    	HashMap<String, Object> tagDate = new HashMap<String, Object> ();
    	tagDate.put("tags", tagJson);
    	String textEntity = JSON.toJSONString(tagDate);
    	try {
			this.doSyncHttpRequest(1, 0, "/user/tags", textEntity, null);
		} catch (MstpException e) {
			e.printStackTrace();
		}
        return 0;

    }

    /**
     * The body carries the tags and the single bizmateId wrapped in a list, for example
     * {"tags":["a"],"bizmateIds":["u1"]}; the URL is built by makeUrl.
     */
    public int addUserTags(List<String> tagJson,String bizmateId) {

    	String url = this.makeUrl("/user/v2/addTags");
        
    	HashMap<String, Object> tagDate = new HashMap<String, Object> ();
    	tagDate.put("tags", tagJson);
    	//添加新的参数，bizmateId
    	List<String> bizmateId_list=new ArrayList<String>();
    	bizmateId_list.add(bizmateId);
    	tagDate.put("bizmateIds", bizmateId_list);
    	
    	String textEntity = JSON.toJSONString(tagDate);
    	
    	// -1 is returned when the reply has no returnCode field or the request throws
    	// MstpException. Otherwise the reply's returnCode is returned, so {"returnCode":0} gives
    	// 0.
    	int returnCode = -1;
    	String resultJosnStr;
		try {
			resultJosnStr = this.doSyncHttpRequest(1, 0, url , textEntity, null);
			Log.i("===========", "the addUserTags results str is:"+resultJosnStr);
	    	JSONObject result = JSONObject.parseObject(resultJosnStr);
	    	if (result.containsKey("returnCode")) {
	    		
	    		returnCode = result.getIntValue("returnCode");
	    	}
		} catch (MstpException e) {
			e.printStackTrace();
		}
		
        return returnCode;
    }
    
    /**
     * 取消下载文件
     * 
     * @param taskId 下载任务ID
     * @return 0 : 成功，其他失败
     */
    public int cancelDownloadFile(String taskId) {

        // The pattern shared by the task methods: -220 when not logged in, -201 for an empty id,
        // otherwise the service's code, with -119 kept when the binder call throws.
        int ret = -119;
        if (!getIsLogin()) {
            return -220;
        }

        MstpLog.info("cancelDownloadFile with taskId(%s)", taskId);

        if (TextUtils.isEmpty(taskId)) {
            return -201;
        }

        try {
            // 取消文件下载
            ret = getServiceBinder().cancelDownloadFile(getMstpId(), taskId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return ret;
    }

    /**
     * 取消消息发送
     * 
     * @param messageId
     *            消息id
     * @return 结果
     * @throws MstpException
     *             异常
     */
    public boolean cancelMessage(String messageId) throws MstpException {

        // Unlike the int-returning task methods, failures here are thrown: -220, -201 for an empty
        // id, and -119 for binder errors.
        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        if (TextUtils.isEmpty(messageId)) {
            throw new MstpException(-201);
        }

        MstpLog.info("cancelMessage messageId(%s)", messageId);

        try {
            return getServiceBinder().cancelMessage(getMstpId(), messageId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }
    }

    /**
     * 取消上传文件
     * 
     * @param taskId 任务ID
     * @return 状态码
     */
    public int cancelUploadFile(String taskId) {

        int ret = -119;
        if (!getIsLogin()) {
            return -220;
        }

        MstpLog.info("cancelUploadFile with taskId(%s)", taskId);

        if (TextUtils.isEmpty(taskId)) {
            return -201;
        }

        try {
            // 取消文件上传
            ret = getServiceBinder().cancelUploadFile(getMstpId(), taskId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return ret;
    }

    /**
     * 下载文件
     * 
     * @param ownerId
     *            文件所有者id
     * @param fileId
     *            文件id
     * @param filePath
     *            文件路径
     * @param policy
     *            文件处理策略
     * @return taskId 当前下载任务标识
     * @throws MstpException
     *             异常
     */
    protected String cloudDiskDownloadFile(String ownerId, String fileId, String filePath, FilePolicy policy) throws MstpException {

        // Unlike downloadFile, no check is made on the target path. The task is tagged
        // "CloudDiskFileTag", the tag under which setCloudDiskCallback registers the cloud-disk
        // stub.
        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        MstpLog.info("cloudDiskDownloadFile fileId is " + fileId + ", filePath is " + filePath);

        if (TextUtils.isEmpty(ownerId) || TextUtils.isEmpty(fileId) || TextUtils.isEmpty(filePath)) {
            throw new MstpException(-201, "parameter is error!");
        }

        // The service writes the new task id into taskid[0]; a nonzero code is thrown as
        // MstpException with that code.
        String[] taskid = new String[1];
        int ret = -119;
        try {
            if (policy == null) {
                ret = getServiceBinder().downloadFile(getMstpId(), fileId, filePath, null, mContext.getPackageName(), taskid, "CloudDiskFileTag");
            } else {
                String strPolicy = JSON.toJSONString(policy);
                ret = getServiceBinder().downloadFile(getMstpId(), fileId, filePath, strPolicy, mContext.getPackageName(), taskid, "CloudDiskFileTag");
            }
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119, e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            // Non-remote exceptions map to -199 here, while cloudDiskUploadFile uses -119 for both
            // kinds.
            throw new MstpException(-199, e.toString());
        }
        if (0 != ret) {
            throw new MstpException(ret, "download file failed");
        }

        MstpLog.info("cloudDiskDownloadFile over, taskId is " + taskid[0]);
        return taskid[0];

    }

    /**
     * 随身碟的上传文件
     * 
     * @param ownerId
     *            文件所有者id
     * @param targetId
     *            接收者Id
     * @param filePath
     *            文件路径
     * @param fileName
     *            文件名
     * @param policy
     *            文件处理策略
     * @param transType 传输类型
     * @param cloudDiskId 随身盘ID
     * @return taskId 当前上传任务标识
     * @throws MstpException
     *             异常
     */
    protected String cloudDiskUploadFile(String ownerId, String targetId, String filePath, String fileName, FilePolicy policy, int transType,
            String cloudDiskId) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        MstpLog.info("cloudDiskUploadFile with filePath(%s)", filePath);

        // 检查上传文件是否有效
        Utils.checkFile(filePath, false);

        // Utils.checkFile has already run on filePath before these emptiness checks.
        if (TextUtils.isEmpty(ownerId) || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            throw new MstpException(-201, "parameter error!");
        }

        String[] taskid = new String[1];
        Integer ret = -119;

        try {
            if (policy == null) {
                // transType and cloudDiskId go to the service unchanged; the group name is always
                // "" on this path.
                ret = getServiceBinder().uploadFile(getMstpId(), filePath, null, mContext.getPackageName(), taskid, transType, "",
                        "CloudDiskFileTag", cloudDiskId);
            } else {
                String strPolicy = JSON.toJSONString(policy);
                ret = getServiceBinder().uploadFile(getMstpId(), filePath, strPolicy, mContext.getPackageName(), taskid, transType, "",
                        "CloudDiskFileTag", cloudDiskId);
            }
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119, e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119, e.toString());
        }

        if (0 != ret) {
            throw new MstpException(ret, "upload file failed");
        }

        MstpLog.info("cloudDiskUploadFile over, taskId is " + taskid[0]);
        return taskid[0];

    }

    /**
     * 收集 SDK 日志
     * 
     * @param timestamp
     *            时间戳
     * @param copyDir
     *            复制目录
     * @return 0 : 成功，其他失败
     */
    public int collectSdkLog(long timestamp, String copyDir) {

        // No argument checks: timestamp and copyDir go to the service as given, and -119 stays
        // when the call throws.
        if (!getIsLogin()) {
            return -220;
        }
        MstpLog.info("collectSDKLog timestamp is " + timestamp + ", copyDir is " + copyDir);

        int ret = -119;
        try {
            ret = getServiceBinder().collectSDKLog(getMstpId(), timestamp, copyDir);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }

        return ret;
    }

    /**
     * 收集 SDK 日志
     * 
     * @param copyDir
     *            接收拷贝目录
     * @return 0 : 成功，其他失败
     */
    public int collectSdkLog(String copyDir) {

        if (!getIsLogin()) {
            return -220;
        }

        // This path-only variant calls collectSDKLogByPath and gives the same -220 and -119
        // results as the timestamp overload.
        MstpLog.info("collectSDKLog with copyDir(%s)", copyDir);

        int ret = -119;
        try {
            ret = getServiceBinder().collectSDKLogByPath(getMstpId(), copyDir);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }

        return ret;
    }

    /**
     * 删除文件
     * 
     * @param fileId
     *            文件id
     * @return 0成功，其他失败
     */
    public int deleteFile(String fileId) {

        if (!getIsLogin()) {
            return -220;
        }

        MstpLog.info("deleteFile with fileId(%s)", fileId);

        // An empty fileId gives -201 before any remote call.
        if (TextUtils.isEmpty(fileId)) {
            return -201;
        }

        int ret = -119;
        try {
            ret = getServiceBinder().deleteFile(getMstpId(), fileId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }

        return ret;
    }

    /**
     * ids are serialized by fastjson as a JSON array, so [12, 15] becomes "[12,15]". A nonzero
     * service code is thrown as MstpException with that code; binder failures are thrown as -119.
     */
    public void deleteLocalMessage(List<Long> ids) throws MstpException {
        if (!getIsLogin()) {
            throw new MstpException(-220);
        }
        Integer ret;
        try {
            String strMessage = JSON.toJSONString(ids);
            ret = getServiceBinder().deleteLocalMessage(getMstpId(), strMessage);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119, "remote exception");
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119, "remote exception");
        }

        if (ret != 0) {
            throw new MstpException(ret, "delete message failed");
        }
    }

    /**
     * 删除用户标签
     * 
     * @param tagJson
     *            tagJson
     * @return int
     */
    public int deleteUserTags(HashMap<String, String> tagJson) {
    	
        // The whole map is nested under "tags", so {"k":"v"} is sent as {"tags":{"k":"v"}} to
        // "/user/tags/delete" without makeUrl; the method returns 0 whatever happens.
        HashMap<String, Object> tagDate = new HashMap<String, Object> ();
    	tagDate.put("tags", tagJson);
    	String textEntity = JSON.toJSONString(tagDate);
    	try {
			this.doSyncHttpRequest(1, 0, "/user/tags/delete", textEntity, null);
		} catch (MstpException e) {
			e.printStackTrace();
		}
            
					
	    return 0;      
    }

    public int deleteUserTags(List<String> tagJson) {

    	// Sends {"tags":[...]} to the makeUrl form of "/user/v2/deleteTags" and returns 0 whatever
    	// the reply or a thrown MstpException.
    	String url = this.makeUrl("/user/v2/deleteTags");
        
    	HashMap<String, Object> tagDate = new HashMap<String, Object> ();
    	tagDate.put("tags", tagJson);
    	
    	String textEntity = JSON.toJSONString(tagDate);
    	
    	String resultJosnStr;
		try {
			resultJosnStr = this.doSyncHttpRequest(1, 0, url , textEntity, null);
			Log.i("===========", "the deleteUserTags results str is:"+resultJosnStr);
	    	JSONObject result = JSONObject.parseObject(resultJosnStr);
	    	if (result.containsKey("returnCode")) {
	    		result.getIntValue("returnCode");
	    	}
		} catch (MstpException e) {
			e.printStackTrace();
		}
		
        return 0; 
    }    
    
    
    /**
     * 处理通用http请求
     * 
     * @param httpMethod
     *            htpp请求类型
     * @param businessType
     *            业务类型
     * @param urlHead
     *            请求的url
     * @param textEntity
     *            请求内容
     * @param headmap
     *            请求头
     * @return 返回请求json串
     * @throws MstpException
     *             异常
     */
    public String doSyncHttpRequest(int httpMethod, int businessType, String urlHead, String textEntity, Map<String, String> headmap) throws MstpException {

        // The binder call returns a String, so it waits on the calling thread for the service's
        // reply. urlHead is passed as given: callers pass either a bare path or a full makeUrl
        // result.
        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        try {

            return getServiceBinder().doSyncHttpRequestWithUrlHead(getMstpId(), httpMethod, businessType, urlHead, textEntity, headmap);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }
    }

    /**
     * 下载文件
     * 
     * @param fileId
     *            文件id
     * @param filePath
     *            文件路径
     * @param policy
     *            文件处理策略
     * @return 任务id
     * @throws MstpException
     *             异常
     */
    public String downloadFile(String fileId, String filePath, FilePolicy policy) throws MstpException {

        // Checks run in order: login (-220), empty fileId or null mContext (-201), existing target
        // file (-403), then missing parent directories are created, with -110 if mkdirs fails.
        if (!getIsLogin()) {
            throw new MstpException(-220);
        }
        MstpLog.info("downloadFile fileId is " + fileId + " filePath is " + filePath);

        if (TextUtils.isEmpty(fileId) || mContext == null) {
            throw new MstpException(-201, "parameter error!");
        }

        // 检查目标路径父目录是否存在
        File destFile = new File(filePath);
        if (destFile.exists()) {
            throw new MstpException(-403, "file already exists");
        }

        File preFile = destFile.getParentFile();

        // Example: for "/data/dl/a.jpg" with "/data/dl" absent, mkdirs creates the directory and
        // the download continues.
        if (!preFile.exists() && !preFile.mkdirs()) {
            throw new MstpException(-110, "parent directory is not exists");
        }

        String[] taskid = new String[1];
        Integer ret = -119;
        try {
            if (policy == null) {
                ret = getServiceBinder().downloadFile(getMstpId(), fileId, filePath, null, mContext.getPackageName(), taskid, "CommonFileTag");
            } else {
                // The policy is serialized with fastjson and sent as a JSON string; without a
                // policy, null is sent.
                MstpLog.info("downloadFile isEncrypt=" + policy.isEncrypt() + ", ImagePolicy=" + policy.getImagePolicy());
                String strPolicy = JSON.toJSONString(policy);
                ret = getServiceBinder().downloadFile(getMstpId(), fileId, filePath, strPolicy, mContext.getPackageName(), taskid, "CommonFileTag");
            }
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119, "remote exception");
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119, "remote exception");
        }
        // A nonzero service code is thrown as MstpException carrying that code.
        if (0 != ret) {
            throw new MstpException(ret, "file download fail, maybe repeat downlaod");
        }

        return taskid[0];

    }

    /**
     * 启用断点续传功能，暂时没有提供此功能。
     * 
     * @param uploadSwitch
     *            上传功能
     * @param cacheDirPath
     *            参数
     * @param expiredTime
     *            参数
     */
    public void enableBreakPad(final Boolean uploadSwitch, final String cacheDirPath, final String expiredTime) {
    }

    /**
     * 获取appId
     * 
     * @return appid
     */
    public String getAppId() {
        // Reads appId from UserInfo, which getInstance requires to be non-empty when the client is
        // created.
        return mUserInfo.getAppId();
    }

    /**
     * 小文件操作回调
     * 
     * @return FileCallback
     */
    public FileCallback getCdsFileCallback() {
        // Returns the app callback stored by setCdsFileCallback, not the internal stub.
        return this.mCloudDiskCallback;
    }

    /**
     * 获取配置信息
     * 
     * @param key
     *            key
     * @return String
     */
    public String getConfig(Integer key) {

        // Returns null when user info is unusable. Local values from setConfig win, and a missing
        // or empty local value falls back to the service. Example: after setConfig(5, "") the
        // empty string is stored, but getConfig(5) still asks the service.
        if (!isUserInfoUseful()) {
            return null;
        }

        String config = mConfigs.get(key);
        if (TextUtils.isEmpty(config)) {
            return getBaseConfig(key);
        }

        return config;
    }

    /**
     * 获取http配置模式
     * 
     * @return httpmode
     */
    public HttpMode getConfigHttpMode() {

        // Defaults to HTTP. A non-numeric value, or one for which HttpMode.valueOf throws, also
        // leaves HTTP, so "abc" gives HTTP.
        HttpMode mode = HttpMode.HTTP;
        String config = getConfig(Constants.CONFIG_WEB_REQUEST_MODE);
        if (!TextUtils.isEmpty(config)) {
            try {
                int modeInt = Integer.parseInt(config);
                mode = HttpMode.valueOf(modeInt);
            } catch (Exception e) {
                MstpLog.error("getConfigHttpMode Exception");
            }
        }

        return mode;
    }

    /**
     * 获取连接监听回调
     * 
     * @return ConnectionListener
     */
    public ConnectionListener getConnectionListener() {
        return mConnectionListener;
    }

    /**
     * 获取连接超时配置
     * 
     * @return int
     */
    protected int getConnectionTimeout() {

        // Returns -220 when not logged in and -119 when the binder call throws; otherwise it
        // returns the service's value unchanged.
        if (!getIsLogin()) {
            return -220;
        }

        int connectionTimeout = 0;
        MstpLog.info("getConnectionTimeout start");
        try {
            connectionTimeout = getServiceBinder().getConnectionTimeout(getMstpId());
            MstpLog.info("connectionTimeout is " + connectionTimeout);
            return connectionTimeout;
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return -119;
    }

    /**
     * 获取context
     * 
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取文件操作回调
     * 
     * @return FileCallback
     */
    public FileCallback getFileCallback() {
        return mFileCallback;
    }

    /**
     * 获取文件预览路径
     * 
     * @param fileId
     *            文件id
     * @return url
     * @throws MstpException
     *             mstpException
     */
    public String getFilePreviewUrl(String fileId) throws MstpException {

        // fileId is not checked here. The service writes the URL into fileUrl[0], and a nonzero
        // code is thrown with that code.
        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        MstpLog.info("getFilePreviewUrl(%s)", fileId);

        Integer ret;
        String[] fileUrl = new String[1];
        try {
            ret = getServiceBinder().getFilePreviewUrl(getMstpId(), fileId, fileUrl);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119, "remote exception");
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119, "remote exception");
        }

        if (ret != 0) {
            throw new MstpException(ret);
        }
        return fileUrl[0];

    }

    /**
     * 获取登录状态；
     * 
     * @return Boolean
     */
    public Boolean getIsLogin() {
        // LOGINING counts as logged in, so every guarded method runs during a login attempt before
        // onConnectionSuccess has arrived.
        return mLoginStatus.get() == LoginStatus.LOGINED || mLoginStatus.get() == LoginStatus.LOGINING;
    }

    /**
     * 获取本地消息
     * 
     * @param beginTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @return List<Message>
     * @throws MstpException
     *             mstpException
     */
    public List<Message> getLocalMessage(long beginTime, long endTime) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        MstpLog.info("getLocalMessage(" + beginTime + ", " + endTime + ")");

        Integer result = -199;
        String[] msgJson = new String[1];

        try {

            // The service fills msgJson[0] and returns a code that decides which of the paths
            // below is taken.
            result = getServiceBinder().getLocalMessage(getMstpId(), beginTime, endTime, msgJson);
            // 非负返回值视为成功
            if (result >= 0) {
                // Example: a return of 3 becomes 0, and the JSON in msgJson[0] is converted at the
                // end.
                result = 0;
            }

            // 获取消息字节大于200k
            if (result == -1) {

                // Here msgJson[0] only serves as input to getLocalMsgByPart, which reads msgUUID
                // from it and replaces it with the full text fetched in slices.
                MstpLog.info("getLocalMessage return too large to get");
                Integer partReturnCode = getLocalMsgByPart(msgJson);
                MstpLog.info("getLocalMsgByPart msgStr is " + msgJson[0] + " and len is " + msgJson[0].length());
                if (partReturnCode != 0) {
                    throw new MstpException(partReturnCode, "getLocalMsgByPart error");
                } else {

                    return Message.jsonToLocalMsg(msgJson[0]);
                }

            }

        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119, "remote exception");
        }

        // Codes below -1 are thrown with their own value.
        if (result != 0) {
            throw new MstpException(result, "get message failed");
        }

        return Message.jsonToLocalMsg(msgJson[0]);
    }

    /**
     * 获取消息
     * 
     * @throws MstpException
     *             异常
     */
    public void getMessage() throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        try {
            // Only asks the service for this mstpId; nothing is returned here.
            getServiceBinder().getMessage(getMstpId());
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }

    }

    /**
     * 获取消息发送回调
     * 
     * @return MessageSendCallback
     */
    public MessageSendCallback getMessageCallback() {
        return mMessageSendCallback;
    }

    /**
     * 获取消息监听回调
     * 
     * @return 消息接收回调
     */
    public MessageListener getMessageListener() {
        return mMessageListener;
    }

    /**
     * 获取mstpid
     * 
     * @return mstpid
     */
    public String getMstpId() {
        // The key for CLIENTS and for every binder call this client makes.
        return mUserInfo.getMstpId();
    }

    /**
     * 获取推送呢回调
     * 
     * @return 通知监听接口
     */
    public NotificationListener getNotificationListener() {
        return mNotificationListener;
    }

    /**
     * 获取推送发送回调
     * 
     * @return 通知发送事件
     */
    public NotificationSendCallback getNotificationSendCallback() {
        return mNotificationSendCallback;
    }

    /**
     * 获取sdk事件回调
     * 
     * @return SdkEventListener
     */
    public SdkEventListener getSdkEventListener() {
        return mSdkEventListener;
    }

    /**
     * 获取发送超时配置参数
     * 
     * @return int
     */
    protected int getSendTimeout() {

        if (!getIsLogin()) {
            return -220;
        }

        int sendTimeout = 0;
        try {
            // The same shape as getConnectionTimeout: -220, the service value, or -119 when the
            // binder call throws.
            sendTimeout = getServiceBinder().getSendTimeout(getMstpId());
            MstpLog.info("sendTimeout is " + sendTimeout);
            return sendTimeout;
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return -119;
    }

    /**
     * @brief 获取返回的真实mstpId
     * @return String若为空返回打开mstp的id,不为空返回返回包给客户端的id
     */
    public String getTheRealMstpID() {

        // Reads config key 108 through getConfig, local value first; setPresentStatus sends it as
        // the sender.
        return getConfig(108);
    }

    /**
     * 获取用户信息
     * 
     * @return UserInfo
     */
    public UserInfo getUserInfo() {
        MstpLog.debug("getUserInfo, mstpClient hashCode=%d", this.hashCode());
        return mUserInfo;
    }

    /**
     * 
     * @param msgIds
     *            msgid list
     * @param mstpId
     *            用户id
     * @return String
     * @throws MstpException
     *             mstpException
     */
    public String haveReadMessage(List<String> msgIds, String mstpId) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        if (msgIds == null || msgIds.isEmpty() || TextUtils.isEmpty(mstpId)) {
            throw new MstpException(-201, "messageIds or mstpId empty");
        }

        try {
            // The one-to-one variant sends "0" as groupId, while the three-argument overload
            // requires a real group id. Both return the service's string unchanged.
            return getServiceBinder().haveReadMessage(mContext.getPackageName(), getMstpId(), msgIds, mstpId, "0");
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }

    }

    /**
     *
     * @param messageIds
     *            消息id列表
     * @param mstpId
     *            用户id
     * @param groupId
     *            组id
     * @return 0 成功 其他失败
     * @exception NumberFormatException
     *                数字转换异常
     * @throws MstpException
     *             异常
     */
    public String haveReadMessage(List<String> messageIds, String mstpId, String groupId) throws MstpException, NumberFormatException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        // A null or empty list, an empty mstpId or an empty groupId all give -201.
        if (messageIds == null || messageIds.isEmpty() || TextUtils.isEmpty(mstpId) || TextUtils.isEmpty(groupId)) {
            throw new MstpException(-201, "messageIds, mstpId or groupId empty");
        }

        try {
            return getServiceBinder().haveReadMessage(mContext.getPackageName(), getMstpId(), messageIds, mstpId, groupId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }
    }

    /**
     * 是否连接到服务器。
     * 
     * @return 连接状态
     * @throws MstpException
     *             异常
     */
    public boolean isConnected() throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        boolean connectState = false;
        MstpLog.info("isConnected");
        try {
            // Only -220 is thrown; a binder failure returns false, which stickForeground treats
            // like a lost connection.
            connectState = getServiceBinder().isConnected(getMstpId());
            return connectState;
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return connectState;
    }

    /**
     * 加载模块
     * @param module 模块
     * @throws MstpException 异常
     */
    public void loadModule(MstpModuleImpl module) throws MstpException {

        // A null module is ignored without error.
        if (null == module) {

            MstpLog.error("loadModule failed");
            return;
        }

        // Modules are keyed by getName(), so loading a second module with the same name replaces
        // the first entry without calling its destroy().
        String moduleName = module.getName();
        MstpLog.info("loadModule " + moduleName);

        if (mModuleMap == null) {

            return;
        }

        // 调用模块初始化操作
        int moduleRetCode = module.init(this);
        // init(this) must return 0; any other value is thrown as MstpException and the module is
        // not added, so it never receives events.
        if (moduleRetCode != 0) {

            //加载失败抛出异常
            throw new MstpException(moduleRetCode);
        }

        //向模块集合添加该模块
        mModuleMap.put(moduleName, module);

    }

    /**
     * login 函数异步,连接成功后调用 ConnectionListener 的 onConnected(),
     * 连接失败调用 onDisconnected()。
     * 
     * @return 0 成功,应等待 onConnected() 回调；-201 : 参数错误
     * @throws MstpException
     *             MstpException
     */
    public synchronized int login() throws MstpException {

        //验证sdk是否初始化
        if (!initialized) {

            // -204 means initSdk has not run; nothing else is checked first.
            return -204;
        }

        //检测UPS初始化
        try {
            // UPSClient is initialised on every call; a failure is only logged and login goes on.
            UPSClient.initialize(mContext);
        } catch (Exception e) {
            MstpLog.error("create ups client fail.");
            MstpLog.error("the ups error is:" + e.getMessage());
        }

        try {
            // Unusable user info or a null context gives -201.
            if (!isUserInfoUseful() || null == mContext) {
                return -201;
            }

            // 避免重复登录
            if (mLoginStatus.get() == LoginStatus.LOGINED) {
                // 登录不允许重复调用，服务已经登录，需要重新挂接回调，
                setSdkCmdEventListener();
                // Only LOGINED is refused: the SDK event stub is attached again and -120 returned.
                // LOGINING, LOGOUTING, LOGOUTED and CREATED all go on to doRealLogin, so calling
                // login during an attempt starts another one.
                MstpLog.info("login return by %sLOGINED");

                //重复登录报上次登录成功；
                return -120;
            }

            // 尝试开启登录
            doRealLogin();

        } catch (Exception e) {
            // Exceptions from these steps are logged, and 0 is still returned.
            MstpLog.info("login exception", e.toString());

        }

        return 0;

    }

    /**
     * 暂停下载文件
     * 
     * @param taskId 下载任务ID
     * @return 0 : 成功，其他失败
     */
    public int pauseDownloadFile(String taskId) {

        // The same code pattern as cancelDownloadFile: -220, -201, the service's code, or -119.
        if (!getIsLogin()) {
            return -220;
        }

        MstpLog.info("pauseDownloadFile with taskId(%s)", taskId);

        if (TextUtils.isEmpty(taskId)) {
            return -201;
        }

        try {
            return getServiceBinder().pauseDownloadFile(getMstpId(), taskId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return -119;
    }

    /**
     * 暂停上传文件
     * 
     * @param taskId 上传任务ID
     * @return 0 : 成功，其他失败
     */
    public int pauseUploadFile(String taskId) {

        // The upload counterpart of pauseDownloadFile, with the same result codes.
        if (!getIsLogin()) {
            return -220;
        }

        MstpLog.info("pauseUploadFile with taskId(%s)", taskId);

        if (TextUtils.isEmpty(taskId)) {
            return -201;
        }

        try {
            return getServiceBinder().pauseUploadFile(getMstpId(), taskId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return -119;
    }

    /**
     * 根据mstpId查询账号
     * 
     * @param mstpIds
     *            mstpId列表
     * @return mstpId与账号的对应关系
     * @throws MstpException
     *             异常
     */
    public Map<String, String> queryAccountById(List<String> mstpIds) throws MstpException {

        // The service's map is returned as is; binder failures are thrown as -119.
        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        MstpLog.info("queryAccountById mstpIds = " + JSON.toJSONString(mstpIds));

        try {
            return getServiceBinder().queryAccountById(getMstpId(), mstpIds);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }
    }

    /**
     * 查询用户设备状态，每次最多50个用户
     * 
     * @param mstpIds
     *            mstpId列表
     * @return 用户与设备信息的对应关系，失败返回null
     * @throws MstpException
     *             异常
     */
    public Map<String, List<DeviceInfo>> queryDeviceStatusById(List<String> mstpIds) throws MstpException {

        MstpLog.info("queryDeviceStatusById mstpIds " + JSON.toJSONString(mstpIds));

        // Only 1 to 50 ids are sent; null, empty or larger lists return null without any login
        // check, so 51 ids give null.
        if (mstpIds != null && mstpIds.size() <= 50 && mstpIds.size() > 0) {

            // Only -220 escapes as an exception; failures of the HTTP request itself are caught
            // below and become null.
            if (!getIsLogin()) {
                throw new MstpException(-220);
            }

            try {
                String url = makeUrl("/user/status/query");
                // A GET whose body is the id list JSON built by DeviceJsonHelper, sent to the
                // makeUrl form of the path; DeviceJsonHelper.parseSuccessList parses the reply.
                String result = doCommonSyncHttpRequest(HttpMethod.HTTP_GET, url, DeviceJsonHelper.buildMstpIdListJson(mstpIds));
                MstpLog.info("queryDeviceStatusById resultStr=" + result);
                return DeviceJsonHelper.parseSuccessList(result);
            } catch (MstpException e) {
                MstpLog.error("queryDeviceStatusById MstpException");
                return null;
            }
        }

        return null;
    }

    /**
     * 根据账号查询mstpId
     * 
     * @param accounts
     *            账号列表
     * @return 账号与mstpId的对应关系
     * @throws MstpException
     *             异常
     */
    public Map<String, String> queryIdByAccount(List<String> accounts) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        MstpLog.info("queryIdByAccount allAccounts = " + JSON.toJSONString(accounts));

        try {
            return getServiceBinder().queryIdByAccount(getMstpId(), accounts);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }
    }

    /**
     * 查询用户标签
     * 
     * @return 始终返回null
     */
    public HashMap<String, String> queryUserTags() {

        // Posts {"tags":"appid"} to the bare "/user/tags" path; the reply is discarded and null is
        // always returned.
        HashMap<String, Object> tagDate = new HashMap<String, Object>();
        tagDate.put("tags", "appid");
        String textEntity = JSON.toJSONString(tagDate);
        try {
            this.doSyncHttpRequest(1, 0, "/user/tags", textEntity, null);
        } catch (MstpException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询指定用户的标签
     * 
     * @param bizmateId
     *            用户id
     * @return 标签列表，没有时返回null
     */
    public List<String> queryUserTags(String bizmateId) {

        // Queries the makeUrl form of "/user/v2/getTags" for one bizmateId and walks data.tagInfos
        // for the entry with that bizmateId.
        String url = this.makeUrl("/user/v2/getTags");

        List<String> bizmateIdList = new ArrayList<String>();
        bizmateIdList.add(bizmateId);
        HashMap<String, Object> tagDate = new HashMap<String, Object>();
        tagDate.put("bizmateIds", bizmateIdList);

        String textEntity = JSON.toJSONString(tagDate);

        try {
            String resultJsonStr = this.doSyncHttpRequest(1, 0, url, textEntity, null);
            Log.i("===========", "the results str is:" + resultJsonStr);
            JSONObject result = JSONObject.parseObject(resultJsonStr);
            // Example: reply {"data":{"tagInfos":[{"bizmateId":"u1","tags":["x","y"]}]}} with
            // bizmateId "u1" returns ["x","y"]; any missing level or no matching id gives null.
            if (result.containsKey("data")) {
                JSONObject data = result.getJSONObject("data");
                if (data.containsKey("tagInfos")) {
                    JSONArray tagInfos = data.getJSONArray("tagInfos");
                    if (tagInfos != null) {
                        for (int i = 0; i < tagInfos.size(); i++) {
                            JSONObject tagInfo = tagInfos.getJSONObject(i);
                            String id = tagInfo.getString("bizmateId");
                            if (id != null && id.equals(bizmateId) && tagInfo.containsKey("tags")) {
                                JSONArray tags = tagInfo.getJSONArray("tags");
                                if (tags != null) {
                                    return tags.toJavaList(String.class);
                                }
                            }
                        }
                    }
                }
            }
        } catch (MstpException e) {
            e.printStackTrace();
            Log.i("===========", "has exception");
        }

        return null;
    }

    /**
     * 删除下载文件信息
     * 
     * @param taskId 下载任务ID
     * @return 0 : 成功，其他失败
     */
    public int removDownloadFileInfo(String taskId) {

        // The same code pattern as the other task methods; the service call is
        // removeDownloadFileInfo.
        if (!getIsLogin()) {
            return -220;
        }

        MstpLog.info("removDownloadFileInfo with taskId(%s)", taskId);

        if (TextUtils.isEmpty(taskId)) {
            return -201;
        }

        try {
            return getServiceBinder().removeDownloadFileInfo(getMstpId(), taskId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return -119;
    }

    /**
     * 删除上传文件信息
     * 
     * @param taskId 上传任务ID
     * @return 0 : 成功，其他失败
     */
    public int removeUploadFileInfo(String taskId) {

        // The upload counterpart, with the same -220, -201 and -119 results.
        if (!getIsLogin()) {
            return -220;
        }

        MstpLog.info("removeUploadFileInfo with taskId(%s)", taskId);

        if (TextUtils.isEmpty(taskId)) {
            return -201;
        }

        try {
            return getServiceBinder().removeUploadFileInfo(getMstpId(), taskId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return -119;
    }

    /**
     * 恢复下载文件
     * 
     * @param taskId 下载任务ID
     * @return 0 : 成功，其他失败
     */
    public int resumeDownloadFile(String taskId) {

        // Resumes by task id; results follow the same pattern of -220, -201, the service code, or
        // -119.
        if (!getIsLogin()) {
            return -220;
        }

        MstpLog.info("resumeDownloadFile with taskId(%s)", taskId);

        if (TextUtils.isEmpty(taskId)) {
            return -201;
        }

        try {
            return getServiceBinder().resumeDownloadFile(getMstpId(), taskId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return -119;
    }

    /**
     * 恢复上传文件
     * 
     * @param taskId 上传任务ID
     * @return 0 : 成功，其他失败
     */
    public int resumeUploadFile(String taskId) {

        // Like resumeDownloadFile, but for an upload task.
        if (!getIsLogin()) {
            return -220;
        }

        MstpLog.info("resumeUploadFile with taskId(%s)", taskId);

        if (TextUtils.isEmpty(taskId)) {
            return -201;
        }

        try {
            return getServiceBinder().resumeUploadFile(getMstpId(), taskId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return -119;
    }

    /**
     * 撤回群消息
     * 
     * @param messageId
     *            消息id
     * @param groupId
     *            群组id
     * @return String
     * @throws MstpException
     *             异常
     */
    public String revokeGroupMessage(String messageId, String groupId) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(groupId)) {
            throw new MstpException(-201, "messageId or groupId empty");
        }

        MstpLog.info("revokeGroupMessage messageId=" + messageId + ", groupId=" + groupId);

        try {
            // Sends the package name, this client's mstpId, the message id and the group id; the
            // service's string is returned unchanged.
            return getServiceBinder().revokeGroupMessage(mContext.getPackageName(), getMstpId(), messageId, groupId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }
    }

    /**
     * 对群内部分成员撤回群消息
     * 
     * @param messageId
     *            消息id
     * @param groupId
     *            群组id
     * @param mstpIds
     *            成员id列表
     * @return String
     * @throws MstpException
     *             异常
     */
    public String revokeGroupMessage(String messageId, String groupId, List<String> mstpIds) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(groupId) || mstpIds == null || mstpIds.isEmpty()) {
            throw new MstpException(-201, "messageId, groupId or mstpIds empty");
        }

        MstpLog.info("revokeGroupMessage messageId=" + messageId + ", groupId=" + groupId + ", mstpIds=" + mstpIds);

        try {
            // This member-subset call takes no package name, unlike revokeGroupMessage; a null or
            // empty member list gives -201 first.
            return getServiceBinder().revokeSomeMemberGroupMessage(getMstpId(), messageId, groupId, mstpIds);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }
    }

    /**
     * 撤回单聊消息
     * 
     * @param messageId
     *            消息id
     * @param mstpId
     *            用户id
     * @return String
     * @throws MstpException
     *             异常
     */
    public String revokeMessage(String messageId, String mstpId) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        // mstpId必须是数字
        try {
            // mstpId must parse as a long. null or "" fail here, before the emptiness check, so
            // they get the "mstpId inlegal" message. Example: "123" passes, "u123" throws -201.
            Long.parseLong(mstpId);
        } catch (Exception e) {
            throw new MstpException(-201, "mstpId inlegal");
        }

        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(mstpId)) {
            throw new MstpException(-201, "messageId or mstpId is empty");
        }

        MstpLog.info("revokeMessage messageId = " + messageId + ", mstpId = " + mstpId);

        try {
            return getServiceBinder().revokeMessage(mContext.getPackageName(), getMstpId(), messageId, mstpId);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }
    }

    /**
     * 发送群通知
     * 
     * @param content
     *            通知内容
     * @param groupId
     *            群组id
     * @return 通知id，失败返回null
     * @throws MstpException
     *             异常
     */
    public String sendGroupNotification(String content, String groupId) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(groupId)) {
            MstpLog.info("sendGroupNotification params error");
            throw new MstpException(-201);
        }

        // Built with this client as sender, groupId, "0", the content, no recipient list, and the
        // group type with the P2GROUP subtype.
        String notificationJson = new Notification(getMstpId(), groupId, "0", content, null, NotificationType.TYPE_GROUP.value(),
                NotificationSubType.SUBTYPE_P2GROUP.value()).notificationToJson();
        MstpLog.info("content of group notification is " + notificationJson);

        // Binder failures here return null instead of throwing, unlike the other two notification
        // senders.
        try {
            return getServiceBinder().sendNotification(mContext.getPackageName(), getMstpId(), notificationJson);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
        return null;
    }

    /**
     * 发送消息
     * 
     * @param message
     *            消息
     * @return String
     * @throws MstpException
     *             异常
     */
    public String sendMessage(Message message) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        // A null message returns null after the login check, without error.
        if (message == null) {
            return null;
        }

        // check() runs outside the try, so whatever it throws reaches the caller without
        // conversion to -119.
        message.check();
        MstpLog.info("sendMessage message");

        try {
            int fileCount = getFileCountInMessage(message);
            return getServiceBinder().sendMessage(mContext.getPackageName(), getMstpId(), message.toJson(), fileCount);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }
    }

    /**
     * 向群内部分成员发送通知
     * 
     * @param content
     *            通知内容
     * @param groupId
     *            群组id
     * @param mstpIds
     *            成员id列表
     * @return String
     * @throws MstpException
     *             异常
     */
    public String sendMutipleNotification(String content, String groupId, List<String> mstpIds) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(groupId) || mstpIds == null || mstpIds.size() == 0) {
            MstpLog.info("sendNotification with illeagal params");
            throw new MstpException(-201);
        }

        // Like the group notification, but with an explicit recipient list and the P2GROUPM
        // subtype.
        String notificationJson = new Notification(getMstpId(), groupId, "0", content, mstpIds, NotificationType.TYPE_GROUP.value(),
                NotificationSubType.SUBTYPE_P2GROUPM.value()).notificationToJson();
        MstpLog.info("send part of group peer notification is " + notificationJson);

        try {
            return getServiceBinder().sendNotification(mContext.getPackageName(), getMstpId(), notificationJson);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }
    }

    /**
     * 发送点对点通知
     * 
     * @param content
     *            通知内容
     * @param mstpId
     *            接收者id
     * @return String
     * @throws MstpException
     *             异常
     */
    public String sendP2PNotification(String content, String mstpId) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(mstpId)) {
            MstpLog.info("sendNotification with illegal params");
            throw new MstpException(-201);
        }

        // A peer notification carries a one-element recipient list and no group id.
        List<String> toMstpIds = new ArrayList<String>();
        toMstpIds.add(mstpId);
        String notificationJson = new Notification(getMstpId(), null, "0", content, toMstpIds, NotificationType.TYPE_P2P.value(),
                NotificationSubType.SUBTYPE_P2P.value()).notificationToJson();

        try {
            return getServiceBinder().sendNotification(mContext.getPackageName(), getMstpId(), notificationJson);
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119);
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119);
        }
    }

    /**
     * 向后台上报pushToekn
     */
    protected synchronized void updateUpsPushToken2Server() {
        // setupRemoteMstpAndLogin runs again only when the service is alive. Each client it logs
        // in writes SdkContext.getPushToken() as config 105 on the login thread, which is how the
        // token reaches the service.
        MstpLog.info("updateUpsPushToken2Server");
        //如果mstp已经启动就向上上报pushToken，如果没启动则 在login的时候会上报pushToken
        if (mstpServiceManager.isServiceAlive(null)) {
            setupRemoteMstpAndLogin();
        }
    }

    /**
     * StickForeground
     * 
     * @param context
     *            activity
     */
    public void stickForeground(Context context) {
        // If the service is not alive for this mstpId, it is stopped and the method returns with
        // no login. Otherwise, when isConnected reports false or its check throws, the client is
        // logged in again through doRealLogin.
        boolean isConnect = false;

        //确定服务是否存活
        if (!mstpServiceManager.isServiceAlive(getMstpId())) {
            MstpLog.error("getServiceBinder is false need re initial.");
            mstpServiceManager.stopCoreService();
            return;
        }
        //如果连接上服务检测是否正确登陆
        try {
            isConnect = isConnected();
        } catch (MstpException e) {
            MstpLog.error("loginstate is error,relogin.");

        }
        if (!isConnect) {
            doRealLogin();
        }
    }

    /**
     * 设置随身盘文件操作回调
     * 
     * @param cloudDiskCallback
     *            回调
     */
    public void setCdsFileCallback(FileCallback cloudDiskCallback) {
        // Only stores the field. The forwarding stub is registered at login only if this field was
        // non-null then; after that, the stub reads whatever value is stored here.
        this.mCloudDiskCallback = cloudDiskCallback;
    }

    /**
     * 向服务注册随身盘文件回调，参数为null时不做处理
     * 
     * @param cloudDiskCallback
     *            服务端回调
     */
    protected void setCloudDiskCallback(com.melmetec.mstplib.aidl.callback.FileCallback.FileCallbackStub cloudDiskCallback) {

        // Null is a no-op: no remote call is made and nothing is cleared.
        if (cloudDiskCallback == null) {
            return;
        }

        try {
            getServiceBinder().setFileCallback(getMstpId(), cloudDiskCallback, mContext.getPackageName(), "CloudDiskFileTag");
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
    }

    /**
     * 修改配置信息
     * 
     * @param key
     *            key
     * @param value
     *            值
     * @return int
     */
    public int setConfig(Integer key, String value) {

        // Stored locally only, and returned by getConfig at once; the service receives it at the
        // next login, when newThreadToStartLogin pushes every entry. ConcurrentHashMap rejects
        // null, so a null value throws NullPointerException here.
        MstpLog.info("MstpClient setConfig " + key + "=" + value);

        if (!isUserInfoUseful()) {
            return -201;
        }
        mConfigs.put(key, value);
        return 0;
    }

    /**
     * 修改配置信息,立即生效
     * 
     * @param key
     *            key
     * @param value
     *            值
     * @return int
     */
    public int setConfigUpdateImmediately(Integer key, String value) {

        MstpLog.info("MstpClient setConfig " + key + "=" + value);

        if (!isUserInfoUseful()) {
            return -201;
        }
        // Stores the value locally and pushes it to the service now; a remote failure is only
        // logged and 0 is still returned.
        mConfigs.put(key, value);

        try {
            getServiceBinder().setConfig(getMstpId(), key, value);
        } catch (Exception e) {
            e.printStackTrace();
            MstpLog.error("setConfigUpdateImmediately Exception:" + e.getMessage());
        }

        return 0;
    }

    /**
     * 设置连接回调
     * 
     * @param connectionListener
     *            连接监听回调
     */
    public void setConnectionListener(ConnectionListener connectionListener) {

        // A null listener only logs here; the field changes, and the stub is registered or
        // unregistered, only when user info is usable and mContext is set.
        if (null == connectionListener) {
            MstpLog.info("setConnectionListener null");
        }

        // 判断userInfo是否可以用
        if (!isUserInfoUseful() || null == mContext) {
            return;
        }

        try {
            mConnectionListener = connectionListener;
            if (null == connectionListener) {
                getServiceBinder().setConnectionListener(getMstpId(), null, mContext.getPackageName());
            } else {
                // The same stub object is registered each time, and it reads mConnectionListener
                // per event.
                getServiceBinder().setConnectionListener(getMstpId(), mAidlConnectionListener, mContext.getPackageName());
            }
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
    }

    /**
     * 设置文件回调
     * 
     * @param fileCallback
     *            文件回调
     */
    public void setFileCallback(FileCallback fileCallback) {
        if (null == fileCallback) {
            MstpLog.info("setFileCallback null");
        }

        // 判断userInfo是否可以用
        if (!isUserInfoUseful() || null == mContext) {
            return;
        }

        try {
            mFileCallback = fileCallback;
            if (null == fileCallback) {
                getServiceBinder().setFileCallback(getMstpId(), null, mContext.getPackageName(), "CommonFileTag");
            } else {
                // "CommonFileTag" is the tag that downloadFile and uploadFile pass, so this
                // registration is the one shared with those tasks.
                getServiceBinder().setFileCallback(getMstpId(), mAidlFileCallback, mContext.getPackageName(), "CommonFileTag");
            }
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }

    }

    /**
     * 设置消息发送回调
     * 
     * @param messageCallback
     *            messageCallback
     */
    public void setMessageCallback(MessageSendCallback messageCallback) {

        // Checks only user info, not mContext; the field is set and the stub registered or removed
        // in the same try.
        if (null == messageCallback) {
            MstpLog.info("setMessageCallback null");
        }

        // 判断userInfo是否可以用
        if (!isUserInfoUseful()) {
            return;
        }
        try {
            mMessageSendCallback = messageCallback;
            if (null != messageCallback) {
                getServiceBinder().setMessageCallback(mContext.getPackageName(), getMstpId(), mAidlMessageSendCallback);
            } else {
                getServiceBinder().setMessageCallback(mContext.getPackageName(), getMstpId(), null);
            }
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
    }

    /**
     * 设置消息监听回调
     * 
     * @param messageListener
     *            消息接收回调
     */
    public void setMessageListener(MessageListener messageListener) {

        // The same shape as setMessageCallback: field and remote registration change together once
        // user info is usable.
        if (null == messageListener) {
            MstpLog.info("setMessageListener null");
        }

        // 判断userInfo是否可以用
        if (!isUserInfoUseful()) {
            return;
        }
        try {
            mMessageListener = messageListener;
            if (null != messageListener) {
                getServiceBinder().setMessageListener(getMstpId(), mAidlMessageListener);
            } else {
                getServiceBinder().setMessageListener(getMstpId(), null);
            }
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }

    }

    /**
     * 设置通知回调
     * 
     * @param notificationListener
     *            通知监听回调
     */
    public void setNotificationListener(NotificationListener notificationListener) {

        if (null == notificationListener) {
            MstpLog.debug("setNotificationListener null");
        }

        // 判断userInfo是否可以用
        if (!isUserInfoUseful()) {
            MstpLog.debug("setNotificationListener error return");
            return;
        }

        try {
            mNotificationListener = notificationListener;
            if (null != notificationListener) {
                getServiceBinder().setNotificationListener(getMstpId(), mAidlNotificationListener);
            } else {
                getServiceBinder().setNotificationListener(getMstpId(), null);
            }
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }
    }

    /**
     * 设置通知回调
     * 
     * @param notificationSendCallback
     *            通知发送事件
     */
    public void setNotificationSendCallback(NotificationSendCallback notificationSendCallback) {

        // Unlike the other setters, the field is assigned before the user-info check, so it
        // changes even when no remote registration follows.
        mNotificationSendCallback = notificationSendCallback;

        if (null == notificationSendCallback) {
            MstpLog.info("setNotificationCallback null");
        }

        // 判断userInfo是否可以用
        if (!isUserInfoUseful()) {
            return;
        }

        try {
            if (null != notificationSendCallback) {

                getServiceBinder().setNotificationSendCallback(mContext.getPackageName(), getMstpId(), mAidlNotificationSendCallback);

            } else {
                getServiceBinder().setNotificationSendCallback(mContext.getPackageName(), getMstpId(), null);
            }
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
        }

    }

    /**
     * 设置用户在线状态
     * 
     * @param presentStatus
     *            用户在线状态
     * @return 0 成功
     * @throws MstpException
     *             异常
     */
    public int setPresentStatus(PresentStatus presentStatus) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        // A null status returns -201 instead of throwing.
        if (null == presentStatus) {
            return -201;
        }

        String url = makeUrl("/user/presentStatus/set");
        // The sender is getTheRealMstpID (config 108), and DeviceJsonHelper builds the JSON body
        // with the status int; Utils.getReturnCode takes the code from the reply.
        String sender = getTheRealMstpID();
        String data = DeviceJsonHelper.buildPresenceJson(sender, presentStatus.value());
        String result = doCommonSyncHttpRequest(HttpMethod.HTTP_POST, url, data);
        return Utils.getReturnCode(result);
    }

    /**
     * sdk事件回调
     * 
     * @param eventListener
     *            回调
     */
    public void setSdkEventListener(SdkEventListener eventListener) {

        // Only stores the listener; the stub feeding it is registered at login, and the volatile
        // field lets a new value take effect from the next event.
        mSdkEventListener = eventListener;
    }

    /**
     * 终止模块
     */
    public void unloadAllModule() {

        // Each module's destroy() runs, then the map is emptied; both clearAllCallback and
        // onDisconnected call this, and a repeat call finds an empty map and does nothing.
        Iterator<String> it = mModuleMap.keySet().iterator();
        while (it.hasNext()) {
            mModuleMap.get(it.next()).destroy();
        }

        mModuleMap.clear();
    }

    /**
     * 删除模块
     * 
     * @param module 模块
     * @throws MstpException 异常
     */
    public void unloadModule(MstpModuleImpl module) throws MstpException {

        if (null == module) {

            return;
        }

        // The entry is removed from mModuleMap, so later SDK events no longer reach this module.
        mModuleMap.remove(module.getName());
        // destroy() runs even if no module of that name was loaded.
        module.destroy();

    }

    /**
     * 上传文件
     * 
     * @param filePath
     *            文件路径
     * @param policy
     *            文件处理策略
     * @param skipTimeline
     *            是够跳过时间线
     * @return task id
     * @throws MstpException
     *             异常
     */
    public String uploadFile(String filePath, FilePolicy policy, boolean skipTimeline) throws MstpException {

        // Delegates with an empty group name.
        return uploadFile(filePath, policy, skipTimeline, "");

    }

    /**
     * 上传文件
     * 
     * @param filePath
     *            文件路径
     * @param policy
     *            文件处理策略
     * @param skipTimeline
     *            是否跳过时间线
     * @param groupName
     *            目录名
     * @return task id
     * @throws MstpException
     *             异常
     */
    public String uploadFile(String filePath, FilePolicy policy, boolean skipTimeline, String groupName) throws MstpException {

        if (!getIsLogin()) {
            throw new MstpException(-220);
        }

        MstpLog.info("uploadFile with filePath(%s)", filePath);

        // This one-argument Utils.checkFile differs from the cloud-disk path, which passes false
        // as a second argument.
        Utils.checkFile(filePath);

        if (null == mContext) {
            throw new MstpException(-201, "parameter error!");
        }

        String[] taskid = new String[1];
        Integer ret = -119;
        try {
            if (policy == null) {
                // skipTimeline is sent as 1 or 0 in the slot that cloudDiskUploadFile uses for
                // transType, with an empty cloud-disk id and the "CommonFileTag" tag.
                ret = getServiceBinder().uploadFile(getMstpId(), filePath, null, mContext.getPackageName(), taskid, skipTimeline ? 1 : 0, groupName,
                        "CommonFileTag", "");
            } else {
                MstpLog.info("uploadFile isEncrypt=" + policy.isEncrypt() + ", ImagePolicy=" + policy.getImagePolicy());
                String strPolicy = JSON.toJSONString(policy);
                ret = getServiceBinder().uploadFile(getMstpId(), filePath, strPolicy, mContext.getPackageName(), taskid, skipTimeline ? 1 : 0,
                        groupName, "CommonFileTag", "");
            }
        } catch (RemoteException e) {
            MstpLog.error("coreService remoteException " + e.toString());
            throw new MstpException(-119, "remote exception");
        } catch (Exception e) {
            MstpLog.error("coreService exception " + e.toString());
            throw new MstpException(-119, "remote exception");
        }

        if (0 != ret) {
            // A nonzero service code is thrown with that code.
            throw new MstpException(ret, "file download fail, maybe repeat uplaod");
        }

        return taskid[0];

    }

}
