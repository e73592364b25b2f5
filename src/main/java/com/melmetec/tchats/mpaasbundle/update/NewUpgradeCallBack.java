/*
 * Answers each outcome of the mPaaS version check by logging it and, while the Activity given at
 * construction is still alive, acting on that Activity's UI thread. Most outcomes only show a
 * short toast naming the callback. alreadyDownloaded installs the apk already stored for the
 * offered version, and showUpgradeDialog passes the response to
 * MpaasUpdateVersion.showDownloadDialog. The Activity parameters of the callbacks are ignored in
 * favour of the weakly held one. Once that Activity is collected, only the first log line of each
 * callback remains, and startCheck logs nothing.
 */
package com.melmetec.tchats.mpaasbundle.update;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.melmetec.tchat.log.PLog;

import java.lang.ref.WeakReference;

/**
 * @description: 升级处理回调测试
 */

public class NewUpgradeCallBack implements MPaaSCheckVersionService.MPaaSCheckCallBack {

    private static final String TAG = "NewUpgradeCallBack";

    /**
     * Held weakly so that pending check callbacks do not keep the Activity alive.
     */
    private WeakReference<Activity> mContext;

    public NewUpgradeCallBack(Activity context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * 测试可以通知
     * @param activity
     * @param upgradeRes
     */
    @Override
    public void alreadyDownloaded(Activity activity, final ClientUpgradeRes upgradeRes, boolean isSilent) {
        PLog.e(TAG,"alreadyDownloaded");
        final Activity context = mContext.get();
        if (context != null) {
            // Unlike in UpgradeCallBack, the install here waits for the UI thread and is skipped
            // once the Activity is gone.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The path is derived from upgradeRes.upgradeVersion alone.
                    String apkPath = UpdatePackageManager.getInstance().getUpgradeApkFilePath(upgradeRes.upgradeVersion);
                    PLog.e("UpgradeCallBack", "UpgradeCallBack alreadyDownloaded apkPath = " + apkPath);
                    UpdateUtils.installApk(apkPath);
                }
            });
        }
    }

    /**
     * 测试可以通知
     * @param activity
     * @param upgradeRes
     */
    @Override
    public void dealDataInValid(Activity activity, ClientUpgradeRes upgradeRes) {
        PLog.e(TAG, "dealDataInValid");
        final Activity context = mContext.get();
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The toast shows only the callback's name, with no data from upgradeRes.
                    Toast.makeText(context, "dealDataInValid", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 测试可以通知
     * @param activity
     * @param upgradeRes
     */
    @Override
    public void dealHasNoNewVersion(Activity activity, ClientUpgradeRes upgradeRes) {
        PLog.e(TAG, "dealHasNoNewVersion");
        final Activity context = mContext.get();
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "dealHasNoNewVersion", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 测试可以通知
     */
    @Override
    public void isUpdating() {
        PLog.e(TAG, "isUpdating");
        final Activity context = mContext.get();
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "isUpdating", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 测试可以通知
     * @param exception
     */
    @Override
    public void onException(Throwable exception) {
        // A Throwable without a message logs as "onException: null", because string concatenation
        // renders null that way.
        PLog.e(TAG, "onException: " + exception.getMessage());
        final Activity context = mContext.get();
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "onException", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 测试可以通知
     * @param activity
     * @param upgradeRes
     * @param memo
     */
    @Override
    public void onLimit(Activity activity, ClientUpgradeRes upgradeRes, String memo) {
        PLog.e(TAG, "onLimit: " + memo);
        final Activity context = mContext.get();
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "onLimit", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 显示自定义下载dialog
     * @param activity
     * @param clientUpgradeRes
     * @param plugin
     */
    @Override
    public void showUpgradeDialog(Activity activity, final ClientUpgradeRes clientUpgradeRes, boolean plugin) {
        PLog.e(TAG, "showUpgradeDialog");
        Activity context = mContext.get();
        if (context != null) {
            // showDownloadDialog looks up the current Activity itself, so context here only
            // decides whether the dialog is attempted and on which thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MpaasUpdateVersion.showDownloadDialog(clientUpgradeRes); // 自定义下载dialog
                }
            });
        }
    }

    /**
     * 测试可以通知
     */
    @Override
    public void startCheck() {
        final Activity context = mContext.get();
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike in the other callbacks, the log call sits inside the Runnable, so
                    // nothing is logged once the Activity is gone.
                    PLog.e("NewUpgradeCallBack", "UpgradeCallBack startCheck");
                }
            });
        }
    }
}
