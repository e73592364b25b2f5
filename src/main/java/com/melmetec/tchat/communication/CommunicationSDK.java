/*
 * Drives an MstpClient through setup, login, connection events and logout, and does almost all of
 * this work on one background HandlerThread. Public methods and the ConnectionListener callbacks
 * only post numbered messages, and CommunicationSDKHandler maps each number to a private method,
 * so those steps run one at a time. A bind goes from bindSDK (message 5) to configSdkClient, which
 * runs initSDK unless the status is already 1, configures a new client and calls loginSDK. Once
 * onConnected arrives, sdkConnected sets status 4. Status changes are sent as local broadcasts, or
 * as a token request to CommunicationManager for some error codes. Message 14 keeps restarting a
 * local daemon service every minute while the SDK service binder is dead.
 */
package com.melmetec.tchat.communication;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.mstplib.CloudDiskManager;
import com.melmetec.mstplib.ConnectionListener;
import com.melmetec.mstplib.DeviceInfo;
import com.melmetec.mstplib.DeviceStatus;
import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.GroupManager;
import com.melmetec.mstplib.LogoutResultCallback;
import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.MstpException;
import com.melmetec.mstplib.PresentStatus;
import com.melmetec.mstplib.RtcManager;
import com.melmetec.mstplib.UserInfo;
import com.melmetec.mstplib.aidl.MstpClientServiceBinder;
import com.melmetec.mstplib.rtcmodule.RtcModule;
import com.melmetec.mstplib.util.SdkContext;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.communication.constants.CommunicationConstants;
import com.melmetec.tchat.communication.constants.CommunicationLog;
import com.melmetec.tchat.communication.message.SDKBindInfor;
import com.melmetec.tchat.constants.ChannelConstants;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.service.DaemonService;
import com.melmetec.tchat.service.LocalDaemonService;
import com.melmetec.tchat.user.util.UserDbUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements ConnectionListener so the client's connection events arrive here. Each callback only
 * posts a message, so the handling runs on the SDK thread.
 */
class CommunicationSDK implements CommunicationConstants, ConnectionListener {

    public static final String TAG = "CommunicationSDK";
    /**
     * 2000 ms wait before sdkDisconnect binds again after reason -207 or -208.
     */
    private static final long REBIND_DELAY = 2 * 1000;
    /**
     * 60,000 ms between checkSdkStatus runs. configSdkClient also schedules one with this delay
     * each time it passes the uaid check.
     */
    private static final long CHECK_SDKSTATUS_DELAY = 1000 * 60 * 1L;
    /**
     * Value for config key 32 when ConfigData.openNewVoip is set; otherwise the key gets "0".
     */
    private static final String SDK_MQTT_OPENSSL = "1";
    /**
     * Null means no client is bound. unbindSDK sets it back to null, and getSdkBindStatus reports
     * 0 whenever it is null.
     */
    public MstpClient mClient = null;
    private CommunicationSDKHandler commSdkThreadHandler;
    /**
     * Holds one of several kinds of value: 1 after initSdk succeeds, 4 once connected, 5 after
     * sendSDKStatus reports an error, 6 after unbindSDK. It can also hold a nonzero initSdk return
     * code or a negative login or disconnect code.
     */
    private int sdkBindStatus = 0;
    /**
     * Set only after a login call returns without an exception. It blocks a second configuration
     * and login until sdkRelease clears it.
     */
    private boolean bHasBind = false;
    /**
     * Set only in sdkConnected. queryDeviceStatus and getUAID do nothing until it is true.
     */
    private boolean hasLogin = false;
    private Context mContext = null;
    private CommunicationManager communicationManager;
    /**
     * 300,000 ms, the least time between two connection-lost broadcasts in sdkLost.
     */
    private final int INT5MIN = 5 * 60 * 1000;
    /**
     * Time the current run of connection losses started; 0 means none. sdkConnected resets it.
     */
    private long timeLost = 0;

    private ITCryption itCryption;
    private final String tid;

    /**
     * Binder of the daemon service once bound. While it is non-null, startDaemonService returns at
     * once.
     */
    private IBinder daemonService;

