/*
 * Checks the server for a newer app version, prompts the user, downloads the APK through a
 * downloader component, checks that its signing key matches the installed app, and then opens the
 * system installer. checkVersion sends the request, and hanldeCheckVersionResult stores the
 * CheckVersionResult and sets the update flags. It then calls checkAppUpdateFlag, which posts
 * showUpgradeTipDlg to the main thread. The dialog is given updateHandler: message 101 runs
 * startApkDownload, which hands an existing APK to CheckApkTask or starts downloadApk, whose
 * onSuccess also runs CheckApkTask. On a matching signature, scheduleInstall posts message 104,
 * and updateHandler then calls startInstall and launchInstaller. The static downloadId (nonzero
 * while a download is tracked) and the static requestFlags map are shared by every instance.
 */
package com.melmetec.tchat.user.operation;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.IdownloadCallBack;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.user.message.CheckVersionRequest;
import com.melmetec.tchat.user.message.CheckVersionResult;
import com.melmetec.tchat.user.message.GetVersionDetailRequest;
import com.melmetec.tchat.user.message.ReceiveAppUpdate;
import com.melmetec.tchat.user.message.UpInfo;
import com.melmetec.tchat.util.ApkSignatureUtil;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.PermissionUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppVersionOperation extends BaseOperation {

    /**
     * Compared in compareUpdateVersion with the lowercased platform of a ReceiveAppUpdate; any
     * other platform value makes that method return false.
     */
    public static final String ANDROID_PLATFORM = "1";//平台
    /**
     * The keys from here on are names looked up through CPResourceUtil to get localized strings
     * and ids, not the displayed text itself.
     */
    public static final String IN_UPDATE_PLEASE_WAIT = "in_update_please_wait";
    //检测版本
    public static final String TIPS_CHECKING_APP_VERSIONS = "tips_checking_app_versions";
    public static final String TIPS_CHECKING_APP_VERSIONS_FAIL = "app_version_detect_fail";
    public static final String TIPS_NO_UPDATE_VERSIONS = "tips_no_update_versions";
    public static final String NOTIFY_TITLE_APP_UPDATE = "notify_title_app_update";
    public static final String APK_DOWNLOAD_PROGRESS = "apk_download_progress";
    public static final String APK_DOWNLOAD_FAILED = "apk_download_failed";
    public static final String APK_RE_DOWNLOAD_NOTICE = "apk_re_download_notice";

    /**
     * Boolean extra key on the LocalBroadcastManager intents sent by hanldeCheckVersionResult; it
     * is true only for UpdateType.UPDATE_FORCE.
     */
    public static final String UPDATEFORCE = "UpdateForce";
    //版本更新类型
    public static class UpdateType {
        public static final int UPDATE_NO = 1; //无更新
        public static final int UPDATE_NOMAL = 2; //普通更新
        public static final int UPDATE_FORCE = 3; //强制更新
    }

    //manifest的provider的authorities属性的属性值
    private static final String fileProviderAuthority = Base.getContext().getPackageName() + ".fileprovider";


    /**
     * Resolved lazily by getDownloader and cached after the first successful lookup.
     */
    private ITDownloader downloader;

    /**
     * Id returned by ITDownloader.downloadUrl; 0 means no download is tracked. It is static, so
     * every instance sees the same value. It is cleared on download failure, on signature mismatch
     * and after message 104 starts the installer.
     */
    private static long downloadId = 0;

    /**
     * Maps each sent check request's seq to 1 for an automatic check or 0 for a user-triggered
     * one. hanldeCheckVersionResult ignores any response whose seq is not in this map.
     */
    private static Map<String, Integer> requestFlags = new HashMap<>();
    /**
     * Posts the delayed upgrade prompt and callback removal onto the main looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * The callback registered by the latest downloadApk call; cancelCallback removes whatever this
     * field holds when its posted runnable runs.
     */
    private IdownloadCallBack downloadCallback;

    /**
     * Blocks a second check request until hanldeCheckVersionResult clears it; setHasSendRequest
     * can also set it from outside.
     */
    private boolean requestInProgress = false;
    private boolean forceUpdate = false;
    /**
     * Assigned the autoCheck value of the last check that found an update, so it is true after
     * automatic checks. When true, the prompt needs a current activity and is skipped on the
     * activities listed in shouldSkipActivity.
     */
    private boolean checkedByUser;
    private String apkFilePath = "";//下载apk 完整的名称+路径
    private String latestVersion = null;//最新版本的版本号
    //是否存在app升级
    private boolean appUpdateAvailable = false;
    //最新一次检测到的版本更新类型
    private int updateType = UpdateType.UPDATE_NO;
    //检查版本是主动触发的，取该检查ID，用于报错提示框显示
    private String checkVersionSeq = "";
    //是否正在下载更新
    private boolean updating = false;

    private final String appId;

    /**
     * An empty appId makes every checkVersion call return 0 without sending anything.
     */
    public AppVersionOperation(String appId) {
        this.appId = appId;
    }

    /**
     * Removal is posted to the main thread rather than done inline. The downloader is captured
     * now, but downloadCallback is read only when the runnable runs. Nothing happens if the
     * downloader component or a callback is absent.
     */
    public void cancelCallback() {
        ITDownloader downloader1 = getDownloader();
        if (downloader1 != null && downloadCallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloader1.reomoveDownloadCallback(downloadCallback);
                }
            });

        }
    }

    /*
     * 取消更新下载
     */
    public void cancelUpdateVersion() {
        // Asks the downloader to cancel only when a download id is recorded; downloadId itself is
        // not reset here.
        ITDownloader downloader1 = getDownloader();
        if (downloader1 != null) {
            if (downloadId != 0) {
                downloader1.cancelDownloadUrl(downloadId);
            }
        }
    }

    /**
     * app更新标记,用于java部分
     *
     * @param showUpdateDlg 为 true 时延迟更久再弹出更新提示框
     * @return 是否可更新
     */
    public boolean checkAppUpdateFlag(final boolean showUpdateDlg) {
        // Returns the current flag immediately and shows the dialog later.
        // hanldeCheckVersionResult passes its autoCheck value here, so automatic checks wait 3500
        // ms and user checks wait 200 ms before the prompt.
        if (appUpdateAvailable) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Both branches end in showUpgradeTipDlg, which itself returns on a null or
                    // finishing activity; the extra null check applies only when checkedByUser is
                    // true.
                    if (checkedByUser) {
                        //显示更新提示框
                        if (MyActivityManager.getActivityManager().currentActivity() != null) {
                            showUpgradeTipDlg();
                        }
                    } else {
                        //显示更新提示框
                        showUpgradeTipDlg();
                    }
                }
            };
            if (showUpdateDlg) {
                mainHandler.postDelayed(runnable, 3500);
            } else {
                mainHandler.postDelayed(runnable, 200);
            }
        }

        return appUpdateAvailable;
    }

    /**
     * 检查app升级类型
     *
     * @return
     */
    public int checkAppUpdateType() {
        // Returns UPDATE_NO until a check result has been handled, then the upType of the last
        // accepted result.
        return updateType;
    }

    /**
     * 检测服务器上的最新App版本
     *
     * @return
     */
    public int checkVersion(final String platform, boolean autocheck) {
        // Returns 0 when nothing is sent (empty appId, a request already pending, or a download
        // running); otherwise it returns sendRequest's result, where only 1 is treated as sent.
        String appVersion = getAppVersion();
        if (TextUtils.isEmpty(appId)) {
            loge("[checkVersion] -- error : appId is empty, return **** ");
            return 0;
        }
        // A pending request normally blocks new checks. If the loading dialog keyed 268435969 is
        // no longer showing, a user-triggered check clears the flag so it can go ahead, while an
        // automatic check stays blocked.
        if (!getDlgStatus(268435969) && requestInProgress) {
            if (!autocheck) {
                loge("[checkVersion] -------allow user to check version");
                requestInProgress = false;
            }
        }

        if (requestInProgress) {
            return 0;
        }
        // No new check while a download is tracked; the user gets a toast instead.
        if (getDownloadStatus()) {
            toast(CPResourceUtil.getStringContent("app_downloading_tips"));
            return 0;
        }

        WiMessage wiMessage = new CheckVersionRequest(platform, appId, appVersion);
        int sendResult = sendRequest(wiMessage);
        // State is recorded only after a successful send. The seq goes into requestFlags so the
        // response can be matched. A user check also stores its seq in checkVersionSeq and shows
        // the loading dialog, which hanldeCheckVersionResult later tests with getDlgStatus.
        if (1 == sendResult) {
            requestInProgress = true;
            requestFlags.put(wiMessage.getSeq(), autocheck ? 1 : 0);
            if (!autocheck) {
                checkVersionSeq = wiMessage.getSeq();
                showNoLodingDlg(
                        CPResourceUtil.getStringId(TIPS_CHECKING_APP_VERSIONS),
                        true, 268435969);
            }
        }
        return sendResult;
    }

    public boolean compareUpdateVersion(ReceiveAppUpdate appUpdate) {

        try {
            String platform = appUpdate.getPlatform();
            String local = "";
            String server = "";
            // Lowercasing leaves the digit string unchanged, so this is an exact match on "1".
            if (ANDROID_PLATFORM.equals(platform.toLowerCase())) {
                local = getAppVersion();
                server = appUpdate.getVersion();
            } else {
                return false;
            }
            String[] localVersionArray = local.split("\\.");
            String[] serverVersionArray = server.split("\\.");
            int localVersionLength;
            // localVersionLength ends up as the shorter array's length, so the loop never indexes
            // past either array.
            if (localVersionArray.length - serverVersionArray.length > 0) {
                localVersionLength = serverVersionArray.length;
            } else {
                localVersionLength = localVersionArray.length;
            }
            for (int i = 0; i < localVersionLength; i++) {
                if (Integer.parseInt(localVersionArray[i]) < Integer.parseInt(serverVersionArray[i])) {
                    return false;
                } else if (Integer.parseInt(localVersionArray[i]) > Integer
                        .parseInt(serverVersionArray[i])) {
                    return true;
                }
            }
            // 本地版本高于服务器版本
            if (localVersionArray.length > serverVersionArray.length) {
                return true;
                //本地版本低于服务器版本
            } else if (localVersionArray.length < serverVersionArray.length) {
                return false;
            } else if (localVersionArray.length == serverVersionArray.length) {
                return true;
            }
        } catch (Exception e) {
            PLog.e("AppVersionOperation", e.toString());
        }
        return false;
    }

    public String getAppVersion() {
        try {
            PackageManager manager = Base.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(Base.getContext().getPackageName(), 0);
            return info.versionName + "." + info.versionCode;
        } catch (Exception e) {
            PLog.e("AppVersionOperation", e.toString());
        }
        return "";
    }

    @Override
    public int[] getBussinessMsgTypes(int appServiceType) {
        return new int[]{268435969, 268435974, 268436502, 536871681};
    }

    /**
     * True exactly while downloadId is nonzero; the log lines have no effect on the result.
     */
    public boolean getDownloadStatus() {
        boolean isUpdating = downloadId != 0;
        if (isUpdating) {
            loge("getValue from  memory: sDownloadId = " + downloadId);
            loge("[checkVersion1111] -- onReceive run : sDownloadId = " + downloadId);
        }

        return isUpdating;
    }

    /**
     * Looks the downloader up by component name only while none is cached, so a failed lookup is
     * retried on the next call. Callers must handle a null return.
     */
    private ITDownloader getDownloader() {
        if (downloader == null) {
            ITBusiness tDownloader = Base.getComponent("com.melmetec.tchat.download.Tdownloader");
            if (tDownloader != null) {
                downloader = (ITDownloader) tDownloader;
            }
        }
        return downloader;
    }


    /**
     * The last percentage reported through onProcess; it returns to 0 on start, on failure and
     * when the signature check fails.
     */
    public int getUpdateProgress() {
        return downloadProgress;
    }

    /**
     * Unlike checkVersion, this records no seq in requestFlags and sets no pending flag; it
     * returns sendRequest's result.
     */
    public int getVersionDetail() {
        String appVersion = getAppVersion();
        WiMessage wiMessage = new GetVersionDetailRequest(appId, appVersion);
        return sendRequest(wiMessage);
    }

    public String getmLatestVersion() {
        return latestVersion;
    }

    /**
     * requestInProgress is cleared first, so even an ignored or failed response unblocks the next
     * checkVersion.
     */
    public void hanldeCheckVersionResult(boolean success, String responseCode, WiMessage wiMessage) {
        requestInProgress = false;

        if (success && wiMessage != null) {
            // Responses never registered, or removed by removeAutoRequest, are dropped here.
            if (requestFlags == null || !requestFlags.containsKey(wiMessage.getSeq())) {
                return;
            }
            //是否为静默检测版本
            Integer flag = requestFlags.remove(wiMessage.getSeq());
            boolean autoCheck = flag != null && flag == 1;
            // If the user closed the loading dialog before the reply arrived, a user-triggered
            // result is dropped silently.
            if (!autoCheck && !getDlgStatus(268435969)) {
                loge("[handleMessage] -- MSG_TYPE_CHECK_VERSION_RESULT  dlg is not show return *** ");
                return;
            }
            //是主动检测版本，且收到的回包是被动检测时的结果，不提示；
            if (!autoCheck && !wiMessage.getSeq().equals(checkVersionSeq)) {
                loge("[handleMessage] -- MSG_TYPE_CHECK_VERSION_RESULT  seq is not equal return *** ");
                return;
            }
            hideDlg(wiMessage.getWiType());
            // Stored for later use by showUpgradeTipDlg and startApkDownload. Both read it without
            // re-checking the response type, which relies on this cast.
            checkVersionResult = (CheckVersionResult) wiMessage;
            int upType = checkVersionResult.getUpType();
            // appUpdateAvailable is only set to true here. An UPDATE_NO result does not clear it;
            // only updateHandler messages 100 and 101 do.
            if (upType == UpdateType.UPDATE_FORCE || upType == UpdateType.UPDATE_NOMAL) {
                appUpdateAvailable = true;
                if (checkVersionResult.getUpInfo() != null) {
                    latestVersion = checkVersionResult.getUpInfo().getVersion();
                }
            }
            this.updateType = upType;
            if (UpdateType.UPDATE_NO == upType) {
                logd("[hanldeCheckVersionResult] -- is already newest versions *** ");
                if (!autoCheck) {
                    toast(Base.getContext().getString(CPResourceUtil.getStringId(TIPS_NO_UPDATE_VERSIONS)));
                }
                //不需要更新
                Intent intent = getBaseNotifyIntent(wiMessage);
                // In this branch upType is UPDATE_NO, so the extra is always false.
                intent.putExtra(UPDATEFORCE, UpdateType.UPDATE_FORCE == upType ? true : false);
                LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
            } else if (UpdateType.UPDATE_NOMAL == upType || UpdateType.UPDATE_FORCE == upType) {
                forceUpdate = UpdateType.UPDATE_FORCE == upType;
                // Stores autoCheck, so checkedByUser is true after an automatic check and false
                // after a user check.
                checkedByUser = autoCheck;
                Intent intent = getBaseNotifyIntent(wiMessage);
                intent.putExtra(UPDATEFORCE, UpdateType.UPDATE_FORCE == upType ? true : false);
                LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
                // Passing autoCheck gives automatic checks the 3500 ms delay before the prompt.
                checkAppUpdateFlag(autoCheck);
            } else {
                loge("[hanldeCheckVersionResult] error : unkown update type : " + upType);
            }
        } else {
            // On failure the code only tries to show a server error description; the default tip
            // passed here is unused by the override below.
            toastRetCode(responseCode, Base.getContext()
                    .getString(CPResourceUtil.getStringId("scp_tuser_toast_retcode")));
        }
    }

    /**
     * Same flag checkAppUpdateFlag returns, without scheduling a dialog.
     */
    public boolean isAppNeedUpdateFlag() {
        return appUpdateAvailable;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /**
     * True only while a download is tracked and the last accepted result was a forced update.
     */
    public boolean isForceUpdating() {
        loge("[checkVersion] -- isForceUpdating sDownloadId = : " + downloadId + ",isForceUpdae = " + forceUpdate);
        return downloadId != 0 && forceUpdate;
    }


    public boolean isUpdateVersion() {
        return updating;
    }

    /**
     * Lets a caller discard a pending request so its later response is ignored.
     */
    public void removeAutoRequest(WiMessage message) {
        requestFlags.remove(message.getSeq());
    }

    /**
     * The broadcast action is the message's type number as a string, with
     * GETVERSIONDETAIL_SECURITY set to false.
     */
    public void sendApkInsecurityBroadcast(WiMessage message) {
        Intent intent = new Intent(String.valueOf(message.getWiType()));
        intent.putExtra("GETVERSIONDETAIL_SECURITY", false);
        sendBroadcast(intent);
    }

    public void setHasReceivedUpdatePush(boolean hasReceived) {

    }

    /**
     * Directly overrides the pending-request guard used by checkVersion.
     */
    public void setHasSendRequest(boolean hasSend) {
        this.requestInProgress = hasSend;
    }

    /**
     * Requires checkVersionResult to be set, as it is after hanldeCheckVersionResult accepts an
     * update. The first child of the activity's content view is used as the dialog's parent, and
     * no dialog is shown when that child or upInfo is missing. The last argument is true for a
     * forced update.
     */
    public void showUpgradeTipDlg() {
        Activity mActivity = MyActivityManager.getActivityManager().currentActivity();
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (shouldSkipActivity(mActivity)) {
            return;
        }
        ViewGroup contentView = (ViewGroup) mActivity.findViewById(android.R.id.content);
        View parent = contentView.getChildAt(0);
        UpInfo upInfo = checkVersionResult.getUpInfo();
        if (upInfo != null) {
            if (forceUpdate) {
                if (parent != null) {
                    VDialogAdapter.getDialogInstance().showUpDateVersionDlgNew(
                            mActivity, parent, updateHandler, upInfo.getVersion(), upInfo.getUpDescribe(), true);
                }
            } else {
                if (parent != null) {
                    VDialogAdapter.getDialogInstance().showUpDateVersionDlgNew(mActivity, parent,
                            updateHandler, upInfo.getVersion(), upInfo.getUpDescribe(), false);
                }
            }
        }
    }

    @Override
    public void toastRetCode(String retcode, String defaultTip) {
        int ret;
        try {
            ret = StringUtil.parseInt(retcode);
        } catch (NumberFormatException e) {
            PLog.e("AppVersionOperation", e.toString());
            return;
        }
        String error = getServerErrorCode().getErrorCodeDescription(ret);
        if (error != null && !error.isEmpty()) {
            getServerErrorCode().showServerErrorCode(retcode);
        }
    }


    /**
     * Runs the signature comparison off the main thread. onPostExecute then either schedules the
     * install or resets the download state and offers a re-download. It is static and reaches the
     * operation only through mHost.
     */
    private static class CheckApkTask extends AsyncTask<Void, Void, Boolean> {
        private String mFilePath;
        private AppVersionOperation mHost;
        /**
         * Handler for the re-download dialog: message 101 is forwarded to the host's updateHandler
         * as 101, which runs startApkDownload again.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 101) {
                    Message updateMsg = Message.obtain();
                    updateMsg.what = 101;
                    mHost.updateHandler.sendMessage(updateMsg);
                }
            }
        };

        private CheckApkTask(String filePath, AppVersionOperation host) {
            mFilePath = filePath;
            mHost = host;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            String publicKey = ApkSignatureUtil.getSignatureOfApk(mHost.mContext, mFilePath);
            String installKey = ApkSignatureUtil.getInstallPackageSignature(mHost.mContext, mHost.mContext.getPackageName());

            // Fails when the APK's key is empty, even if the installed key is also empty, and
            // otherwise requires an exact string match.
            boolean result = !TextUtils.isEmpty(publicKey) && publicKey.equals(installKey);

            // A mismatching APK is deleted, so the next startApkDownload finds no file and
            // downloads again.
            if (!result) {
                File file = new File(mFilePath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }

            Log.d("apkPublicKey", "doInBackground: publicKey " + publicKey + " installKey " + installKey + " result " + result);
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The boolean comes straight from doInBackground's boxed result, so it is never null
            // here.
            if (aBoolean) {
                mHost.scheduleInstall(mFilePath);
            } else {
                // Resets everything a running download had set: the notification with the fixed id
                // -6666, the progress, the registered callback and the static downloadId.
                // startApkDownload and checkVersion then no longer see a download in progress.
                if (mHost.notificationManager != null) {
                    mHost.notificationManager.cancel(-6666);
                }
                mHost.downloadProgress = 0;
                mHost.cancelCallback();
                downloadId = 0;
                Activity _mActivity = MyActivityManager.getActivityManager().currentActivity();
                VDialogAdapter.getDialogInstance().showSystemDialog(_mActivity, null, CPResourceUtil.getStringContent(APK_RE_DOWNLOAD_NOTICE), mHandler);

            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Main-thread dispatcher for the update flow. 101 starts the download, 100 dismisses the
     * prompt, 102 broadcasts progress every 500 ms, 103 broadcasts a request to close the progress
     * dialog, and 104 installs the given path. Any exception is logged so one bad message does not
     * crash the looper.
     */
    Handler updateHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(android.os.Message msg) {
            try {
                super.handleMessage(msg);

                if (msg.what == 101) {
                    // Clearing appUpdateAvailable after starting means a later checkAppUpdateFlag
                    // call will not show the prompt again until a new result sets it.
                    startApkDownload();
                    if (forceUpdate) {
                        WiNotifactionManagerAdapter.getInstance().closeNotification();
                    }
                    appUpdateAvailable = false;
                } else if (msg.what == 100) {
                    // Dismissing a forced update closes the notification and pops every activity
                    // through MyActivityManager; a normal update is only marked as handled.
                    if (forceUpdate) {
                        WiNotifactionManagerAdapter.getInstance().closeNotification();
                        MyActivityManager.getActivityManager().popAllActivity();
                    }
                    appUpdateAvailable = false;
                } else if (msg.what == 102) {
                    Intent intent = new Intent("update_update_dialog");
                    intent.putExtra("progress", downloadProgress);
                    // The package restriction applies only above SDK 26.
                    if (Build.VERSION.SDK_INT > 26) {
                        intent.setPackage(mContext.getPackageName());
                    }
                    mContext.sendBroadcast(intent);
                    // Re-posts itself, so progress is broadcast every 500 ms until onFailed or
                    // scheduleInstall removes pending 102 messages.
                    sendEmptyMessageDelayed(102, 500);
                } else if (msg.what == 103) {
                    Intent intent = new Intent("close_update_dialog");
                    if (Build.VERSION.SDK_INT > 26) {
                        intent.setPackage(mContext.getPackageName());
                    }
                    mContext.sendBroadcast(intent);
                } else if (msg.what == 104) {
                    String filePath = (String) msg.obj;
                    // Clears the download state after starting the installer, which unblocks
                    // checkVersion and isForceUpdating.
                    startInstall(filePath);
                    downloadId = 0;
                    updating = false;
                }


            } catch (Exception e) {
                PLog.e("AppVersionOperation", e.toString());
            }
        }

    };


    /**
     * A null activity is always skipped. After a user check (checkedByUser false) no activity is
     * skipped. After an automatic check, the three activities named here are skipped, matched by
     * simple class name.
     */
    private boolean shouldSkipActivity(Activity activity) {
        if (activity != null) {
            if (!checkedByUser) {
                return false;
            }
            String activityName = activity.getClass().getSimpleName();
            boolean result = "ScreenProtectActivity".equals(activityName) ||
                    "WiFindUserPwdActivity".equals(activityName) ||
                    "ActivateAccountActivity".equals(activityName);
            return result;
        }
        return true;
    }

    /**
     * Does nothing when there is no stored result or no UpInfo. The path is fileDir + filename
     * with no separator added, so the cache directory string must end with one, and downloadApk is
     * given the same two parts.
     */
    private void startApkDownload() {
        if (checkVersionResult == null) {
            return;
        }

        UpInfo upInfo = checkVersionResult.getUpInfo();
        if (upInfo == null) {
            return;
        }
        String url = upInfo.getUrl();
        String version = upInfo.getVersion();
        String filename = buildApkFileName(url, version);
        String fileDir = WiCacheTools.getAppVersionPath();
        apkFilePath = fileDir + filename;
        File file = new File(apkFilePath);
        // An existing file that PackageManager can parse as an archive goes straight to the
        // signature check. An unparsable file is left alone while a download is tracked, because
        // it may be partial; otherwise it is deleted and downloaded again.
        if (file.isFile() && file.exists()) {
            if (getUninatllApkInfo(apkFilePath)) {
                logd("[startDownload] -- apk already exist，needn't to download again，please install it： " + apkFilePath);
                new CheckApkTask(apkFilePath, this).execute();
                return;
            } else if (downloadId != 0) {
                logd("[startDownload] -- The installation package is incomplete, downloading ");
                return;
            }
            file.delete();
        }

        downloadApk(url, filename, version, fileDir);
    }

    /**
     * Missing or empty paths only log; nothing else happens.
     */
    private void startInstall(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            logd("[startInstall] -- params error filePath is empty *** ");
            return;
        }

        if (!FileUtil.exited(filePath)) {
            loge("[checkVersion] -- startInstall apk file is not exist : " + filePath);
            return;
        }

        launchInstaller(filePath);
    }

    /**
     * The callback is registered before downloadUrl is called, and each callback method acts only
     * when its id equals downloadId. That field is taken from downloadUrl's return value, so
     * events for other downloads are ignored.
     */
    private void downloadApk(String url, final String filename, final String newVersion, final String filePath) {
        ITDownloader downloader1 = getDownloader();
        if (downloader1 != null) {
            downloadCallback = new IdownloadCallBack() {
                @Override
                public void onFailed(long id) {
                    if (downloadId == id) {
                        updating = false;
                        downloadProgress = 0;
                        downloadId = 0;
                        updateHandler.removeMessages(102);
                        updateHandler.sendEmptyMessage(103);
                        if (notificationManager != null && notificationBuilder != null) {
                            notificationBuilder.setContentText(String.format(
                                    mContext.getString(CPResourceUtil.getStringId(APK_DOWNLOAD_FAILED)), "0")
                            )
                                    .setAutoCancel(true);
                            notificationManager.notify(-6666, notificationBuilder.build());
                        }
                        cancelCallback();
                    }
                }

                @Override
                public void onPause(long id) {
                    if (downloadId == id) {
                        updating = false;
                    }
                }

                @Override
                public void onProcess(long id, int progress) {
                    if (downloadId == id) {
                        if (notificationManager != null && notificationBuilder != null) {
                            updateDownloadProgress(progress);
                            updating = true;
                            downloadProgress = progress;
                        }
                    }
                }

                @Override
                public void onResume(long id) {
                    if (downloadId == id) {
                        updating = false;
                    }

                }

                @Override
                public void onStart(long id) {
                    if (downloadId == id) {
                        updating = true;
                        downloadProgress = 0;
                        showDownloadNotification(newVersion);
                        toast(Base.getContext().getString(CPResourceUtil.getStringId(IN_UPDATE_PLEASE_WAIT)));
                        updateHandler.sendEmptyMessage(102);
                    }
                }

                @Override
                public void onSuccess(long id) {
                    if (downloadId == id) {
                        new CheckApkTask(filePath + filename, AppVersionOperation.this).execute();
                    }
                }
            };
            downloader1.addDownloadCallback(downloadCallback);
            downloadId = downloader1.downloadUrl(url, filePath, filename, 3);
        }
    }

    /**
     * The 1500 ms delay on message 104 lets the 103 close broadcast go out first. The install then
     * runs on updateHandler, which also clears downloadId.
     */
    private void scheduleInstall(String filePath) {
        if (notificationManager != null) {
            notificationManager.cancel(-6666);
        }
        updateHandler.removeMessages(102);
        updateHandler.sendEmptyMessage(103);
        Message message = updateHandler.obtainMessage();
        message.what = 104;
        message.obj = filePath;
        updateHandler.sendMessageDelayed(message, 1500);
        cancelCallback();
    }

    /**
     * Channel used for the download progress notification on Android 8.0 and above.
     */
    private String notificationChannelId = "other_channel_id";
    private String notificationChannelName = "下载更新";

    /**
     * Created only when the app has no notification channels yet.
     */
    private String keepAliveChannelId = "keeplive";
    private String keepAliveChannelName = "活动通知";

    /**
     * Builds the progress notification under the fixed id -6666 so later notify calls replace it.
     * Tapping it sends the broadcast show_update_dialog. The branch for SDK levels 21 to 25 builds
     * the same notification as the one below SDK 21. channelClosed is only evaluated on 8.0 and
     * above, so older devices can only get the notifications-disabled prompt.
     */
    private void showDownloadNotification(String newVersion) {
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap largeIcon = BitmapFactory.decodeResource(mContext.getResources(), CPResourceUtil.getDrawableId("icon_notification"));
        boolean channelClosed = false;

        //Android 8.0 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            List<NotificationChannel> channelList = notificationManager.getNotificationChannels();
            if (channelList.size() == 0 || channelList == null) {
                NotificationChannel channel = new NotificationChannel(keepAliveChannelId, keepAliveChannelName,
                        NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
            NotificationChannel channel = new NotificationChannel(notificationChannelId, notificationChannelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);

            final Intent intent = new Intent("show_update_dialog");
            intent.setPackage(mContext.getPackageName());
            // FLAG_CANCEL_CURRENT with request code 10 replaces any earlier pending intent from a
            // previous download.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 10, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationBuilder = new NotificationCompat.Builder(mContext, notificationChannelId)
                    .setSmallIcon(CPResourceUtil.getDrawableId("logo_small"))
                    .setLargeIcon(largeIcon)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setContentTitle(String.format(CPResourceUtil.getStringContent(NOTIFY_TITLE_APP_UPDATE), SCPSystemUtil.getAppName()))
                    .setContentText(String.format(
                            mContext.getString(CPResourceUtil.getStringId(APK_DOWNLOAD_PROGRESS)), "0%")
                    )
                    .setContentIntent(pendingIntent)
                    .setDefaults(8)
                    .setProgress(100, 0, false);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(-6666, notification);
            channelClosed = PermissionUtils.isNotificationChannelClose(Base.getContext(), notificationChannelId);

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            final Intent intent = new Intent("show_update_dialog");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 10, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationBuilder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(CPResourceUtil.getDrawableId("logo_small"))
                    .setLargeIcon(largeIcon)
                    .setVibrate(null)
                    .setSound(null)
                    .setLights(0, 0, 0)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setContentTitle(String.format(CPResourceUtil.getStringContent(NOTIFY_TITLE_APP_UPDATE), SCPSystemUtil.getAppName(), newVersion))
                    .setContentText(String.format(
                            mContext.getString(CPResourceUtil.getStringId(APK_DOWNLOAD_PROGRESS)), "0%"))
                    .setContentIntent(pendingIntent)
                    .setProgress(100, 0, false);
            notificationManager.notify(-6666, notificationBuilder.build());
        } else {
            final Intent intent = new Intent("show_update_dialog");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 10, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationBuilder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(CPResourceUtil.getDrawableId("logo_small"))
                    .setLargeIcon(largeIcon)
                    .setVibrate(null)
                    .setSound(null)
                    .setLights(0, 0, 0)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setContentTitle(String.format(CPResourceUtil.getStringContent(NOTIFY_TITLE_APP_UPDATE), SCPSystemUtil.getAppName(), newVersion))
                    .setContentText(String.format(
                            mContext.getString(CPResourceUtil.getStringId(APK_DOWNLOAD_PROGRESS)), "0%"))
                    .setContentIntent(pendingIntent)
                    .setProgress(100, 0, false);
            notificationManager.notify(-6666, notificationBuilder.build());
        }
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        // Notifications off with the channel closed, notifications off with the channel open, and
        // notifications on with the channel closed each get their own prompt. Each prompt uses
        // permissionHandler; when both are enabled, no prompt is shown.
        if (!PermissionUtils.isNotificationEnabled(Base.getContext()) && channelClosed) {
            VDialogAdapter.getDialogInstance().showSystemDialog(activity, null, CPResourceUtil.getStringContent("open_notice_and_download_switch"), permissionHandler);
        } else if (!PermissionUtils.isNotificationEnabled(Base.getContext()) && !channelClosed) {
            VDialogAdapter.getDialogInstance().showSystemDialog(activity, null, CPResourceUtil.getStringContent("open_notice_switch"), permissionHandler);
        } else if (PermissionUtils.isNotificationEnabled(Base.getContext()) && channelClosed) {
            VDialogAdapter.getDialogInstance().showSystemDialog(activity, null, CPResourceUtil.getStringContent("open_downlaod_switch"), permissionHandler);
        }
    }

    /**
     * Dialog handler for the notification prompts: message 101 calls
     * PermissionUtils.getAppDetailSettingIntent.
     */
    Handler permissionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                PermissionUtils.getAppDetailSettingIntent(Base.getContext());
            }
        }
    };


    /**
     * Requires notificationBuilder and notificationManager to be set, which onProcess checks
     * before calling. For example, progress 42 sets the bar to 42 of 100 and the text argument to
     * "42%".
     */
    private void updateDownloadProgress(int progress) {
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentText(
                String.format(mContext.getString(CPResourceUtil.getStringId(APK_DOWNLOAD_PROGRESS)), progress + "%"));
        notificationManager.notify(-6666, notificationBuilder.build());
    }

    /*
     * 启动安装
     */
    private void launchInstaller(String apkFileName) {
        File file = new File(apkFileName);
        logd("apk size: " + file.length() + ", " + getUninatllApkInfo(apkFileName));
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // From SDK 24 the file is shared through a FileProvider content Uri with a read grant,
        // using the package-name-based authority, which must match the manifest provider. Older
        // versions use a plain file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            loge("[checkVersion] -- sdk version >= 24");
            Uri apkUri = FileProvider.getUriForFile(Base.getContext(), fileProviderAuthority, file);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addCategory(Intent.CATEGORY_DEFAULT);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            loge("[checkVersion] -- sdk version < 24");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Prefers starting from the activity named MainActivity and falls back to the application
        // context; FLAG_ACTIVITY_NEW_TASK is set in both branches.
        Activity activity = MyActivityManager.getActivityManager().getActivityByName("MainActivity");
        if (activity != null) {
            logd("mainActivity startActivity...");
            activity.startActivity(installIntent);
        } else {
            logd("Base context startActivity...");
            Base.getContext().startActivity(installIntent);
        }
    }

    /**
     * Takes the last path segment of a URL ending in ".apk" and adds the version. For example,
     * "a/b/app.apk" with "2.1.0" gives "app_2.1.0.apk". Otherwise it uses the version, e.g.
     * "2.1.0.apk", or "tchat.apk" when there is no version. A segment of exactly ".apk" is kept
     * as-is.
     */
    private String buildApkFileName(String downloadUrl, String newVersion) {
        String filename = "";
        int index = -1;

        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.endsWith(".apk")) {
            index = downloadUrl.lastIndexOf(File.separator);
            if (index > -1) {
                filename = downloadUrl.substring(index + 1);
            }
        }

        if (TextUtils.isEmpty(filename)) {
            if (!TextUtils.isEmpty(newVersion)) {
                filename = newVersion + ".apk";
            } else {
                filename = "tchat.apk";
            }
        } else {
            if (filename.endsWith(".apk") && filename.length() > 4) {
                if (!TextUtils.isEmpty(newVersion)) {
                    filename = filename.substring(0, filename.length() - 4) + "_" + newVersion + ".apk";
                }
            }
        }

        return filename;
    }

    /**
     * app安装包信息解析
     *
     * @param absolutePath
     * @return
     */
    public static boolean getUninatllApkInfo(String absolutePath) {
        PackageInfo info = null;
        try {
            PackageManager pm = Base.getContext().getPackageManager();
            info = pm.getPackageArchiveInfo(absolutePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * Null until hanldeCheckVersionResult accepts a response; startApkDownload checks for null but
     * showUpgradeTipDlg does not.
     */
    private CheckVersionResult checkVersionResult = null;
    private int downloadProgress = 0;


}
