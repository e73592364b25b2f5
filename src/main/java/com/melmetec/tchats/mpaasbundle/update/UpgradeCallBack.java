/*
 * Answers the mPaaS version check started by MpaasUpdateVersion.checkVersion. Most outcomes are
 * only logged, while an already downloaded package is installed at once on the calling thread. A
 * new version is passed to MpaasUpdateVersion.showDownloadDialog on the Activity's UI thread. Only
 * showUpgradeDialog uses the weakly held Activity, both to choose the thread and to skip the
 * dialog once the Activity is gone.
 */
package com.melmetec.tchats.mpaasbundle.update;

import android.app.Activity;

import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.melmetec.tchat.log.PLog;

import java.lang.ref.WeakReference;

/**
 * @description: 升级处理回调
 */

public class UpgradeCallBack implements MPaaSCheckVersionService.MPaaSCheckCallBack {

    private static final String TAG = "UpgradeCallBack";

    private WeakReference<Activity> mContext;

    public UpgradeCallBack(Activity context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public void alreadyDownloaded(Activity activity, ClientUpgradeRes upgradeRes, boolean isSilent) {
        // Installs without asking, whatever the value of isSilent; the apk path is derived only
        // from upgradeRes.upgradeVersion.
        String apkPath = UpdatePackageManager.getInstance().getUpgradeApkFilePath(upgradeRes.upgradeVersion);
        PLog.e(TAG, "UpgradeCallBack alreadyDownloaded apkPath = " + apkPath);
        UpdateUtils.installApk(apkPath);
    }

    @Override
    public void dealDataInValid(Activity activity, ClientUpgradeRes upgradeRes) {
        PLog.e(TAG, "UpgradeCallBack dealDataInValid");
    }

    @Override
    public void dealHasNoNewVersion(Activity activity, ClientUpgradeRes upgradeRes) {
        PLog.e(TAG, "UpgradeCallBack dealHasNoNewVersion");
    }

    @Override
    public void isUpdating() {
        PLog.e(TAG, "UpgradeCallBack isUpdating");
    }

    @Override
    public void onException(Throwable exception) {
        // Only the message is logged, not the stack trace, and a null message appears as "null".
        PLog.e(TAG, "UpgradeCallBack onException throwable = " + exception.getMessage());
    }

    @Override
    public void onLimit(Activity activity, ClientUpgradeRes upgradeRes, String memo) {
        PLog.e(TAG, "UpgradeCallBack onLimit");
    }

    @Override
    public void showUpgradeDialog(Activity activity, final ClientUpgradeRes clientUpgradeRes, boolean plugin) {
        // The response is logged before the Activity check, so this line is written even when no
        // dialog follows.
        PLog.e(TAG, "UpgradeCallBack clientUpgradeRes = " + clientUpgradeRes);

        Activity context = mContext.get();
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MpaasUpdateVersion.showDownloadDialog(clientUpgradeRes); // 自定义下载dialog
                }
            });
        }
    }

    @Override
    public void startCheck() {
        PLog.e(TAG, "UpgradeCallBack startCheck");
    }
}