    // mstp config
    private final String mstpPublicKey;
    /**
     * configSdkClient reads entries 0 and 1, so the list needs at least two hosts. With fewer the
     * call throws, and handleMessage logs the exception and leaves the bind unfinished.
     */
    private ArrayList<String> mstpHosts;
    /**
     * Kept so that bindSDK, sdkDisconnect and sdkStickForeground can build a new SDKBindInfor when
     * they bind again.
     */
    private String mstpPort;
    /**
     * Built while mClient is still null; configSdkClient passes it the real client through
     * setClient.
     */
    private MstpIdCache mMstpIdCache;

    /**
     * The handler thread must exist before the first sendEmptyMessage, because initSDKHandleThread
     * is what creates commSdkThreadHandler.
     */
    public CommunicationSDK(Context context, CommunicationManager communicationManager, String mstpPublicKey,
                            ArrayList<String> mstpHosts, String mstpPort) {
        this.communicationManager = communicationManager;
        this.mstpPublicKey = mstpPublicKey;
        this.mstpHosts = mstpHosts;
        this.mstpPort = mstpPort;
        tid = ExtendInterface.getInstance().getEnvConfig("AppTid");
        mContext = context;
        mMstpIdCache = new MstpIdCache(mClient);
        initSDKHandleThread();
        // Message 11 makes the SDK thread start and bind the daemon service.
        commSdkThreadHandler.sendEmptyMessage(11);
    }

    /**
     * Stops rescheduling as soon as the user's uaid is invalid or the service binder answers.
     * Otherwise it starts the local daemon service and checks again in 60 s, so the loop lasts
     * only while the binder is dead.
     */
    private void checkSdkStatus() {
        if (!SCPSystemUtil.isValidUaid(AbstractBase.getCurrentUserUaid())) {
            return;
        }
        MstpClientServiceBinder mMstpClientServiceBinder = MstpClient.getServiceBinder();
        // All three checks must pass: a binder exists, its process is alive, and a ping gets
        // through.
        if (mMstpClientServiceBinder != null && mMstpClientServiceBinder.asBinder().isBinderAlive() && mMstpClientServiceBinder.asBinder().pingBinder()) {
            return;
        }
        startLocalDaemonService();
        commSdkThreadHandler.sendEmptyMessageDelayed(14, CHECK_SDKSTATUS_DELAY);
    }

