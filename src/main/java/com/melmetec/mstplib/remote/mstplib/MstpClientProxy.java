/*
 * Service-side proxy around one native message client and one native file client for a user,
 * shared by several calling packages. Outgoing calls (send, revoke, read receipts, notifications,
 * upload, download) record the returned business id against the calling package in BusinessAppDao.
 * Result callbacks from the native layer look that package up and call its registered remote
 * callback. The native side gets one internal adapter per event kind (connection, message, SDK
 * command, regular file, cloud-disk file), and each adapter fans events out to per-package maps.
 * File results that cannot be delivered are stored in FileCallbackDao and replayed on the next
 * connection success.
 */
package com.melmetec.mstplib.remote.mstplib;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.ConnectActionType;
import com.melmetec.mstplib.ConnectionListener;
import com.melmetec.mstplib.DeviceStatus;
import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.FileCallback;
import com.melmetec.mstplib.FilePolicy;
import com.melmetec.mstplib.LoginStatus;
import com.melmetec.mstplib.MstpException;
import com.melmetec.mstplib.PresentStatus;
import com.melmetec.mstplib.SdkCmdEventListener;
import com.melmetec.mstplib.UserInfo;
import com.melmetec.mstplib.Version;
import com.melmetec.mstplib.aidl.callback.MessageListener;
import com.melmetec.mstplib.aidl.callback.MessageSendCallback;
import com.melmetec.mstplib.aidl.callback.NotificationListener;
import com.melmetec.mstplib.aidl.callback.NotificationSendCallback;
import com.melmetec.mstplib.aidl.callback.SdkEventListener;
import com.melmetec.mstplib.jni.JniContext;
import com.melmetec.mstplib.jni.JniFileClient;
import com.melmetec.mstplib.jni.JniHttpHelper;
import com.melmetec.mstplib.jni.JniMessageClient;
import com.melmetec.mstplib.jni.MessageCallback;
import com.melmetec.mstplib.jni.httprequest.HttpBusinessType;
import com.melmetec.mstplib.jni.httprequest.HttpMethod;
import com.melmetec.mstplib.jni.httprequest.HttpMode;
import com.melmetec.mstplib.message.Notification;
import com.melmetec.mstplib.remote.FileActionType;
import com.melmetec.mstplib.remote.ServiceBinder;
import com.melmetec.mstplib.remote.database.BusinessAppEntry;
import com.melmetec.mstplib.remote.database.FileCallbackDao;
import com.melmetec.mstplib.remote.database.BusinessAppDao;
import com.melmetec.mstplib.remote.database.FileCallbackElement;
import com.melmetec.mstplib.util.DeviceId;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.SdkBackGround;
import com.melmetec.mstplib.util.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Instance fields hold the per-package callback maps, cached oversized messages and login state
 * for one user, while the static initialized flag and serviceContext are shared by every instance
 * in the process.
 */
public final class MstpClientProxy {

    private static final String TAG = MstpClientProxy.class.getSimpleName();

    /**
     * Compared against String.length(), so the limit is 200 * 1024 = 204800 characters. A text of
     * exactly 204800 characters is still returned in one piece. getLocalMsgStrPart also uses this
     * value to cap the size of each slice.
     */
    public static final long MAX_LOCAL_MSG_PART = 200 * 1024;// 每次最多取200K内容
    /**
     * After this delay the timer from startClearTimerTask removes the cached text whether or not
     * every part was read. A later getLocalMsgStrPart with that key then throws
     * MstpException(-199).
     */
    public static final long MSG_KEEP_TIME = 60000;// 每个消息最多保存时间:60S
    /**
     * Returned by getLocalMessage in place of the native result code when the text was cached. The
     * caller must then read the key from the marker and fetch the text with getLocalMsgStrPart.
     */
    public static final int NEED_SEND_IN_PART = -1;
    /**
     * JSON key for the cache key inside the one-element array that msgTooLarageInfo puts in
     * msgArr[0].
     */
    public static final String MSG_UUID = "msgUUID";

    /**
     * 是否已经调用了initSDK函数
     */
    private static boolean initialized = false;

    /**
     * Builds the JNI message client from the user and app id, and the file client from the user
     * alone. Their init methods run later through init(appId), and listeners are attached later
     * through the setters.
     */
    public MstpClientProxy(UserInfo userInfo, ServiceBinder binder, String appId) {
        super();
        mMessageClient = new JniMessageClient(userInfo, appId);
        mJniFileClient = new JniFileClient(userInfo);
        mServiceBinder = binder;
    }

    /**
     * Static and shared by all instances, and every initSdk call overwrites it, including one that
     * returns early. All BusinessAppDao and FileCallbackDao calls in this class pass it, and it
     * stays null until initSdk has run once.
     */
    private static Context serviceContext;

    /**
     * Returns 0 without repeating native setup once an earlier call has succeeded. Otherwise it
     * sets the log and database paths and the log level, pushes device details into JniContext,
     * and calls the native initSdk with the device id. initialized is set only when that call
     * returns 0, so a failed call can be repeated. The native code is returned unchanged.
     */
    public static int initSdk(Context context, String logPath, int type) {
        serviceContext = context;
        if (initialized) {
            return 0;
        }
        Log.i("TAG", "SDK process call initSDK");
        MstpLog.setLogPath(logPath, "SdkProcess");
        Log.e("XXX", "workPath=" + logPath);

        // The database directory is the parent of the app's mstp_db database path, and the same
        // path is later pushed into JniContext.
        MstpLog.setDbPath(context.getApplicationContext().getDatabasePath("mstp_db").getParentFile().getAbsolutePath());
        MstpLog.setLogLevel(type);
        Log.e("XXX", "dbPath=" + MstpLog.getDbPath());
        Log.e("XXX", "logPath=" + MstpLog.getLogPath());

        // 按索引向原生层设置设备信息、路径与日志级别
        JniContext.getInstance().setContext(0, SdkBackGround.getDeviceTypeValue());
        JniContext.getInstance().setContext(1, SdkBackGround.getDeviceOs());
        JniContext.getInstance().setContext(2, DeviceId.getDeviceId());
        JniContext.getInstance().setContext(3, SdkBackGround.getDeviceOsVersion());
        JniContext.getInstance().setContext(5, SdkBackGround.getDeviceCapability());
        JniContext.getInstance().setContext(4, SdkBackGround.getDeviceModel());
        JniContext.getInstance().setContext(6, SdkBackGround.getManufactory());
        JniContext.getInstance().setContext(9, MstpLog.getDbPath());
        JniContext.getInstance().setContext(11, MstpLog.getLogPath());
        JniContext.getInstance().setContext(10, type);
        JniContext.getInstance().setContext(12, SdkBackGround.getPlatform());

        // Native initialization receives the same device id that was just stored in JniContext.
        int rtn = JniMessageClient.initSdk(DeviceId.getDeviceId());

        if (rtn == 0) {
            initialized = true;
            MstpLog.info("[service] [%s][initSdk]version=%s", TAG, Version.getVersion());
        }

        return rtn;
    }

    /**
     * Does nothing unless initSdk succeeded. Clearing initialized after native teardown makes the
     * next initSdk run the full setup again.
     */
    public static void destroySdk() {
        if (!initialized) {
            return;
        }
        JniMessageClient.destroySdk();
        MstpLog.debug("[service] [%s][destroySdk]success", TAG);

        initialized = false;
    }

    /**
     * Passes the index and string straight to JniContext, the store that initSdk fills. The index
     * is not checked here.
     */
    public static void setContextWithStr(int index, String str) {
        JniContext.getInstance().setContext(index, str);
    }

    // 长消息处理Map, key为uuid, value为长消息
    private Map<String, String> mLocalMsgSet = new ConcurrentHashMap<>();

    /**
     * Send-result callbacks keyed by package. setMessageCallback adds and removes entries, and
     * each lookup uses the package that BusinessAppDao recorded for the message id.
     */
    private Map<String, MessageSendCallback> mPackageNameToMessageSendCallback = new ConcurrentHashMap<>();
    /**
     * One receive and status listener for all packages. Each setMessageListener call replaces it.
     */
    private MessageListener mMessageListener;

    /**
     * Notification send-result callbacks keyed by package and maintained by
     * setNotificationCallback. Lookups use the package recorded by sendNotification.
     */
    private Map<String, NotificationSendCallback> mNotificationSendCallbacks = new ConcurrentHashMap<>();
    /**
     * One listener for received notifications, shared by all packages and replaced by each
     * setNotificationListener call.
     */
    private NotificationListener mNotificationListener;

    /**
     * Connection listeners keyed by package. Every connection event goes to all of them, not only
     * to the package that triggered it.
     */
    private Map<String, com.melmetec.mstplib.aidl.callback.ConnectionListener> mConnectionListeners = new ConcurrentHashMap<>();

    /**
     * Regular file-transfer callbacks keyed by package. onFileCallback drops events whose recorded
     * package has no entry here.
     */
    private Map<String, com.melmetec.mstplib.aidl.callback.FileCallback> mAppToFileCallback = new ConcurrentHashMap<>();

    /**
     * Starts as LOGOUTED. Only a CONNECTION_SUCCESS event sets LOGINED. login() changes the status
     * only on failure, back to LOGOUTED, and logoutFinish passes through LOGOUTING on its way back
     * to LOGOUTED.
     */
    private AtomicReference<LoginStatus> mLoginStatus = new AtomicReference<LoginStatus>(LoginStatus.LOGOUTED);

    /**
     * Cloud-disk file callbacks keyed by package. They are looked up with the package from
     * BusinessAppDao, and mCloudDiskCallback gates access to them.
     */
    private Map<String, com.melmetec.mstplib.aidl.callback.FileCallback> mAppToCloudDiskCallback = new ConcurrentHashMap<>();

    /**
     * 记录当前通信进程内已有的登录应用
     */
    private Set<String> mPackageLoginSet = ConcurrentHashMap.newKeySet(); // logoutFinish can remove from two threads at once

    /**
     * 记录已经登录的应用包名
     */
    public boolean appLogin(String packageName) {
        // Returns false when the package is already recorded, because the set ignores duplicates.
        return mPackageLoginSet.add(packageName);
    }

