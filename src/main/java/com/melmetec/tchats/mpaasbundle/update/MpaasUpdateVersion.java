/*
 * Starts the mPaaS upgrade check once per process and drives the update dialog and download
 * through static state. On its first call checkVersion gives the shared MPUpgrade a one-minute
 * interval and an UpgradeCallBack, then starts the check. Every call records the current Activity
 * and returns "update". showDownloadDialog stores the response and opens the dialog with
 * upgradeHandler. Message 101 on that handler starts the download with a DownloadCallback built
 * from the stored Activity and response.
 */
package com.melmetec.tchats.mpaasbundle.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.log.PLog;

/**
 * @description: 处理mpaas新apk升级
 */

public class MpaasUpdateVersion {

    private static final String TAG = "MpaasUpdateVersion";
    /**
     * Refreshed on every checkVersion call, including later ones, and read by upgradeHandler when
     * it starts the download.
     */
    private static Activity myActivity;

    private static MpaasUpdateVersion mpaasUpdateVersion;
    private static MPUpgrade mMPUpgrade = new MPUpgrade();
    private static ClientUpgradeRes mClientUpgradeRes;
    private static boolean hasNotifyPermission = false;

    private MpaasUpdateVersion() {
    }

    public static String checkVersion() {
        final Activity activity = MyActivityManager.getActivityManager().currentActivity();
        myActivity = activity;
        // Later calls skip the setup and the check, and only update myActivity.
        if (null == mpaasUpdateVersion) {
            PLog.d(TAG, "MpaasUpdateVersion set UpgradeCallBack");
            mpaasUpdateVersion = new MpaasUpdateVersion();

            mMPUpgrade.setIntervalTime(60000);//设置轮询时间间隔为1分钟
            mMPUpgrade.setUpgradeCallback(new UpgradeCallBack(activity));
            mMPUpgrade.checkNewVersion(activity);
        }
        return "update";
    }

    /**
     * 显示apk下载对话框
     */
    public static void showDownloadDialog(ClientUpgradeRes clientUpgradeRes) {

        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // The dialog is anchored to the first child of the content frame; with no child, no dialog
        // is shown.
        View container = contentView.getChildAt(0);

        if (clientUpgradeRes == null || container == null) {
            return;
        }

        int resultStatus = clientUpgradeRes.resultStatus;
        // A resultStatus of 203 or 206 passes isForce as true; any other value passes false.
        boolean isForce = resultStatus == 203 || resultStatus == 206;
        mClientUpgradeRes = clientUpgradeRes;

        VDialogAdapter.getDialogInstance().showUpDateVersionDlgNew(activity, container, upgradeHandler, clientUpgradeRes.upgradeVersion, clientUpgradeRes.guideMemo, isForce);
    }

    /**
     * 升级处理
     */
    static Handler upgradeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                // 101 starts the download for the response stored by showDownloadDialog; 105 only
                // sets hasNotifyPermission.
                if (msg.what == 101) {
                    if (myActivity == null) {
                        return;
                    }
                    mMPUpgrade.update(mClientUpgradeRes, new DownloadCallback(myActivity, mClientUpgradeRes.upgradeVersion));
                } else if (msg.what == 105) {
                    hasNotifyPermission = true;
                }
            } catch (Exception ex) {
                PLog.e(TAG, ex.toString());
            }
        }
    };
}