    /**
     * The order of checks matters: a valid uaid, a non-null SDKBindInfor, not connected yet (4),
     * SDK initialized, and no successful login yet. Only then is a new client built, configured,
     * given its listener and logged in.
     */
    private void configSdkClient(SDKBindInfor sdkBindInfor) {
        if (!SCPSystemUtil.isValidUaid(AbstractBase.getCurrentUserUaid())) {
            return;
        }
        commSdkThreadHandler.sendEmptyMessageDelayed(14, CHECK_SDKSTATUS_DELAY);
        if (sdkBindInfor == null) {
            return;
        }
        // getSdkBindStatus reports 0 when mClient is null, so a stale 4 left after an unbind
        // cannot block a new bind.
        if (getSdkBindStatus() == 4) {
            CommunicationLog.loge("bindSDK status is APP_BIND_STATUS_BOUND, return true");
            return;
        }
        // A failed initSDK only stores its return code, and configuration goes on below.
        if (getSdkBindStatus() != 1) {
            initSDK();
        }
        CommunicationLog.logd("bindSDK begin...");
        if (bHasBind) {
            CommunicationLog.loge("already bindSDK,return...");
            return;
        }
        if (sdkBindStatus == 4) {
            return;
        }
        ArrayList<String> hosts = sdkBindInfor.getMstpHosts();
        String port = sdkBindInfor.getMstpPort();
        // Each bind makes a client for the current user, using the tid read from the "AppTid" env
        // config.
        mClient = MstpClient.getInstance(new UserInfo(tid, AbstractBase.getCurrentUserUaid()));
        if (mClient == null) {
            CommunicationLog.loge("MstpClient getInstance is null...");
            return;
        }
        // The flag picks the RTC module: RtcModule with key 32 set to "1", or RtcManager with key
        // 32 set to "0".
        if (ConfigData.openNewVoip) {
            //重新设置rtc模块
            try {
                mClient.loadModule(RtcModule.getInstance());
            } catch (MstpException e) {
                CommunicationLog.loge("configSdkClient error: " + e.toString());
            }
            mClient.setConfig(32, SDK_MQTT_OPENSSL);
        } else {
            mClient.setConfig(32, "0");
            try {
                mClient.loadModule(RtcManager.getInstance());
            } catch (MstpException e) {
                CommunicationLog.loge("configSdkClient error: " + e.toString());
            }
        }
        // Both modules share one try block, so if CloudDiskManager throws, GroupManager is not
        // loaded either.
        try {
            mClient.loadModule(CloudDiskManager.getInstance());
            mClient.loadModule(GroupManager.getInstance());
        } catch (MstpException e) {
            CommunicationLog.loge("configSdkClient error: " + e.toString());
        }
        // The first host goes to key 0 and the second to key 33.
        mClient.setConfig(0, hosts.get(0));
        mClient.setConfig(33, hosts.get(1));
        mClient.setConfig(1, port);
        mClient.setConfig(21, "1");
        String httpConfigValue = SCPSystemUtil.getProductConfig("Env_SDK_HTTPMode");
        // Only "0" skips this call. An absent value is not equal to "0", so it is passed through
        // as well.
        if (!"0".equals(httpConfigValue)) {
            mClient.setConfig(12, httpConfigValue);
        }
        String connectionSchemaValue = SCPSystemUtil.getProductConfig("Env_SDK_CONNECTION_SCHEMA");
        // An empty or missing connection schema is skipped, and the same holds for the polling
        // interval and URL mode below.
        if (!TextUtils.isEmpty(connectionSchemaValue)) {
            mClient.setConfig(20, connectionSchemaValue);
        }
        String pollingIntervalValue = SCPSystemUtil.getProductConfig("Env_SDK_Polling_Interval");
        if (!TextUtils.isEmpty(pollingIntervalValue)) {
            mClient.setConfig(22, pollingIntervalValue);
        }
        mClient.setConfig(15, String.valueOf(1));
        mClient.setConfig(8, MSTP_IBC_PARAM_FILE);
        mClient.setConfig(11, mstpPublicKey);
        mClient.setConfig(107, SdkContext.getContext().getPackageName());
        String mstpUrlMode = SCPSystemUtil.getProductConfig("Env_MSTP_ServerUrlMode");
        if (!TextUtils.isEmpty(mstpUrlMode)) {
            mClient.setConfig(34, mstpUrlMode);
        }
        //替换access_token
        mClient.setConfig(45, communicationManager
                .getToken(AbstractBase.getMstpClientId(), "mstp", false));
        // These are set on the RtcManager singleton whichever RTC module was loaded above. Calls
        // time out after 45.
        RtcManager.getInstance().setAutoReject(true);
        RtcManager.getInstance().setAutoTimeout(true);
        RtcManager.getInstance().setTimeout(45);
        // Replaces the null client the cache got in the constructor.
        mMstpIdCache.setClient(mClient);
        // The listener is registered before login, so connection events caused by the login reach
        // this object.
        mClient.setConnectionListener(this);
        communicationManager.setCallBack();
        communicationManager.bindCallback();
        // The login runs on this same SDK thread, and its retries block later messages until it
        // returns.
        loginSDK(sdkBindInfor);
    }

    /**
     * Looks up the component lazily and caches it once found. If the lookup returns null, it is
     * tried again on the next call.
     */
    private ITCryption getItCryption() {
        if (null == itCryption) {
            ITBusiness iTBusiness =
                    AbstractBase.getComponent("com.melmetec.tchat.cryption.TCryption");
            if (null != iTBusiness) {
                itCryption = (ITCryption) iTBusiness;
            }
        }
        return itCryption;
    }

    /**
     * For example, "2" parses to 2, and mapLogLevel turns that into 4.
     */
    private int getLogLevel(String value) {
        return mapLogLevel(StringUtil.parseInt(value));
    }