    /**
     * 移除已登录的包名
     */
    public boolean appDeadRemoveLoginPackageName(String packageName) {
        // Returns false when the package was not recorded. It does not change the login status or
        // call native code.
        return mPackageLoginSet.remove(packageName);
    }

    /**
     * 判断登出操作是否需要真正执行
     */
    public boolean ifLogout(String packageName) {
        // Removes the caller first and returns true only when no other package is still logged in.
        // For example, starting from {a, b}, ifLogout(a) leaves {b} and returns false, then
        // ifLogout(b) leaves {} and returns true. A package that was never recorded also gets true
        // once the set is empty.
        mPackageLoginSet.remove(packageName);
        if (!mPackageLoginSet.isEmpty()) {
            MstpLog.info("[service] logoutFinish return, there is application stay login status with current " +
                    "mstpId(" + getMstpId() + ")");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Volatile, so a listener stored by setSdkEventListener is visible to whichever thread later
     * runs the callback methods that read it.
     */
    private volatile SdkEventListener mSdkEventListener = null;

    /**
     * Every use is null-checked. When it is null, most public methods return -199, null or false
     * instead of calling native code.
     */
    private JniMessageClient mMessageClient = null;

    private JniFileClient mJniFileClient = null;

    /**
     * Used to remove this client by mstp id on disconnect, and to send the app-dead broadcast when
     * a remote receive or command callback fails.
     */
    private ServiceBinder mServiceBinder;

    // 分发连接状态回调
    private void onConnectionListener(ConnectActionType t, final int p1, final int p2, final int p3) {
        // Sends one native connection event to every registered listener. p1 to p3 are the device
        // type, status and presence values for DEVICE_STATUS_CHANGE, and p1 alone is the reason
        // for DISCONNECTED. Each listener's failure is caught and logged per iteration, so a dead
        // caller does not stop delivery to the listeners after it.
        if (this.mConnectionListeners == null) {
            MstpLog.info("[service] connectionListeners is null");
            return;
        }
        if (t == ConnectActionType.CONNECTION_SUCCESS) {
            mLoginStatus.set(LoginStatus.LOGINED);
        }
        for (com.melmetec.mstplib.aidl.callback.ConnectionListener listener : mConnectionListeners.values()) {
            if (listener != null) {
                try {
                    switch (t) {
                        case CONNECTION_SUCCESS:
                            // The login state is set before the loop, so it changes even when no
                            // listener is registered. The DISCONNECTED branch below updates it
                            // only inside the loop.
                            listener.onConnectionSuccess();
                            MstpLog.info("[service] onConnectionSuccess");
                            break;
                        case CONNECTION_LOST:
                            listener.onConnectionLost();
                            MstpLog.info("[service] onConnectionLost");
                            break;
                        case DEVICE_STATUS_CHANGE:
                            listener.onOtherDeviceStatusChanged(p1, p2, p3);
                            MstpLog.info("[service] onOtherDeviceStatusChanged");
                            break;
                        case DISCONNECTED:
                            mPackageLoginSet.clear();
                            mLoginStatus.set(LoginStatus.LOGOUTED);
                            listener.onDisconnected(p1); // p1 reason
                            mMessageClient.baseMessagePtrHasDealloc();
                            MstpLog.info("[service] onDisconnected and reason is " + p1);
                            break;
                        case CONNECTING:
                            listener.onConnecting();
                            MstpLog.info("[service] onConnecting");
                            break;
                        default:
                            break;
                    }
                } catch (RemoteException remoteException) {
                    MstpLog.error("[service] onConnectionListener remoteException " + remoteException.toString());
                } catch (Exception e) {
                    MstpLog.error("[service] exception " + e.toString());
                }
            }
        }
    }

    /**
     * The one adapter given to the native client by setConnectionListener. It turns typed device
     * values into ints with value() and forwards everything into onConnectionListener.
     */
    private ConnectionListener mTransConnectionListener = new ConnectionListener() {

        @Override
        public void onConnected() {
            // Goes through the public callbackConnectionSuccess rather than onConnectionListener,
            // so a connection also replays stored file events.
            callbackConnectionSuccess();
        }

        @Override
        public void onConnectionLost() {
            if (mConnectionListeners != null) {
                onConnectionListener(ConnectActionType.CONNECTION_LOST, 0, 0, 0);
            }
        }

        @Override
        public void onOtherDeviceStatusChanged(DeviceType type, DeviceStatus status, PresentStatus presentStatus) {
            if (mConnectionListeners != null) {
                onConnectionListener(ConnectActionType.DEVICE_STATUS_CHANGE, type.value(), status.value(),
                        presentStatus.value());
            }
        }

        @Override
        public void onDisconnected(int reason) {
            if (mConnectionListeners != null) {
                onConnectionListener(ConnectActionType.DISCONNECTED, reason, 0, 0);
            }
            if (mMessageClient != null) {
                // After the listeners have been told about the disconnect, the binder is asked to
                // remove this client under its current mstp id.
                mServiceBinder.removeCurrentMstpClient(mMessageClient.getMstpId());
            }
        }

        @Override
        public void onConnecting() {
            if (mConnectionListeners != null) {
                onConnectionListener(ConnectActionType.CONNECTING, 0, 0, 0);
            }
        }
    };

    /**
     * Marks the user logged in and notifies listeners, then replays every FileCallbackElement
     * stored in FileCallbackDao with keepedFlag true. Cloud-disk rows of any type, progress
     * included, go to onCloudDiskCallback. All other rows go to onFileCallback, except upload and
     * download progress, which are skipped. A row is deleted from the store only when its dispatch
     * completes without throwing, so failing rows wait for the next connection success.
     */
    public void callbackConnectionSuccess() {
        if (mConnectionListeners != null) {
            onConnectionListener(ConnectActionType.CONNECTION_SUCCESS, 0, 0, 0);

            // 存储了的FileCallbackElement
            List<FileCallbackElement> fileCallbackElements = FileCallbackDao.queryAllFileCallbacks(serviceContext);

            for (FileCallbackElement fileCallbackElement : fileCallbackElements) {
                if (isCloudDiskAction(fileCallbackElement.getFileActionType())) {
                    onCloudDiskCallback(fileCallbackElement, true);
                } else if (fileCallbackElement.getFileActionType() != FileActionType.UPLOAD_PROGESS
                        && fileCallbackElement.getFileActionType() != FileActionType.DOWNLOAD_PROGRESS) {
                    onFileCallback(fileCallbackElement, true);
                }
            }
        }
    }

    /**
     * True for the ten CLOUD_DISK_* action types listed. Replay uses it to choose between the
     * cloud-disk and regular dispatchers.
     */
    private static boolean isCloudDiskAction(FileActionType type) {
        return type == FileActionType.CLOUD_DISK_UPLOAD_PROGESS
                || type == FileActionType.CLOUD_DISK_UPLOAD_SUCCESS
                || type == FileActionType.CLOUD_DISK_UPLOAD_FAILED
                || type == FileActionType.CLOUD_DISK_UPLOAD_PAUSE
                || type == FileActionType.CLOUD_DISK_UPLOAD_RESUME
                || type == FileActionType.CLOUD_DISK_DOWNLOAD_PROGRESS
                || type == FileActionType.CLOUD_DISK_DOWNLOAD_SUCCESS
                || type == FileActionType.CLOUD_DISK_DOWNLOAD_FAILED
                || type == FileActionType.CLOUD_DISK_DOWNLOAD_PAUSE
                || type == FileActionType.CLOUD_DISK_DOWNLOAD_RESUME;
    }

    /**
     * One adapter shared by setMessageListener, setMessageCallback, setNotificationListener and
     * setNotificationCallback. Re-registering it has the same effect whichever setter ran last,
     * and each method forwards to the matching callback method below.
     */
    private MessageCallback mTransMessageStrSendCallback = new MessageCallback() {

        @Override
        public void onSuccess(String messageId, String response) {
            callbackMessageSuccess(messageId, response);
        }

        @Override
        public void onFail(String messageId, int errorCode) {
            callbackMessageFail(messageId, errorCode);
        }

        @Override
        public void onNotificationSuccuss(String notificationId) {
            callbackNotificationSuccess(notificationId);
        }

        @Override
        public void onNotificationFail(String notificationId, int errorCode) {
            callbackNotificationFail(notificationId, errorCode);
        }

        @Override
        public boolean onMessageRecv(String newMsgs) {
            // The boolean from callbackMessageRecv goes back to the native caller. It is false
            // when no listener is set or when delivery threw.
            return callbackMessageRecv(newMsgs);
        }

        @Override
        public void onNotificationRecv(String GroupId, String NotificationId, String NotificationExt) {
            callbackNotificationRecv(GroupId, NotificationId, NotificationExt);
        }

        @Override
        public void onMessageStatusChanged(String messageId, int status, String messageResult, String expired,
                String groupId) {
            callbackMessageStatus(messageId, status, messageResult, expired, groupId);
        }

        @Override
        public void onProgress(String messageId, int progress) {
            callbackMessageProgress(messageId, progress);
        }

    };

    /**
     * Finds the package that started messageId and forwards progress to its send callback. The
     * BusinessAppDao entry is kept, so the later success or failure can still be routed. Unknown
     * ids and packages without a callback are ignored.
     */
    private void callbackMessageProgress(String messageId, int progress) {
        try {
            BusinessAppEntry businessEntry = BusinessAppDao.getBusinessAppByBusinessId(serviceContext, messageId);
            if (businessEntry == null) {
                return;
            }
            String messageApp = businessEntry.getApp();
            if (!TextUtils.isEmpty(messageApp)) {
                if (mPackageNameToMessageSendCallback.get(messageApp) != null) {
                    mPackageNameToMessageSendCallback.get(messageApp).onProgress(messageId, progress);
                }
            }
        } catch (RemoteException e) {
            MstpLog.error("[service] [%s] callbackMessageProgress [%s]", TAG, e);
        } catch (Exception e) {
            MstpLog.error("[service] exception " + e.toString());
        }
    }

    /**
     * Routes the result to the sending package's callback and deletes the id mapping only after
     * that call returns. When no callback is registered, or the remote call throws, the mapping
     * stays and the outcome is at most logged.
     */
    private void callbackMessageSuccess(String messageId, String response) {
        MstpLog.info("[service] callbackMessageSuccess messageId=" + messageId);

        try {
            BusinessAppEntry entry = BusinessAppDao.getBusinessAppByBusinessId(serviceContext, messageId);
            if (entry == null) {
                return;
            }
            String messageApp = entry.getApp();

            if (!TextUtils.isEmpty(messageApp)) {
                if (mPackageNameToMessageSendCallback.get(messageApp) != null) {
                    mPackageNameToMessageSendCallback.get(messageApp).onSuccess(messageId, response);
                    BusinessAppDao.deleteBusinessApp(serviceContext, messageId);
                    return;
                }
            }
        } catch (RemoteException e) {
            MstpLog.error("[service] [%s] callbackMessageFail [%s]", TAG, e);
        } catch (Exception e) {
            MstpLog.error("[service] exception " + e.toString());
        }
    }

    /**
     * Same routing as callbackMessageSuccess, with onFail and the error code, and the mapping is
     * deleted only after delivery. The two hash codes logged first tie the log lines to this proxy
     * and its callback map.
     */
    private void callbackMessageFail(String messageId, int errorCode) {
        if (mPackageNameToMessageSendCallback != null) {
            MstpLog.info("[service] callbackMessageFail MstpClientProxy's HashCode=%d, callback HashCode=%d",
                    hashCode(), mPackageNameToMessageSendCallback.hashCode());

            MstpLog.info("[service] callbackMessageFail messageId=" + messageId + ", reason=" + errorCode);

            try {
                BusinessAppEntry entry = BusinessAppDao.getBusinessAppByBusinessId(serviceContext, messageId);
                if (entry == null) {
                    return;
                }
                String messageApp = entry.getApp();
                if (!TextUtils.isEmpty(messageApp)) {
                    if (mPackageNameToMessageSendCallback.get(messageApp) != null) {
                        mPackageNameToMessageSendCallback.get(messageApp).onFail(messageId, errorCode);
                        BusinessAppDao.deleteBusinessApp(serviceContext, messageId);
                    }
                }
            } catch (RemoteException e) {
                MstpLog.error("[service] [%s] callbackMessageFail [%s]", TAG, e);
            } catch (Exception e) {
                MstpLog.error("[service] exception " + e.toString());
            }
            MstpLog.info("[service] callbackMessageFail messageId=" + messageId + ", reason=" + errorCode
                    + " over");
        } else {
            MstpLog.info("[service] callbackMessageFail messageId=" + messageId + ", reason=" + errorCode
                    + ", messageSendCallback is null");
        }

    }

    private boolean callbackMessageRecv(String newMsgs) {
        try {
            // Parsing runs before the listener check. Malformed JSON therefore reaches the generic
            // catch and triggers the app-dead broadcast even when no listener is set, while a
            // missing listener alone just returns false.
            List<String> msgList = JSONArray.parseArray(newMsgs, String.class);

            if (mMessageListener == null) {
                return false;
            }

            return mMessageListener.onMessageRecv(msgList);
        } catch (RemoteException e) {
            MstpLog.error("[service] [%s] callbackMessageRecv [%s]", TAG, e);
        } catch (Exception e) {
            MstpLog.error("[service] exception " + e.toString());
        }

        // Reached only after an exception. The binder broadcasts that the app is dead, and false
        // goes back to the native layer.
        mServiceBinder.sendAppDeadBroadcast();
        return false;

    }

    /**
     * Delivers a status change to the one message listener. failGroupStr is parsed from a JSON
     * array into the list of failed groups, and nothing happens when no listener is set.
     */
    private void callbackMessageStatus(String messageId, int status, String desc, String failGroupStr, String groupId) {
        MstpLog.info("[service] callbackMessageStatus messageId=" + messageId + ", status=" + status + ", groupId="
                + groupId);
        List<String> failGroup = null;
        if (mMessageListener == null) {
            return;
        }
        try {
            failGroup = JSONArray.parseArray(failGroupStr, String.class);
            mMessageListener.onMessageStatus(messageId, status, desc, failGroup, groupId);
        } catch (JSONException e) {
            // When the fail-group text is not a valid JSON array, the status is still delivered
            // with a null list, but only when groupId is non-empty. Otherwise the update is
            // dropped.
            if (!TextUtils.isEmpty(groupId)) {
                try {
                    mMessageListener.onMessageStatus(messageId, status, desc, null, groupId);
                } catch (RemoteException e1) {
                    MstpLog.error("[service] exception " + e1.toString());
                }
            }
            return;
        } catch (RemoteException e) {
            MstpLog.error("[service] callbackMessageStatus messageId=" + messageId + ", remoteException " + e);
            return;
        } catch (Exception e) {
            MstpLog.error("[service] exception " + e.toString());
        }
    }

    /**
     * Mirrors callbackMessageSuccess for notifications. It finds the package recorded by
     * sendNotification and deletes the mapping only after that package's callback returns.
     */
    private void callbackNotificationSuccess(String notificationId) {
        try {
            BusinessAppEntry entry = BusinessAppDao.getBusinessAppByBusinessId(serviceContext, notificationId);
            if (entry == null) {
                return;
            }
            String notificationApp = entry.getApp();
            if (!TextUtils.isEmpty(notificationApp)) {
                if (mNotificationSendCallbacks.get(notificationApp) != null) {
                    mNotificationSendCallbacks.get(notificationApp).onNotificationSuccuss(notificationId);
                    BusinessAppDao.deleteBusinessApp(serviceContext, notificationId);
                    return;
                }
            }
        } catch (RemoteException e) {
            MstpLog.error("[service] [%s] callbackNotificationSuccess [%s]", TAG, e);
        } catch (Exception e) {
            MstpLog.error("[service] exception " + e.toString());
        }
    }

    /**
     * Mirrors callbackMessageFail for notifications. The mapping is deleted only after
     * onNotificationFail returns.
     */
    private void callbackNotificationFail(String notificationId, int errorCode) {
        try {
            BusinessAppEntry entry = BusinessAppDao.getBusinessAppByBusinessId(serviceContext, notificationId);
            if (entry == null) {
                return;
            }
            String notificationApp = entry.getApp();

            if (!TextUtils.isEmpty(notificationApp)) {
                if (mNotificationSendCallbacks.get(notificationApp) != null) {
                    mNotificationSendCallbacks.get(notificationApp).onNotificationFail(notificationId, errorCode);
                    BusinessAppDao.deleteBusinessApp(serviceContext, notificationId);
                }
            }
        } catch (RemoteException e) {
            MstpLog.error("[service] [%s] callbackNotificationFail [%s]", TAG, e);
        } catch (Exception e) {
            MstpLog.error("[service] exception " + e.toString());
        }
    }

    /**
     * Received notifications go to the single listener with no package lookup and no
     * BusinessAppDao access. Nothing happens when no listener is set.
     */
    private void callbackNotificationRecv(String groupId, String notificationId, String ext) {
        try {
            if (mNotificationListener != null) {
                mNotificationListener.onNotificationRecv(groupId, notificationId, ext);
            }
        } catch (RemoteException e) {
            MstpLog.error("[service] [%s] callbackNotificationRecv [%s]", TAG, e);
        } catch (Exception e) {
            MstpLog.error("[service] exception " + e.toString());
        }
    }

    /**
     * The native call returns the id of the revoke operation. Recording that id against
     * packageName lets the later success or failure callback reach that package. With no message
     * client it returns null and records nothing.
     */
    public String revokeMessage(String packageName, String userAccount, String set) throws MstpException {
        String ret = null;
        if (mMessageClient != null) {
            ret = mMessageClient.revokeMessage(userAccount, set);
            BusinessAppDao.insertBusinessApp(serviceContext, new BusinessAppEntry(ret, packageName));
        }

        return ret;
    }

    /**
     * Unlike the other overload, this one passes packageName into the native call and records no
     * BusinessAppDao entry for the returned id.
     */
    public String revokeGroupMessage(String packageName, String groupId, List<String> set) throws MstpException {
        String ret = null;
        if (mMessageClient != null) {
            ret = mMessageClient.revokeGroupMessage(packageName, groupId, set);
        }

        return ret;
    }

    public String revokeGroupMessage(String packageName, String groupId, String special) throws MstpException {
        String ret = null;
        if (mMessageClient != null) {
            ret = mMessageClient.revokeGroupMessage(groupId, special);
            BusinessAppDao.insertBusinessApp(serviceContext, new BusinessAppEntry(ret, packageName));
        }

        return ret;
    }

    public String getMstpId() {
        if (mMessageClient != null) {
            return mMessageClient.getMstpId();
        }

        return null;
    }

    /**
     * Returns -199 without a message client, the value this class returns throughout when a native
     * client is missing.
     */
    public int getConnectionTimeout() {
        if (mMessageClient != null) {
            return mMessageClient.getConnectionTimeout();
        }

        return -199;
    }

    /**
     * msgArr is an in/out array whose slot 0 receives the native text. Text longer than
     * MAX_LOCAL_MSG_PART characters is cached under a fresh UUID and replaced by a small JSON
     * marker, and the call returns NEED_SEND_IN_PART instead of the native code. Shorter or null
     * text is left as returned, along with the native code.
     */
    public int getLocalMessage(long start, long end, String[] msgArr) {

        MstpLog.info("[service] getLocalMessage(%d, %d)", start, end);

        if (mMessageClient == null) {
            return -199;
        }
        int ret = mMessageClient.getLocalMessage(start, end, msgArr);
        String msgStr = msgArr[0];
        if (msgStr != null && msgStr.length() > MAX_LOCAL_MSG_PART) {
            MstpLog.info("[service] getLocalMessage too large to return");
            MstpLog.info("[service] getLocalMessage large info size is " + msgStr.length());

            // For example, a 300000-character result is longer than 204800, so it is stored under
            // the new key, msgArr[0] becomes a one-element array holding {msgUUID: key}, and -1 is
            // returned.
            String uuid = UUID.randomUUID().toString();
            mLocalMsgSet.put(uuid, msgStr);

            msgArr[0] = msgTooLarageInfo(uuid);
            MstpLog.info("[service] getLocalMessage large info stored and msg2LarageInfo is " + msgArr[0]);
            return NEED_SEND_IN_PART;
        }

        msgArr[0] = msgStr;

        MstpLog.info("[service] getLocalMessage returnCode(%d) msgStr length(%d)", ret,
                msgStr == null ? 0 : msgStr.length());

        return ret;
    }

    /**
     * Copies the slice from start into localMsgStr[0], using at most part characters, never more
     * than MAX_LOCAL_MSG_PART, and ending no later than the end of the text. Returns how many
     * characters lie beyond start plus the requested length. An unknown, expired or fully read key
     * throws MstpException(-199), and a start past the end of the text makes substring throw.
     */
    public int getLocalMsgStrPart(String uuid, long start, long part, String[] localMsgStr) throws MstpException {
        MstpLog.info("[service] getLocalMsgStrPart key=" + uuid);

        String allMsg = mLocalMsgSet.get(uuid);

        if (TextUtils.isEmpty(allMsg)) {
            throw new MstpException(-199);
        }
        MstpLog.info("[service] getLocalMsgStrPart allMsg=" + allMsg);
        MstpLog.info("[service] getLocalMsgStrPart allMsg.size=" + allMsg.length());
        int left = 0;
        // 最后一段可能不足请求长度，截取终点不超过消息末尾
        if (part > MAX_LOCAL_MSG_PART) {
            localMsgStr[0] = allMsg.substring((int) start,
                    (int) Math.min(start + MAX_LOCAL_MSG_PART, allMsg.length()));
            left = (int) (allMsg.length() - start - MAX_LOCAL_MSG_PART);
        } else {
            localMsgStr[0] = allMsg.substring((int) start, (int) Math.min(start + part, allMsg.length()));
            left = (int) (allMsg.length() - start - part);
        }
        MstpLog.info("[service] getLocalMsgStrPart current get msg is " + localMsgStr[0]);
        // For a 500000-character text with part 300000: start 0 returns 204800 characters and left
        // 295200, and start 204800 gives left 90400. Start 409600 returns the last 90400
        // characters and computes left -114400, which removes the cache entry and returns 0.
        if (left <= 0) {
            this.mLocalMsgSet.remove(uuid);
            left = 0;
        }

        MstpLog.info("[service] getLocalMsgStrPart left=" + left);

        return left;
    }

    /**
     * Builds the marker that replaces oversized text and schedules its expiry in the same step, so
     * every cached entry has a deletion pending.
     */
    private String msgTooLarageInfo(String uuid) {
        JSONArray jSONArray = new JSONArray();

        JSONObject jSONObject = new JSONObject();
        jSONObject.put(MSG_UUID, uuid);
        jSONArray.add(jSONObject);

        startClearTimerTask(uuid);

        return jSONArray.toString();
    }

    // 到期后清除缓存的长消息
    private void startClearTimerTask(String uuid) {
        // Each oversized result gets its own Timer, whose single task removes the entry after
        // MSG_KEEP_TIME. Removing a key that the last getLocalMsgStrPart call already deleted
        // changes nothing. The logged cost is the real delay measured from scheduling.
        MstpLog.info("[service] msg uuid(" + uuid + ") will delete after " + MSG_KEEP_TIME + " ms");
        final long startTime = System.currentTimeMillis();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                mLocalMsgSet.remove(uuid); // 清除长消息

                MstpLog.info("[service] msg uuid(" + uuid + ") was deleted");

                long costTime = System.currentTimeMillis() - startTime;

                MstpLog.info("[service] msg uuid(" + uuid + ") cost " + costTime + " ms, the other msg");
            }
        }, MSG_KEEP_TIME);
    }

    /**
     * Returns null both when there is no message client and when the native query throws, so a
     * null result does not show which case happened.
     */
    public Map<String, String> queryIdByAccount(List<String> account2IdRequest) {
        if (mMessageClient != null) {
            try {
                return mMessageClient.queryIdByAccount(account2IdRequest);
            } catch (MstpException e) {
                MstpLog.error("[service] queryIdByAccount MstpException " + e.toString());
            }
        }

        return null;
    }

    /**
     * Same null-on-failure contract as queryIdByAccount, in the reverse direction.
     */
    public Map<String, String> queryAccountById(List<String> id2AccountRequest) {
        if (mMessageClient != null) {
            try {
                return mMessageClient.queryAccountById(id2AccountRequest);
            } catch (MstpException e) {
                MstpLog.error("[service] queryAccountById MstpException " + e.toString());
                return null;
            }
        }

        return null;
    }

    // 分发文件传输回调
    private void onFileCallback(FileCallbackElement fileCallbackElement, boolean keepedFlag) {

        boolean ifProgressOnly = (fileCallbackElement.getFileActionType() == FileActionType.UPLOAD_PROGESS)
                || (fileCallbackElement.getFileActionType() == FileActionType.DOWNLOAD_PROGRESS);

        if (!ifProgressOnly) {
            MstpLog.info("[service] onFileCallback app=" + fileCallbackElement.getApp() + ", FileActionType="
                    + fileCallbackElement.getFileActionType() + ", taskId=" + fileCallbackElement.getTaskId()
                    + ", content=" + fileCallbackElement.getContent() + ", keepedFlag=" + keepedFlag);
        }

        if (mAppToFileCallback == null || TextUtils.isEmpty(fileCallbackElement.getTaskId())) {
            MstpLog.error("[service] fileCallback is null or taskId empty");
            return;
        }

        try {
            BusinessAppEntry businessAppEntry = BusinessAppDao.getBusinessAppByBusinessId(serviceContext, fileCallbackElement.getTaskId());

            if (businessAppEntry == null) {
                return;
            }

            String fileApp = businessAppEntry.getApp();

            if (!TextUtils.isEmpty(fileApp) && mAppToFileCallback.get(fileApp) != null) {
                // A live event takes its package from the lookup, so a stored copy carries it if
                // delivery fails. A replayed row keeps the package stored with it and is
                // dispatched to that package.
                if (!keepedFlag) {
                    // 如果传递过来的filecallbackelement不是从本地取出来的，则记录于callback绑定的应用
                    fileCallbackElement.setApp(fileApp);

                    if (!ifProgressOnly) {
                        MstpLog.info("[service] onFileCallback setApp with " + fileCallbackElement.getApp());
                    }
                }
            } else {
                return;
            }

            try {
                // Numeric payloads go through Integer.parseInt. UPLOAD_SUCCESS passes the content
                // string unchanged, and DOWNLOAD_SUCCESS ignores it. A non-numeric content makes
                // parseInt throw, which lands in the generic catch below.
                switch (fileCallbackElement.getFileActionType()) {
                    case UPLOAD_PROGESS:
                        mAppToFileCallback.get(fileCallbackElement.getApp()).onUploadProgress(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case UPLOAD_SUCCESS:
                        mAppToFileCallback.get(fileCallbackElement.getApp()).onUploadSuccess(
                                fileCallbackElement.getTaskId(), fileCallbackElement.getContent());
                        break;
                    case UPLOAD_FAILED:
                        mAppToFileCallback.get(fileCallbackElement.getApp()).onUploadFail(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case DOWNLOAD_SUCCESS:
                        mAppToFileCallback.get(fileCallbackElement.getApp()).onDownloadSuccess(
                                fileCallbackElement.getTaskId());
                        break;
                    case DOWNLOAD_PROGRESS:
                        mAppToFileCallback.get(fileCallbackElement.getApp()).onDownloadProgress(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case DOWNLOAD_FAILED:
                        mAppToFileCallback.get(fileCallbackElement.getApp()).onDownloadFail(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case UPLOAD_PAUSE:
                        mAppToFileCallback.get(fileCallbackElement.getApp()).onUploadPause(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case UPLOAD_RESUME:
                        mAppToFileCallback.get(fileCallbackElement.getApp()).onUploadResume(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case DOWNLOAD_PAUSE:
                        mAppToFileCallback.get(fileCallbackElement.getApp()).onDownloadPause(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case DOWNLOAD_RESUME:
                        mAppToFileCallback.get(fileCallbackElement.getApp()).onDownloadResume(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    default:
                        break;
                }

                // 如果是上传成功或者下载成功，则删除集合中业务与应用包名的对应关系
                if (fileCallbackElement.getFileActionType() == FileActionType.UPLOAD_SUCCESS
                        || fileCallbackElement.getFileActionType() == FileActionType.DOWNLOAD_SUCCESS) {
                    BusinessAppDao.deleteBusinessApp(serviceContext, fileCallbackElement.getTaskId());
                }

                // A replayed row that reached its callback is deleted by its id. When dispatch
                // threw, this step is skipped and the row stays for the next connection success.
                if (keepedFlag) {
                    FileCallbackDao.removeFileCallbackById(serviceContext, fileCallbackElement.getId());
                }

            } catch (RemoteException remoteException) {
                // 如果是需要保存的数据，则是一个新的文件管理器对象，不需要再次保存
                if (!keepedFlag && !ifProgressOnly) {
                    // A live, non-progress event whose callback threw is stored with its package,
                    // so callbackConnectionSuccess can replay it. Replayed rows are not added
                    // again because they are still in the store.
                    FileCallbackDao.addFileCallback(serviceContext, fileCallbackElement);
                }
            } catch (Exception e) {
                // 如果是需要保存的数据，则是一个新的文件管理器对象，不需要再次保存
                if (!keepedFlag && !ifProgressOnly) {
                    FileCallbackDao.addFileCallback(serviceContext, fileCallbackElement);
                }
                MstpLog.error("[service] exception " + e.toString());
            }
        } catch (IllegalStateException e) {
            MstpLog.error("[service] onFileCallback illegalStateException " + e.toString());
        } catch (Exception e) {
            MstpLog.error("[service] onFileCallback exception " + e.toString());
        }
    }

    /**
     * Forwards a business command to the SDK event listener. A missing listener is only logged and
     * returns normally. Any exception from the remote call falls through to the app-dead broadcast
     * at the end.
     */
    private void callbackBusinessCmdArrived(int contentType, int subContentType, String content) {
        MstpLog.info("[service] callbackBusinessCmdArrived eventType=" + contentType + ", payload="
                + content);
        try {
            if (mSdkEventListener != null) {
                MstpLog.info("[service] callbackBusinessCmdArrived mSdkEventListener called");
                mSdkEventListener.onBusinessCmdArrived(contentType, subContentType, content);
            } else {
                MstpLog.info("[service] callbackBusinessCmdArrived mSdkEventListener is null");
            }

            return;
        } catch (RemoteException e) {
            MstpLog.error("[service] [%s] onBusinessCmdArrived [%s]", TAG,
                    e.toString());
        } catch (Exception e) {
            MstpLog.error("[service] exception " + e.toString());
        }
        mServiceBinder.sendAppDeadBroadcast();
    }

    /**
     * Same pattern as callbackBusinessCmdArrived, without a sub-type. Only a thrown exception
     * reaches the broadcast.
     */
    private void callbackMstpBusinessCmdArrived(int contentType, String content) {
        MstpLog.info("[service] callbackMstpBusinessCmdArrived mstpBusinessType=" + contentType + ", payload="
                + content);
        try {
            if (mSdkEventListener != null) {
                MstpLog.info("[service] callbackMstpBusinessCmdArrived mSdkEventListener called");
                mSdkEventListener.onMstpBusinessCmdArrived(contentType, content);
            } else {
                MstpLog.info("[service] callbackMstpBusinessCmdArrived mSdkEventListener is null");
            }

            return;
        } catch (RemoteException e) {
            MstpLog.error("[service] [%s] callbackMstpBusinessCmdArrived [%s]", TAG,
                    e.toString());
        } catch (Exception e) {
            MstpLog.error("[service] exception " + e.toString());
        }
        mServiceBinder.sendAppDeadBroadcast();
    }

    /**
     * Same pattern again for generic SDK events. fileId, progress and result are passed to the
     * listener unchanged.
     */
    private void callbackSdkEvent(int eventType, String fileId, int progress, String result) {
        MstpLog.info("[service] callbackSdkEvent type=" + eventType);
        MstpLog.info("[service] callbackSdkEvent eventId=" + fileId + ", param=" + progress + ", payload="
                + result);
        try {
            if (mSdkEventListener != null) {
                MstpLog.info("[service] callbackSdkEvent mSdkEventListener called");
                mSdkEventListener.onSdkEvent(eventType, fileId, progress, result);
            } else {
                MstpLog.info("[service] callbackSdkEvent mSdkEventListener is null");
            }

            return;
        } catch (RemoteException e) {
            MstpLog.error("[service] [%s] onSdkEvent [%s]", TAG,
                    e.toString());
        } catch (Exception e) {
            MstpLog.error("[service] exception " + e.toString());
        }
        mServiceBinder.sendAppDeadBroadcast();
    }

    // 组装文件回调元素并分发
    private void doFileCallback(FileActionType actionType, String taskId, int value) {
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(taskId);
        element.setContent(String.valueOf(value));
        element.setFileActionType(actionType);
        onFileCallback(element, false);
    }

    private void callbackFileUploadProgress(String messageId, int progress) {
        doFileCallback(FileActionType.UPLOAD_PROGESS, messageId, progress);
    }

    /**
     * Success carries a string response, not an int, so the element is built directly instead of
     * through doFileCallback.
     */
    private void callbackFileUploadSuccess(String messageId, String response) {
        MstpLog.info("[service] callbackFileUploadSuccess taskId=" + messageId + ", fileId=" + response);
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent(response);
        element.setFileActionType(FileActionType.UPLOAD_SUCCESS);
        onFileCallback(element, false);
    }

    private void callbackFileUploadFail(String messageId, int errorCode) {
        MstpLog.info("[service] callbackFileUploadFail taskId=" + messageId + ", reason=" + errorCode);
        doFileCallback(FileActionType.UPLOAD_FAILED, messageId, errorCode);
    }

    private void callbackFileUploadPause(String messageId, int errorCode) {
        MstpLog.info("[service] callbackFileUploadPause taskId=" + messageId + ", reason=" + errorCode);
        doFileCallback(FileActionType.UPLOAD_PAUSE, messageId, errorCode);
    }

    private void callbackFileUploadResume(String messageId, int errorCode) {
        MstpLog.info("[service] callbackFileUploadResume taskId=" + messageId + ", reason=" + errorCode);
        doFileCallback(FileActionType.UPLOAD_RESUME, messageId, errorCode);
    }

    private void callbackFileDownloadProgress(String messageId, int progress) {
        doFileCallback(FileActionType.DOWNLOAD_PROGRESS, messageId, progress);
    }

    /**
     * Content is an empty string because a download success has no payload, and onFileCallback
     * does not parse content for this type.
     */
    private void callbackFileDownloadSuccess(String messageId) {
        MstpLog.info("[service] callbackFileDownloadSuccess taskId=" + messageId);
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent("");
        element.setFileActionType(FileActionType.DOWNLOAD_SUCCESS);
        onFileCallback(element, false);
    }

    private void callbackFileDownloadFail(String messageId, int errorCode) {
        MstpLog.info("[service] callbackFileDownloadFail taskId=" + messageId + ", reason=" + errorCode);
        doFileCallback(FileActionType.DOWNLOAD_FAILED, messageId, errorCode);
    }

    private void callbackFileDownloadPause(String messageId, int errorCode) {
        MstpLog.info("[service] callbackFileDownloadPause taskId=" + messageId + ", reason=" + errorCode);
        doFileCallback(FileActionType.DOWNLOAD_PAUSE, messageId, errorCode);
    }

    private void callbackFileDownloadResume(String messageId, int errorCode) {
        MstpLog.info("[service] callbackFileDownloadResume] taskId=" + messageId + ", reason=" + errorCode);
        doFileCallback(FileActionType.DOWNLOAD_RESUME, messageId, errorCode);
    }

    /**
     * The cloud-disk builders mirror the regular ones but route to onCloudDiskCallback, which adds
     * the mCloudDiskCallback gate.
     */
    private void callbackCloudDiskFileUploadProgress(String messageId, int progress) {
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent(String.valueOf(progress));
        element.setFileActionType(FileActionType.CLOUD_DISK_UPLOAD_PROGESS);
        onCloudDiskCallback(element, false);
    }

    /**
     * response is kept as content, and onCloudDiskCallback later posts it as the request body in
     * uploadCdsFile.
     */
    private void callbackCloudDiskFileUploadSuccess(String messageId, String response) {
        MstpLog.info("[service] callbackCloudDiskFileUploadSuccess taskId=" + messageId + ", fileId=" + response);
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent(response);
        element.setFileActionType(FileActionType.CLOUD_DISK_UPLOAD_SUCCESS);
        onCloudDiskCallback(element, false);
    }

    private void callbackCloudDiskFileUploadFail(String messageId, int errorCode) {
        MstpLog.info("[service] callbackCloudDiskFileUploadFail taskId=" + messageId + ", reason=" + errorCode);
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent(String.valueOf(errorCode));
        element.setFileActionType(FileActionType.CLOUD_DISK_UPLOAD_FAILED);
        onCloudDiskCallback(element, false);
    }

    private void callbackCloudDiskFileUploadPause(String messageId, int errorCode) {
        MstpLog.info("[service] callbackCloudDiskFileUploadPause taskId=" + messageId + ", reason=" + errorCode);
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent(String.valueOf(errorCode));
        element.setFileActionType(FileActionType.CLOUD_DISK_UPLOAD_PAUSE);
        onCloudDiskCallback(element, false);
    }

    private void callbackCloudDiskUploadResume(String messageId, int errorCode) {
        MstpLog.info("[service] callbackCloudDiskUploadResume taskId=" + messageId + ", reason=" + errorCode);
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent(String.valueOf(errorCode));
        element.setFileActionType(FileActionType.CLOUD_DISK_UPLOAD_RESUME);
        onCloudDiskCallback(element, false);
    }

    private void callbackCloudDiskFileDownloadProgress(String messageId, int progress) {
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent(String.valueOf(progress));
        element.setFileActionType(FileActionType.CLOUD_DISK_DOWNLOAD_PROGRESS);
        onCloudDiskCallback(element, false);
    }

    private void callbackCloudDiskFileDownloadSuccess(String messageId) {
        MstpLog.info("[service] callbackCloudDiskFileDownloadSuccess taskId=" + messageId);
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent("");
        element.setFileActionType(FileActionType.CLOUD_DISK_DOWNLOAD_SUCCESS);
        onCloudDiskCallback(element, false);
    }

    private void callbackCloudDiskFileDownloadFail(String messageId, int errorCode) {
        MstpLog.info("[service] callbackCloudDiskFileDownloadFail taskId=" + messageId + ", reason=" + errorCode);
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent(String.valueOf(errorCode));
        element.setFileActionType(FileActionType.CLOUD_DISK_DOWNLOAD_FAILED);
        onCloudDiskCallback(element, false);
    }

    private void callbackloudDiskDownloadPause(String messageId, int errorCode) {
        MstpLog.info("[service] callbackloudDiskDownloadPause taskId=" + messageId + ", reason=" + errorCode);
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent(String.valueOf(errorCode));
        element.setFileActionType(FileActionType.CLOUD_DISK_DOWNLOAD_PAUSE);
        onCloudDiskCallback(element, false);
    }

    private void callbackCloudDiskDownloadResume(String messageId, int errorCode) {
        MstpLog.info("[service] callbackCloudDiskDownloadResume taskId=" + messageId + ", reason=" + errorCode);
        FileCallbackElement element = new FileCallbackElement();
        element.setTaskId(messageId);
        element.setContent(String.valueOf(errorCode));
        element.setFileActionType(FileActionType.CLOUD_DISK_DOWNLOAD_RESUME);
        onCloudDiskCallback(element, false);
    }

    // 分发云盘文件传输回调
    private void onCloudDiskCallback(FileCallbackElement fileCallbackElement, boolean keepedFlag) {

        boolean ifProgressOnly = (fileCallbackElement.getFileActionType() == FileActionType.CLOUD_DISK_UPLOAD_PROGESS)
                || (fileCallbackElement.getFileActionType() == FileActionType.CLOUD_DISK_DOWNLOAD_PROGRESS);

        if (!ifProgressOnly) {
            MstpLog.info("[service] onCloudDiskCallback app=" + fileCallbackElement.getApp() + ", FileActionType="
                    + fileCallbackElement.getFileActionType() + ", taskId=" + fileCallbackElement.getTaskId()
                    + ", content=" + fileCallbackElement.getContent() + ", keepedFlag=" + keepedFlag);
        }

        // The gate is one of the registered cloud-disk callbacks. It is cleared only when no app
        // has a cloud-disk callback left, and events then stop here for every app.
        if (mCloudDiskCallback == null || TextUtils.isEmpty(fileCallbackElement.getTaskId())) {
            MstpLog.error("[service] cloudDiskCallback is null or taskId is empty");
            return;
        }

        try {
            BusinessAppEntry businessAppEntry = BusinessAppDao.getBusinessAppByBusinessId(serviceContext, fileCallbackElement.getTaskId());
            String fileApp = "";
            if (businessAppEntry != null) {
                fileApp = businessAppEntry.getApp();
            }

            // An id with no recorded package leaves fileApp empty, and the event is dropped
            // without being stored.
            if (TextUtils.isEmpty(fileApp)) {
                return;
            }

            if (mAppToCloudDiskCallback.get(fileApp) != null) {
                if (!keepedFlag) {
                    // 如果传递过来的filecallbackelement不是从本地取出来的，则记录于callback绑定的应用
                    fileCallbackElement.setApp(fileApp);

                    if (!ifProgressOnly) {
                        MstpLog.info("[service] onFileCallback setApp with " + fileCallbackElement.getApp());
                    }
                }
            } else {
                return;
            }

            try {
                switch (fileCallbackElement.getFileActionType()) {
                    case CLOUD_DISK_UPLOAD_PROGESS:
                        mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onUploadProgress(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case CLOUD_DISK_UPLOAD_SUCCESS:
                        // The native success is not forwarded as it is. The content is posted by
                        // uploadCdsFile, and the app then receives progress 100 followed by
                        // success with the returned node id, or an upload failure carrying the
                        // request's error code.
                        String result = fileCallbackElement.getContent();
                        try {
                            String nodeId = uploadCdsFile(result);
                            MstpLog.info("[service] CLOUD_DISK_UPLOAD_SUCCESS nodeId=" + nodeId);
                            mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onUploadProgress(
                                    fileCallbackElement.getTaskId(), 100);
                            mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onUploadSuccess(
                                    fileCallbackElement.getTaskId(), nodeId);
                        } catch (MstpException e) {
                            MstpLog.info("[service] CLOUD_DISK_UPLOAD_SUCCESS sucess 2 fail errorCode is "
                                    + e.getErrorCode());
                            mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onUploadFail(
                                    fileCallbackElement.getTaskId(), e.getErrorCode());
                        }
                        break;
                    case CLOUD_DISK_UPLOAD_FAILED:
                        mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onUploadFail(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case CLOUD_DISK_DOWNLOAD_SUCCESS:
                        mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onDownloadSuccess(
                                fileCallbackElement.getTaskId());
                        break;
                    case CLOUD_DISK_DOWNLOAD_PROGRESS:
                        mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onDownloadProgress(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case CLOUD_DISK_DOWNLOAD_FAILED:
                        mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onDownloadFail(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case CLOUD_DISK_UPLOAD_PAUSE:
                        mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onUploadPause(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case CLOUD_DISK_UPLOAD_RESUME:
                        mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onUploadResume(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case CLOUD_DISK_DOWNLOAD_PAUSE:
                        mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onDownloadPause(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    case CLOUD_DISK_DOWNLOAD_RESUME:
                        mAppToCloudDiskCallback.get(fileCallbackElement.getApp()).onDownloadResume(
                                fileCallbackElement.getTaskId(), Integer.parseInt(fileCallbackElement.getContent()));
                        break;
                    default:
                        break;
                }

                if (keepedFlag) {
                    FileCallbackDao.removeFileCallbackById(serviceContext, fileCallbackElement.getId());
                }

            } catch (RemoteException e) {
                // 如果是需要保存的数据，则是一个新的文件管理器对象，不需要再次保存
                if (!keepedFlag && !ifProgressOnly) {
                    FileCallbackDao.addFileCallback(serviceContext, fileCallbackElement);
                }
            } catch (RuntimeException e) {
                // Runtime errors, such as non-numeric content for parseInt or a replayed row whose
                // package has no callback, are only logged. Unlike onFileCallback, the event is
                // not stored for replay. A replayed row that fails stays in the store, because its
                // removal above was skipped.
                MstpLog.error("[service] RuntimeException " + e.toString());
            } catch (Exception e) {
                // 如果是需要保存的数据，则是一个新的文件管理器对象，不需要再次保存
                if (!keepedFlag && !ifProgressOnly) {
                    FileCallbackDao.addFileCallback(serviceContext, fileCallbackElement);
                }
                MstpLog.error("[service] Exception " + e.toString());
            }
        } catch (IllegalStateException e) {
            // This outer catch covers the BusinessAppDao lookup. Other exceptions from that lookup
            // propagate out of this method.
            MstpLog.error("[service] onFileCallback illegalStateException " + e.toString());
        }

    }

    // 拼接云盘服务地址：协议头 + 配置13 + ":" + 配置14 + 路径
    private String makeUrl4Cds(String path) {
        // The prefix and both config values are read from the message client on every call, not
        // cached here.
        String httpStart = getConfigHttpMode().httpStart();
        String host = getConfig(13) + ":";
        String pathPart = getConfig(14) + path;
        return httpStart + host + pathPart;
    }

    /**
     * Posts the JSON text from the native success event to the cloud-disk upload path without
     * extra headers. A non-zero code from Utils.getReturnCode is thrown as MstpException with that
     * code, and data that does not parse to a JSON object throws -199. Otherwise the fileNodeId
     * field is returned, which is null when the key is absent.
     */
    private String uploadCdsFile(String filePathStrList) throws MstpException {
        MstpLog.info("[service] uploadCdsFile jsonStr:" + filePathStrList);

        // 获取URL
        String uploadUrl = makeUrl4Cds("/cds/v1/upload");
        MstpLog.info("uploadCdsFile url:" + uploadUrl);
        String ret = doSyncHttpRequest(HttpMethod.HTTP_POST.value(), HttpBusinessType.HTTP_BUSINESS_TYPE_CLOUDDISK.value(), uploadUrl, filePathStrList, null);
        MstpLog.info("uploadCdsFile ret:" + ret);

        int errorCode = Utils.getReturnCode(ret);
        if (errorCode != 0) {
            throw new MstpException(errorCode);
        }

        String resultStr = Utils.getReturnData(ret);
        JSONObject resultObj = JSON.parseObject(resultStr);
        if (null == resultObj) {
            throw new MstpException(-199);
        }
        return resultObj.getString("fileNodeId");
    }

    /**
     * A null header map selects JniHttpHelper.doAsSyncHttpRequest, and a non-null map selects
     * doSyncHttpRequest with the headers. Both use the message client's user info, and the method
     * returns null when there is no message client.
     */
    public String doSyncHttpRequest(int method, int businessType, String url, String content,
                                    Map<String, String> heads) {
        String result;
        MstpLog.info("[service] doSyncHttpRequest type=" + businessType + ", urlStr=" + url
                + ", paramsJsonStr=" + content);

        if (mMessageClient == null) {
            result = null;
        } else {
            result = heads == null ? JniHttpHelper.doAsSyncHttpRequest(mMessageClient.getUserInfo(), method, businessType, url,
                    content) : JniHttpHelper.doSyncHttpRequest(mMessageClient.getUserInfo(), method, businessType, url, content, heads);
        }

        return result;
    }

    public int userState() {
        int ret;

        if (mMessageClient == null) {
            ret = -199;
        } else {
            ret = mMessageClient.userState();
        }

        return ret;
    }

    public void getMessage() {
        if (mMessageClient != null) {
            mMessageClient.getMessage();
        }
    }

    public int getSendTimeout() {
        if (mMessageClient != null) {
            return mMessageClient.getSendTimeout();
        }
        return -199;
    }

    public boolean isConnected() {
        if (mMessageClient != null) {
            return mMessageClient.isConnected();
        }
        return false;
    }

    public boolean cancelMessage(String messageId) {
        if (mMessageClient != null) {
            return mMessageClient.cancelMessage(messageId);
        }
        return false;
    }

    public String getAppId() {
        if (mMessageClient != null) {
            return mMessageClient.getAppId();
        }
        return null;
    }

    private HttpMode getConfigHttpMode() {
        if (mMessageClient != null) {
            return mMessageClient.getConfigHttpMode();
        }
        return null;
    }

    public String getConfig(Integer configId) {
        if (mMessageClient != null) {
            return mMessageClient.getConfig(configId);
        }
        return null;
    }

    public UserInfo getUserInfo() {

        MstpLog.debug("[service] getUserInfo, mstpClient  hashCode=%d", this.hashCode());

        if (mMessageClient != null) {
            return mMessageClient.getUserInfo();
        } else {
            return null;
        }
    }

    /**
     * policyStr is an out array, and after the native call slot 0 holds the task id. Only a 0
     * result with a non-empty id records that id against app in BusinessAppDao. onFileCallback
     * needs this record, so events for an unrecorded task are dropped there.
     */
    public int uploadFile(final String path, FilePolicy policy, final String app, final String[] policyStr,
                          final int fileId, String userAccount, String tempUserName, String password) {

        MstpLog.info("[service] uploadFile filePath=" + path + ", packageName=" + app);

        if (mJniFileClient == null) {
            return -199;
        }

        Integer ret = mJniFileClient.uploadFile(path, policy, app, policyStr, fileId, userAccount, tempUserName, password);

        MstpLog.info("[service] service uploadFile returnCode is " + ret);
        String taskId = policyStr[0];
        if (ret == 0 && !TextUtils.isEmpty(taskId)) {
            MstpLog.info("[service] service uploadFile taskId is " + taskId);
            BusinessAppDao.insertBusinessApp(serviceContext, new BusinessAppEntry(taskId, app));
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * The cancel, pause, resume and remove calls pass straight to the file client. They leave the
     * task's BusinessAppDao entry in place.
     */
    public int cancelUploadFile(String taskId) {
        MstpLog.info("[service] cancelUploadFile with taskId(%s)", taskId);

        if (mJniFileClient != null) {
            return mJniFileClient.cancelUploadFile(taskId);
        } else {
            return -199;
        }
    }

    public int pauseUploadFile(String taskId) {
        MstpLog.info("[service] pauseUploadFile with taskId(%s)", taskId);

        if (mJniFileClient != null) {
            return mJniFileClient.pauseUploadFile(taskId);
        } else {
            return -199;
        }
    }

    public int resumeUploadFile(String taskId) {
        MstpLog.info("[service] resumeUploadFile with taskId(%s)", taskId);

        if (mJniFileClient != null) {
            return mJniFileClient.resumeUploadFile(taskId);
        } else {
            return -199;
        }
    }

    public int removeUploadFileInfo(String taskId) {
        MstpLog.info("[service] removeUploadFileInfo with taskId(%s)", taskId);

        if (mJniFileClient != null) {
            return mJniFileClient.removeUploadFileInfo(taskId);
        } else {
            return -199;
        }
    }

    /**
     * Same out-array contract as uploadFile: slot 0 of policyStr carries the task id, and it is
     * recorded against packageName only on a 0 result.
     */
    public int downloadFile(String fileId, String filePath, FilePolicy policy, String packageName,
                            String[] policyStr, String fileExtension) {

        MstpLog.info("[service] downloadFile fileId=" + fileId + ", filePath=" + filePath + ", packageName=" + packageName);

        if (mJniFileClient == null) {
            return -199;
        }

        Integer ret = mJniFileClient.downloadFile(fileId, filePath, policy, packageName, policyStr, fileExtension);

        MstpLog.info("[service] service downloadFile returnCode is " + ret);
        String taskId = policyStr[0];

        if (ret == 0 && !TextUtils.isEmpty(taskId)) {
            MstpLog.info("[service] service downloadFile taskId is " + taskId);
            BusinessAppDao.insertBusinessApp(serviceContext, new BusinessAppEntry(taskId, packageName));
            return ret;
        }

        return ret;
    }

    public int cancelDownloadFile(String taskId) {
        MstpLog.info("[service] cancelDownloadFile with taskId(%s)", taskId);

        if (mJniFileClient != null) {
            return mJniFileClient.cancelDownloadFile(taskId);
        } else {
            return -199;
        }
    }

    public int pauseDownloadFile(String taskId) {
        MstpLog.info("[service] pauseDownloadFile with taskId(%s)", taskId);

        if (mJniFileClient != null) {
            return mJniFileClient.pauseDownloadFile(taskId);
        } else {
            return -199;
        }
    }

    public int resumeDownloadFile(String taskId) {
        MstpLog.info("[service] resumeDownloadFile with taskId(%s)", taskId);

        if (mJniFileClient != null) {
            return mJniFileClient.resumeDownloadFile(taskId);
        } else {
            return -199;
        }
    }

    public int removeDownloadFileInfo(String taskId) {
        MstpLog.info("[service] removeDownloadFileInfo with taskId(%s)", taskId);

        if (mJniFileClient != null) {
            return mJniFileClient.removeDownloadFileInfo(taskId);
        } else {
            return -199;
        }
    }

    public int getFilePreviewUrl(String fileId, String[] fileUrl) {
        MstpLog.info("[service] getFilePreviewUrl with fielId(%s)", fileId);

        if (mJniFileClient != null) {
            return mJniFileClient.getFilePreviewUrl(fileId, fileUrl);
        } else {
            return -199;
        }
    }

    public int deleteFile(String fileInfo) {
        if (mJniFileClient != null) {
            return mJniFileClient.deleteFile(fileInfo);
        } else {
            return -199;
        }
    }

    /**
     * Returns -199L instead of the client's value when the message client is missing.
     */
    public long getPtr() {
        long ptr = -199L;
        if (mMessageClient != null) {
            ptr = mMessageClient.getPtr();
        }

        return ptr;
    }

    public int loginState() {
        int ret = -199;
        if (mMessageClient != null) {
            ret = mMessageClient.loginState();
        }

        return ret;
    }

    /**
     * Like revokeMessage, the returned operation id is recorded against packageName, so its result
     * callback can be routed back to that package.
     */
    public String haveReadMessage(String packageName, List<String> groupAndMessage, String special, String sendMsgTime)
            throws MstpException, NumberFormatException {
        String ret = null;

        if (mMessageClient != null) {
            ret = mMessageClient.haveReadMessage(groupAndMessage, special, sendMsgTime);
            BusinessAppDao.insertBusinessApp(serviceContext, new BusinessAppEntry(ret, packageName));
        }

        return ret;
    }

    public int deleteLocalMessage(String msgIds) {
        MstpLog.info("[service] deleteLocalMessage msgIdList=%s", msgIds);
        if (mMessageClient != null) {
            return mMessageClient.deleteLocalMessage(msgIds);
        }
        return -199;
    }

    public int collectSdkLog(long maxLen, String filePath) {
        if (mMessageClient != null) {
            return mMessageClient.collectSdkLog(maxLen, filePath);
        }
        return -199;
    }

    public int collectSdkLog(String filePath) {
        if (mMessageClient != null) {
            return mMessageClient.collectSdkLog(filePath);
        }
        return -199;
    }

    /**
     * Empty or null network info is ignored rather than forwarded.
     */
    public void notifyNetChanged(String netInfo) {
        if (!TextUtils.isEmpty(netInfo)) {
            if (mMessageClient != null) {
                mMessageClient.notifyNetChanged(netInfo);
            }
        }
    }

    /**
     * Calls init on the message client with appId and then on the file client, then logs the
     * message client's pointer value, or a failure line when there is no message client.
     */
    public void init(String appId) {
        if (mMessageClient != null) {
            mMessageClient.init(appId);
        }

        if (mJniFileClient != null) {
            mJniFileClient.init();
        }
        if (null != mMessageClient) {
            MstpLog.info("[service] mstpClient ptr=" + mMessageClient.getPtr());
        } else {
            MstpLog.info("[service] mstpClient init Exception(mMessageClient is null)");
        }
    }

    private boolean mLogined;

    /**
     * Returns the native code unchanged, and a non-zero code forces the status to LOGOUTED. A zero
     * code does not set LOGINED, which waits for a CONNECTION_SUCCESS event. If the status was
     * LOGOUTED, logoutFinish keeps returning -118 until that event arrives.
     */
    public int login() {

        MstpLog.info("[%s] remote service login login mstpId=%s", TAG, getMstpId());

        if (mMessageClient != null) {
            int ret = mMessageClient.login();
            if (ret != 0) {
                MstpLog.info("[service] login failed");
                mLoginStatus.set(LoginStatus.LOGOUTED);
            }
            if (ret == 0) {
                mLogined = true;
            }

            return ret;
        } else {
            return -199;
        }

    }

    /**
     * Returns -118 when already logged out and -117 while a logout is in progress. Otherwise it
     * marks LOGOUTING, unregisters both file callback tags, releases the file client, runs the
     * native logout with mode, marks LOGOUTED and drops every cached oversized message. The result
     * is the native code, or -199 without a message client. logoutId only labels the early-return
     * log lines.
     */
    public int logoutFinish(int mode) {
        String logoutId = Utils.getRandomString(10);
        MstpLog.info("[service] logoutFinish start");

        if (mLoginStatus.get() == LoginStatus.LOGOUTED) {
            MstpLog.debug("[service] logoutFinish %s %s", logoutId, "LOGOUTED");
            return -118;
        }

        if (mLoginStatus.get() == LoginStatus.LOGOUTING) {
            MstpLog.info("[service] logoutFinish %s %s", logoutId, "LOGOUTING");
            return -117;
        }

        // Setting LOGOUTING before the teardown steps makes a call that arrives meanwhile return
        // -117 instead of repeating them.
        mLoginStatus.set(LoginStatus.LOGOUTING);

        int ret = -199;

        MstpLog.info("[service] logoutFinish start 1");
        if (mJniFileClient != null) {
            MstpLog.info("[service] logoutFinish start 1.1");
            mJniFileClient.unregisterFileCallback("CommonFileTag");
            mJniFileClient.unregisterFileCallback("CloudDiskFileTag");
            mJniFileClient.release();
        }

        MstpLog.info("[service] logoutFinish start 2");
        if (mMessageClient != null) {
            MstpLog.info("[service] logoutFinish start 2.1");
            ret = mMessageClient.logoutFinish(mode);
            MstpLog.info("[service] logoutFinish start 2.2");
        }

        MstpLog.info("[service] logoutFinish start 3");
        mLoginStatus.set(LoginStatus.LOGOUTED);
        // After this clear, getLocalMsgStrPart throws for every earlier key, and the pending
        // expiry timers remove nothing.
        mLocalMsgSet.clear();

        MstpLog.info("[service] logoutFinish real logout over");
        return ret;
    }

    /**
     * Records the returned message id against packageName, so progress, success and failure
     * callbacks reach that package's MessageSendCallback.
     */
    public String sendMessage(String packageName, String message, int mode) throws MstpException {
        String ret = null;
        if (mMessageClient != null) {
            ret = mMessageClient.sendMessage(message, mode);
            BusinessAppDao.insertBusinessApp(serviceContext, new BusinessAppEntry(ret, packageName));
            MstpLog.info("[service] sendMessage return messageId(%s)", ret);
        }
        return ret;
    }

    /**
     * 发送订阅通知
     *
     * @param packageName
     * @param notification
     */
    public String sendNotification(String packageName, Notification notification) throws MstpException {
        // Records the returned notification id against packageName, so callbackNotificationSuccess
        // and callbackNotificationFail can find that package's callback.
        String ret = null;
        if (mMessageClient != null) {
            ret = mMessageClient.sendNotification(notification);
            BusinessAppDao.insertBusinessApp(serviceContext, new BusinessAppEntry(ret, packageName));

            MstpLog.info("[service] nativeSendNotification return notificationId(%s)", ret);
        }

        return ret;
    }

    /**
     * Always returns 0, whether or not a message client exists. The value and data are not checked
     * here.
     */
    public int setConfig(Integer value, String data) {
        if (mMessageClient != null) {
            mMessageClient.setConfig(value, data);
        }
        return 0;
    }

    /**
     * 设置外部业务主动事件监听
     *
     * @param listener
     */
    public void setSdkEventListener(final SdkEventListener listener) {
        // Stores the remote listener, then registers the same internal adapter with the native
        // client again. The callback methods read mSdkEventListener on every event, so a
        // replacement takes effect at once.
        MstpLog.info("[service] [%s][%s][hashCode: %d]setSdkEventListener %s", TAG, getMstpId(), this.hashCode(),
                listener);

        this.mSdkEventListener = listener;

        if (mMessageClient != null) {
            mMessageClient.setSdkCmdEventListener(mTransSdkEventListener);
        }
    }

    // 将sdk返回的关于busi.cmd的信令、信息封装后再发送给接收的应用
    private SdkCmdEventListener mTransSdkEventListener = new SdkCmdEventListener() {

        @Override
        public void onSdkEvent(int type, String fileId, int progress, String result) {
            callbackSdkEvent(type, fileId, progress, result);
        }

        @Override
        public void onMstpBusinessCmdArrived(int contentType, String content) {
            callbackMstpBusinessCmdArrived(contentType, content);
        }

        @Override
        public void onBusinessCmdArrived(int contentType, int subContentType, String content) {
            callbackBusinessCmdArrived(contentType, subContentType, content);
        }
    };

    /**
     * Replaces the one receive and status listener for all packages, then re-registers the shared
     * message adapter.
     */
    public void setMessageListener(MessageListener listener) {
        MstpLog.info("[service] [%s][%s][hashCode: %d]setMessageListener %s", TAG, getMstpId(), this.hashCode(),
                listener);

        this.mMessageListener = listener;

        if (mMessageClient != null) {
            mMessageClient.setMessageCallback(mTransMessageStrSendCallback);
        }
    }

    /**
     * A null callback unregisters the package. Results for its pending messages then return
     * without delivery, and their BusinessAppDao entries are left in place.
     */
    public void setMessageCallback(String laiyuanpkgName, MessageSendCallback callback) {
        MstpLog.info("[service] [%s][%s][hashCode: %d]setMessageCallback %s", TAG, getMstpId(), this.hashCode(),
                callback);

        if (callback != null) {
            mPackageNameToMessageSendCallback.put(laiyuanpkgName, callback);
        } else {
            mPackageNameToMessageSendCallback.remove(laiyuanpkgName);
        }

        if (mMessageClient != null) {
            mMessageClient.setMessageCallback(mTransMessageStrSendCallback);
        }
    }

    public void setNotificationListener(NotificationListener listener) {
        MstpLog.info("[service] [%s][%s][hashCode: %d]setNotificationListener server %s", TAG, getMstpId(),
                this.hashCode(), listener);

        this.mNotificationListener = listener;

        if (mMessageClient != null) {
            mMessageClient.setMessageCallback(mTransMessageStrSendCallback);
        }
    }

    /**
     * Same put-or-remove contract as setMessageCallback, for notification send results.
     */
    public void setNotificationCallback(String packageName, NotificationSendCallback callback) {
        MstpLog.info("[service] [%s][%s][hashCode: %d]setNotificationCallback %s", TAG, getMstpId(), this.hashCode(),
                callback);

        if (callback == null) {
            mNotificationSendCallbacks.remove(packageName);
        } else {
            mNotificationSendCallbacks.put(packageName, callback);
        }

        if (mMessageClient != null) {
            mMessageClient.setMessageCallback(mTransMessageStrSendCallback);
        }
    }

    /**
     * A null listener removes the package from the fan-out. The internal connection adapter is
     * re-registered on each call.
     */
    public void setConnectionListener(com.melmetec.mstplib.aidl.callback.ConnectionListener listener,
                                      final String laiyuanPackageName) {
        MstpLog.info("[service] [%s][%s]setConnectionListener %s", TAG, getMstpId(), listener);

        if (listener != null) {
            this.mConnectionListeners.put(laiyuanPackageName, listener);
        } else {
            this.mConnectionListeners.remove(laiyuanPackageName);
        }

        if (mMessageClient != null) {
            mMessageClient.setConnectionListener(mTransConnectionListener);
        }
    }

    /**
     * fileCallbackType chooses the store: "CloudDiskFileTag" uses the cloud-disk map and adapter,
     * and any other tag uses the regular map and adapter. The tag is also passed to the native
     * file client. The maps are updated even without a file client, and only the native
     * registration is then skipped.
     */
    public void setFileCallback(String packageName, com.melmetec.mstplib.aidl.callback.FileCallback fileCallback,
                                String fileCallbackType) {

        if ("CloudDiskFileTag".equals(fileCallbackType)) {
            // Re-registering or unregistering a package that already had a cloud-disk callback
            // points the shared gate field at a callback still registered, or clears it if none is left.
            if (mAppToCloudDiskCallback.containsKey(packageName)) {
                mAppToCloudDiskCallback.remove(packageName);
                this.mCloudDiskCallback = mAppToCloudDiskCallback.isEmpty() ? null
                        : mAppToCloudDiskCallback.values().iterator().next();
            }

            if (fileCallback != null) {
                mAppToCloudDiskCallback.put(packageName, fileCallback);
                mCloudDiskCallback = fileCallback;
            }

            if (mJniFileClient == null) {
                return;
            }

            MstpLog.info("[service] [%s] 1111setFileCallback %s %s", TAG, getMstpId(), fileCallbackType);
            mJniFileClient.setFileCallback(mTransCloudDiskCallback, fileCallbackType);
        } else {
            // Removing before putting means a null fileCallback leaves the package unregistered,
            // and a non-null one replaces the old entry.
            if (mAppToFileCallback.containsKey(packageName)) {
                mAppToFileCallback.remove(packageName);
            }

            if (fileCallback != null) {
                mAppToFileCallback.put(packageName, fileCallback);
            }

            if (mJniFileClient == null) {
                return;
            }

            MstpLog.info("[service] [%s] 2222setFileCallback %s %s", TAG, getMstpId(), fileCallbackType);
            mJniFileClient.setFileCallback(mTransFileCallback, fileCallbackType);
        }
    }

    /**
     * A registered cloud-disk callback. It serves only as the non-null gate in
     * onCloudDiskCallback; events are delivered through mAppToCloudDiskCallback.
     */
    private com.melmetec.mstplib.aidl.callback.FileCallback mCloudDiskCallback;

    /**
     * Adapter registered for regular file tags. Each method wraps the native event in a
     * FileCallbackElement through the callbackFile methods, which end in onFileCallback.
     */
    private FileCallback mTransFileCallback = new FileCallback() {

        @Override
        public void onUploadSuccess(String messageId, String response) {
            callbackFileUploadSuccess(messageId, response);
        }

        @Override
        public void onUploadProgress(String messageId, int progress) {
            callbackFileUploadProgress(messageId, progress);
        }

        @Override
        public void onUploadPause(String messageId, int errorCode) {
            callbackFileUploadPause(messageId, errorCode);
        }

        @Override
        public void onUploadResume(String messageId, int errorCode) {
            callbackFileUploadResume(messageId, errorCode);
        }

        @Override
        public void onUploadFail(String messageId, int errorCode) {
            callbackFileUploadFail(messageId, errorCode);
        }

        @Override
        public void onDownloadSuccess(String messageId) {
            callbackFileDownloadSuccess(messageId);

        }

        @Override
        public void onDownloadPause(String messageId, int errorCode) {
            callbackFileDownloadPause(messageId, errorCode);

        }

        @Override
        public void onDownloadProgress(String messageId, int progress) {
            callbackFileDownloadProgress(messageId, progress);
        }

        @Override
        public void onDownloadResume(String messageId, int errorCode) {
            callbackFileDownloadResume(messageId, errorCode);
        }

        @Override
        public void onDownloadFail(String messageId, int errorCode) {
            callbackFileDownloadFail(messageId, errorCode);
        }

    };

    /**
     * Adapter registered for the cloud-disk tag. Each method builds a CLOUD_DISK_* element and
     * passes it to onCloudDiskCallback.
     */
    private FileCallback mTransCloudDiskCallback = new FileCallback() {

        @Override
        public void onUploadSuccess(String messageId, String response) {
            callbackCloudDiskFileUploadSuccess(messageId, response);
        }

        @Override
        public void onUploadProgress(String messageId, int progress) {
            callbackCloudDiskFileUploadProgress(messageId, progress);
        }

        @Override
        public void onUploadPause(String messageId, int errorCode) {
            callbackCloudDiskFileUploadPause(messageId, errorCode);
        }

        @Override
        public void onUploadResume(String messageId, int errorCode) {
            callbackCloudDiskUploadResume(messageId, errorCode);
        }

        @Override
        public void onUploadFail(String messageId, int errorCode) {
            callbackCloudDiskFileUploadFail(messageId, errorCode);
        }

        @Override
        public void onDownloadSuccess(String messageId) {
            callbackCloudDiskFileDownloadSuccess(messageId);

        }

        @Override
        public void onDownloadPause(String messageId, int errorCode) {
            callbackloudDiskDownloadPause(messageId, errorCode);

        }

        @Override
        public void onDownloadProgress(String messageId, int progress) {
            callbackCloudDiskFileDownloadProgress(messageId, progress);
        }

        @Override
        public void onDownloadResume(String messageId, int errorCode) {
            callbackCloudDiskDownloadResume(messageId, errorCode);
        }

        @Override
        public void onDownloadFail(String messageId, int errorCode) {
            callbackCloudDiskFileDownloadFail(messageId, errorCode);
        }

    };

    /**
     * Returns the native result, or -199 when there is no message client.
     */
    public int stickForeground() {
        int ret;
        MstpLog.info("[service] stickForeground start");
        if (mMessageClient == null) {
            ret = -199;
        } else {
            ret = mMessageClient.stickForeground();
        }
        return ret;
    }
}