    /**
     * Returns without changing the status when the uaid is invalid, the client is already
     * connected (4), or no SDK log path exists. SdkContext is filled in before MstpClient.initSdk
     * is called.
     */
    private void initSDK() {
        if (!SCPSystemUtil.isValidUaid(AbstractBase.getCurrentUserUaid())) {
            return;
        }
        if (sdkBindStatus == 4) {
            return;
        }
        String loglevel = SCPSystemUtil.getProductConfig(ChannelConstants.LOGLEVEL_KEY);
        String sdkLogPath = WiCacheTools.getSDkLogsRootPath();
        if (TextUtils.isEmpty(sdkLogPath)) {
            return;
        }
        SdkContext.setContext(mContext);
        SdkContext.setDeviceType(DeviceType.DEVICE_TYPE_1);
        // 104857600 bytes is 100 × 1024 × 1024, that is 100 MiB.
        SdkContext.setUploadFileMaxBytes(104857600);
        // The database key is built from the tid, the current uaid and the cryption component,
        // which may be null.
        int initRet = MstpClient.initSdk(mContext, sdkLogPath, getLogLevel(loglevel), UserDbUtils.getSinoDbKey(tid,
                AbstractBase.getCurrentUserUaid(), getItCryption()));
        CommunicationLog.logd("initSDK  ret =  " + initRet);
        // Success (0) becomes status 1, and any other return code is stored as the status
        // unchanged.
        if (initRet == 0) {
            setSdkBindStatus(1);
        } else {
            setSdkBindStatus(initRet);
            CommunicationLog.logd("initSDK  fail,init ret = " + initRet);
        }
        CommunicationLog.logd("SDK VERSION = " + MstpClient.getVersion());
    }

    /**
     * The thread is started here, and the handler uses its looper, so every message code is
     * handled in order on this one thread.
     */
    private void initSDKHandleThread() {
        HandlerThread commSdkThread = new HandlerThread("communicationsdk_thread");
        commSdkThread.start();
        commSdkThreadHandler = new CommunicationSDKHandler(commSdkThread.getLooper());
        CommunicationLog.logd("initSDKHandleThread communicationsdk_thread *** ");
    }

    /**
     * Makes up to three attempts and stops at the first one that throws nothing, whatever number
     * login returns. An IllegalArgumentException leaves loginResult as it was, so three of them
     * end with 0 and bHasBind still false. Only the listed codes are stored and reported; for
     * example, three MstpExceptions with -103 give status -103, and sendSDKStatus then broadcasts
     * error -103 with status 5.
     */
    private void loginSDK(SDKBindInfor sdkBindInfor) {
        if (null == sdkBindInfor) {
            return;
        }
        CommunicationLog.logd("loginSDK begin...");
        // Also guards direct message-2 logins. configSdkClient already returns before reaching
        // here when bHasBind is set.
        if (bHasBind) {
            CommunicationLog.loge("already loginSDK,return...");
            return;
        }
        CommunicationLog.logd("loginSDK....");
        int loginResult = 0;
        //login
        int tryCount = 0;
        while (tryCount < 3) {
            CommunicationLog.logd("bindsdk stat conut = " + tryCount);
            try {
                int loginSuccessLogin = mClient.login();
                CommunicationLog.logd("login result: " + loginSuccessLogin);
                // a login without exception counts as success
                loginResult = 0;
                bHasBind = true;
                break;
            } catch (IllegalArgumentException e) {
                PLog.e(TAG, e.toString());
                CommunicationLog.logd("bind IllegalArgumentException " + e.getMessage());
            } catch (MstpException e) {
                CommunicationLog.logd("bind MstpException " + e.getMessage());
                loginResult = e.getErrorCode();
            }
            CommunicationLog.logd("bindsdk stat loginResult = " + loginResult);
            tryCount += 1;
        }
        // Any other failure code is only logged and leaves sdkBindStatus unchanged.
        if (loginResult == -206
                || loginResult == -103
                || loginResult == -207
                || loginResult == -208
                || loginResult == -212
                || loginResult == -202) {
            sdkBindStatus = loginResult;
            sendSDKStatus(null, null);
        }
        CommunicationLog.logd("bindSDK loginResult = " + loginResult);
    }

    /**
     * Broadcasts true only when the device is ONLINE and not AWAY. ONLINE and AWAY give false, and
     * every other status gives false too.
     */
    private void processPCStatus(DeviceInfo deviceInfo) {
        DeviceStatus deviceStatus = deviceInfo.getStatu();
        Intent intent = new Intent("sdk_devices_status_chanage");
        if (deviceStatus == DeviceStatus.ONLINE) {
            PresentStatus pcPresentStatus = deviceInfo.getPresentStatus();
            if (pcPresentStatus == PresentStatus.AWAY) {
                intent.putExtra("sdk_devices_status_code", false);
                CommunicationLog.logd("pc Status is away...");
            } else {
                intent.putExtra("sdk_devices_status_code", true);
                CommunicationLog.logd("pc Status is onLine...");
            }
        } else {
            intent.putExtra("sdk_devices_status_code", false);
            CommunicationLog.logd("pc Status is offLine...");
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Copies the field before the null check, and updates key 45 at once rather than waiting for
     * the next login.
     */
    private void processRefreshToken(String token) {
        MstpClient client = mClient;
        if (client != null) {
            try {
                client.setConfigUpdateImmediately(45, token);
            } catch (Exception e) {
                Log.e("CommunicationTAG", e.getMessage());
            }
        }
    }

    /**
     * Returns silently when not logged in, when there is no client or own MSTP id, or when the
     * query fails or has no entry for that id.
     */
    private void queryDeviceStatus() {
        if (!hasLogin) {
            return;
        }
        if (mClient == null) {
            return;
        }
        List<String> idList = new ArrayList<>();
        String sdkTelephone = communicationManager.getMstpID(AbstractBase.getCurrentUserUaid());
        if (TextUtils.isEmpty(sdkTelephone)) {
            return;
        }
        idList.add(sdkTelephone);
        Map<String, List<DeviceInfo>> deviceInfoMap = null;
        try {
            deviceInfoMap = mClient.queryDeviceStatusById(idList);
        } catch (MstpException e) {
            CommunicationLog.loge("queryDeviceStatus error  ;" + Log.getStackTraceString(e));
        }
        if (deviceInfoMap == null) {
            return;
        }
        List<DeviceInfo> deviceInfos = deviceInfoMap.get(sdkTelephone);
        if (deviceInfos == null) {
            return;
        }
        // Only the first DEVICE_TYPE_0 entry is reported; any later ones are ignored.
        for (DeviceInfo deviceInfo : deviceInfos) {
            if (deviceInfo.getType() == DeviceType.DEVICE_TYPE_0) {
                processPCStatus(deviceInfo);
                break;
            }
        }
    }

    /**
     * A repeated onConnected while already at 4 only broadcasts the status again. The first one
     * sets 4, broadcasts it, sets hasLogin and queries device status.
     */
    private void sdkConnected() {
        CommunicationLog.loge("onConnected bind sucess");
        timeLost = 0;
        if (mClient == null) {
            return;
        }
        communicationManager.getSDKDbTempMsg();
        if (sdkBindStatus == 4) {
            CommunicationLog.loge("sdk has bind, return! ");
            //连接成功，无需再绑定状态
            sendSDKStatus(null, null);
            return;
        }
        // Must be set before sendSDKStatus, which reads this field and so broadcasts status 4.
        sdkBindStatus = 4;
        //连接成功，通知最新
        sendSDKStatus(null, null);
        hasLogin = true;
        setSdkBindStatus(4);
        // Has to come after hasLogin is set, because queryDeviceStatus returns early without it.
        queryDeviceStatus();
    }

    private void sdkConnecting() {
        Intent intent = new Intent("sdk_status_chanage");
        intent.putExtra("sdk_connecting_status", true);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * The release comes first because unbindSDK sets the status to 6. Storing the reason
     * afterwards keeps it as the final status.
     */
    private void sdkDisconnect(int reason) {
        CommunicationLog.loge("onDisconnected reason = " + reason);
        sdkRelease();
        setSdkBindStatus(reason);
        //断开连接的回调消息通知
        if ((reason == -206)
                || (reason == -207) || (reason == -208)
                || (reason == -212)
                || (reason == -202)
                || (reason == -104)
                || (reason == -103)) {
            // For -207 and -208, sendSDKStatus requests a token instead of broadcasting. -206,
            // -202 and -103 are broadcast as error codes with status 5, and -104 is broadcast as
            // the status code itself.
            sendSDKStatus(null, null);
        }
        // bind again after a short delay for these reasons
        if ((reason == -207)
                || (reason == -208)) {
            // sdkRelease has already cleared the client and bHasBind, so configSdkClient goes
            // through the full bind again. The Runnable runs on the SDK thread.
            commSdkThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    configSdkClient(new SDKBindInfor(mstpHosts, mstpPort));
                }
            }, REBIND_DELAY);
        }
    }

    /**
     * Runs only while connected (4), and reads the client field once so the null check and the
     * call use the same object.
     */
    private void sdkGetMessageSync() {
        if (getSdkBindStatus() != 4) {
            PLog.d(TAG, "sdk处于非连接状态");
            return;
        }
        MstpClient client = mClient;
        if (client == null) {
            return;
        }
        try {
            client.getMessage();
        } catch (MstpException e) {
            CommunicationLog.logd("getSDKMessage error: " + e.getMessage());
        }
    }

    /**
     * The first loss only records the time. For example, losses at 0, 6 and 8 minutes give one
     * broadcast, at 6, which also restarts the timer; the loss at 8 minutes is within 5 minutes of
     * that.
     */
    private void sdkLost() {
        CommunicationLog.logd("onConnectionLost...");
        if (timeLost == 0) {
            timeLost = System.currentTimeMillis();
        } else if ((System.currentTimeMillis() - timeLost) > INT5MIN) {
            Intent intent = new Intent("sdk_status_chanage");
            intent.putExtra("sdk_connect_lost", true);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            timeLost = System.currentTimeMillis();
        }
    }

    /**
     * Clearing both flags lets the next configSdkClient and loginSDK run in full.
     */
    private void sdkRelease() {
        CommunicationLog.logd("realease");
        unbindSDK();
        bHasBind = false;
        hasLogin = false;
    }

    /**
     * The daemon service is started on every call. With a backstage configuration it stops there;
     * otherwise a missing client starts a new bind, and an existing client is kept in the
     * foreground.
     */
    private void sdkStickForeground() {
        startDaemonService(AbstractBase.getRealApplication());
        if (ConfigData.isHasBackstage()) {
            return;
        }
        if (!SCPSystemUtil.isValidUaid(AbstractBase.getCurrentUserUaid())) {
            return;
        }
        if (mClient == null) {
            CommunicationLog.logd("sdk service start fail,bind again...");
            configSdkClient(new SDKBindInfor(mstpHosts, mstpPort));
        } else {
            try {
                CommunicationLog.logd("sdk stickForegound...");
                mClient.stickForeground(AbstractBase.getContext());
            } catch (Exception e) {
                CommunicationLog.logd("stickForeground error,exception = " + e.getMessage());
            }
        }
    }

    /**
     * On Android O and later, startForegroundService is used to start the service. The bind keeps
     * its binder in daemonService.
     */
    private void startDaemonService(Application application) {
        if (application == null) {
            return;
        }
        if (daemonService != null) {
            return;
        }
        Intent intent = new Intent(DaemonService.class.getName());
        intent.setPackage(application.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.startForegroundService(intent);
        } else {
            application.startService(intent);
        }
        ServiceConnection con = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                daemonService = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // When the service goes away, message 11 runs this method again so it is started
                // and bound again.
                daemonService = null;
                if (commSdkThreadHandler != null) {
                    commSdkThreadHandler.sendEmptyMessage(11);
                }
            }
        };
        application.bindService(intent, con, Context.BIND_AUTO_CREATE);
    }

    /**
     * This service is started without binding and without a guard, so it is started on each
     * checkSdkStatus that finds a dead binder.
     */
    private void startLocalDaemonService() {
        Application application = AbstractBase.getRealApplication();
        if (application == null) {
            return;
        }
        Intent intent = new Intent(LocalDaemonService.class.getName());
        intent.setPackage(application.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.startForegroundService(intent);
        } else {
            application.startService(intent);
        }
    }

    /**
     * Every bind goes through message 5 with a fresh SDKBindInfor built from the stored hosts and
     * port.
     */
    public void bindSDK() {
        Message message = Message.obtain();
        message.what = 5;
        message.obj = new SDKBindInfor(mstpHosts, mstpPort);
        commSdkThreadHandler.sendMessage(message);
    }

    public MstpClient getMstpClient() {
        return mClient;
    }

    /**
     * Uses the cache, which gets the current client from configSdkClient.
     */
    public String getMstpID(String uaID) {
        return mMstpIdCache.getMstpID(uaID);
    }

    public void getSDKMessage() {
        commSdkThreadHandler.sendEmptyMessage(4);
    }

    /**
     * Not just a getter: a null client also overwrites the stored status with 0.
     */
    public int getSdkBindStatus() {
        if (mClient == null) {
            sdkBindStatus = 0;
        }
        return sdkBindStatus;
    }

    /**
     * Returns null until sdkConnected has set hasLogin.
     */
    public String getUAID(String mstpId) {
        if (!hasLogin) {
            return null;
        }
        return mMstpIdCache.getUAID(mstpId);
    }

    @Override
    public void onConnected() {
        commSdkThreadHandler.obtainMessage(9).sendToTarget();
    }

    @Override
    public void onConnecting() {
        commSdkThreadHandler.obtainMessage(8).sendToTarget();
    }

    @Override
    public void onConnectionLost() {
        commSdkThreadHandler.obtainMessage(10).sendToTarget();
    }

    /**
     * The reason is boxed as the message object and unboxed as an Integer in case 7.
     */
    @Override
    public void onDisconnected(int reason) {
        commSdkThreadHandler.obtainMessage(7, reason).sendToTarget();
    }

    /**
     * Only DEVICE_TYPE_0 changes are forwarded, wrapped in a DeviceInfo so processPCStatus can be
     * reused. This runs on the calling thread, not the SDK thread.
     */
    @Override
    public void onOtherDeviceStatusChanged(DeviceType deviceType, DeviceStatus deviceStatus,
                                           PresentStatus pcPresentStatus) {
        CommunicationLog.logd("onOtherDeviceStatusChanged DeviceType = " + deviceType.value()
                + ",DeviceStatus = " + deviceStatus.value() + ",presentStatus = " + pcPresentStatus.value());
        if (deviceType == DeviceType.DEVICE_TYPE_0) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setType(deviceType);
            deviceInfo.setStatu(deviceStatus);
            deviceInfo.setPresentStatus(pcPresentStatus);
            processPCStatus(deviceInfo);
        }
    }

    public void querySdkDeviceStatus() {
        commSdkThreadHandler.sendEmptyMessage(12);
    }

    /**
     * Empty tokens are dropped before message 13 is posted.
     */
    public void refreshToken(String access_token) {
        if (TextUtils.isEmpty(access_token)) {
            return;
        }
        commSdkThreadHandler.obtainMessage(13, access_token).sendToTarget();
    }

    public void release() {
        commSdkThreadHandler.obtainMessage(6).sendToTarget();
    }

    /**
     * -207, -208 and -212 request a token with the last argument true and send no broadcast. -206,
     * -103, -202 and 122 are broadcast as sdk_error_code with status 5, and the field is also set
     * to 5. The phone number and seq are added only when non-empty; every caller shown passes
     * null.
     */
    public void sendSDKStatus(String phoneNumber, String seq) {
        CommunicationLog.logd("sendSDKStatus bindStatus = " + sdkBindStatus);
        int status = sdkBindStatus;
        if (status == -207 || status == -208 || status == -212) {
            communicationManager.getToken(AbstractBase.getMstpClientId(), "mstp", true);
        } else {
            Intent intent = new Intent("sdk_status_chanage");
            if (!TextUtils.isEmpty(phoneNumber)) {
                intent.putExtra("bind_phone_number", phoneNumber);
            }
            if (!TextUtils.isEmpty(seq)) {
                CommunicationLog.logd("sendSDKStatus seq = " + seq);
                intent.putExtra("bind_seq", seq);
            }
            if (status == -206
                    || status == -103
                    || status == -202
                    || status == 122) {
                intent.putExtra("sdk_error_code", status);
                status = 5;
                sdkBindStatus = status;
            }
            intent.putExtra("sdk_status_code", status);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    public void setSdkBindStatus(int bindStatus) {
        sdkBindStatus = bindStatus;
    }

    public void stickForeground() {
        commSdkThreadHandler.sendEmptyMessage(3);
    }

    /**
     * Called directly it runs on the caller's thread; through sdkRelease it runs on the SDK
     * thread. The logout result only arrives later in the callback, and the steps below do not
     * wait for it.
     */
    public void unbindSDK() {
        CommunicationLog.logd("unbindSDK");
        if (mClient == null) {
            CommunicationLog.logd("unbindSDK mClient is null");
            return;
        }
        mClient.logout(5, new LogoutResultCallback() {
            @Override
            public void onLogoutResult(int resultCode) {
                CommunicationLog.logd("onLogoutResult: " + resultCode);
            }
        });
        try {
            MstpClientServiceBinder mMstpClientServiceBinder = MstpClient.getServiceBinder();
            // When getServiceBinder returns null, this line throws, and the catch below logs it.
            mMstpClientServiceBinder.logoutFinish(mClient.getMstpId(), 5,
                    AbstractBase.getContext().getPackageName());
        } catch (Exception e) {
            CommunicationLog.loge("logoutFinish exception: " + e.toString());
        }
        // All listeners are removed before the client is dropped, so no more callbacks reach this
        // object.
        mClient.setConnectionListener(null);
        mClient.setSdkEventListener(null);
        mClient.setFileCallback(null);
        mClient.setMessageCallback(null);
        mClient.setMessageListener(null);
        mClient.setNotificationListener(null);
        RtcManager.getInstance().setRtcListener(null);
        RtcManager.getInstance().setRtcConferenceListener(null);
        CommunicationLog.loge("unbindSDK-->release all listener...");
        //sdk注销时，置为null
        mClient = null;
        sdkBindStatus = 0;
        // The status ends as 6; the 0 set just before is overwritten at once.
        setSdkBindStatus(6);
    }

    /**
     * Reverses the scale: 1→5, 2→4, 3→3, 4→2, and any other value, such as 0 or 7, becomes 1.
     */
    private int mapLogLevel(int oldLogLevel) {
        int newLogLevel;
        switch (oldLogLevel) {
            case 1:
                newLogLevel = 5;
                break;
            case 2:
                newLogLevel = 4;
                break;
            case 3:
                newLogLevel = 3;
                break;
            case 4:
                newLogLevel = 2;
                break;
            default:
                newLogLevel = 1;
        }
        return newLogLevel;
    }

    /**
     * Overriding dispatchMessage also catches exceptions from posted Runnables such as the delayed
     * rebind. Those run through dispatchMessage, not through handleMessage.
     */
    private class CommunicationSDKHandler extends Handler {

        public CommunicationSDKHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                CommunicationLog.loge("CommunicationSDK exception: " + e.toString());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        initSDK();
                        break;
                    case 2:
                        loginSDK((SDKBindInfor) msg.obj);
                        break;
                    case 3:
                        sdkStickForeground();
                        break;
                    case 4:
                        sdkGetMessageSync();
                        break;
                    case 5:
                        configSdkClient((SDKBindInfor) msg.obj);
                        break;
                    case 6:
                        sdkRelease();
                        break;
                    case 7:
                        sdkDisconnect((Integer) msg.obj);
                        break;
                    case 8:
                        sdkConnecting();
                        break;
                    case 9:
                        sdkConnected();
                        break;
                    case 10:
                        sdkLost();
                        break;
                    case 11:
                        startDaemonService(AbstractBase.getRealApplication());
                        break;
                    case 12:
                        queryDeviceStatus();
                        break;
                    case 13:
                        processRefreshToken((String) msg.obj);
                        break;
                    case 14:
                        checkSdkStatus();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                CommunicationLog.loge("CommunicationSDK errorMsgWhat = "
                        + msg.what + " ,exception = " + e.toString());
            }
        }
    }
}
