/*
 * Handles apk download callbacks by logging each stage. When the download finishes it installs the
 * saved apk and shows a toast on the Activity's UI thread. Unlike DownloadCallback it leaves
 * onLoadNotificationConfig empty, so the downloader's notification settings are left unchanged,
 * and it shows no progress of its own.
 */
package com.melmetec.tchats.mpaasbundle.update;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.melmetec.tchat.log.PLog;

import java.lang.ref.WeakReference;

/**
 * @description: apk bundle版本下载处理
 */

public class NewDownloadCallback implements UpgradeDownloadCallback {

    /**
     * Uses the same tag as DownloadCallback, so the log lines of both classes appear under one
     * name.
     */
    private static final String TAG = "DownloadCallback";

    private WeakReference<Activity> mContext;

    public NewDownloadCallback(Activity context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public void onCancel(UpgradeDownloadRequest req) {
        PLog.e(TAG, "onCancel");
    }

    @Override
    public void onFailed(UpgradeDownloadRequest req, int errCode, String msg) {
        PLog.e(TAG, "onFailed: " + errCode + ", " + msg);
    }

    @Override
    public void onFinish(UpgradeDownloadRequest req, final String savePath) {
        PLog.e(TAG, "onFinish: " + savePath);
        // If the Activity has been collected, neither the install nor the toast happens.
        final Activity activity = mContext.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateUtils.installApk(savePath);
                    Toast.makeText(activity, "donw load onFinish...", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onPrepare(UpgradeDownloadRequest req) {
        Activity activity = mContext.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PLog.e(TAG, "onPrepare");
                }
            });
        }
    }

    @Override
    public void onProgress(UpgradeDownloadRequest req, int percent) {
        PLog.e(TAG, "onProgress: " + percent);
    }

    @Override
    public void onLoadNotificationConfig(UpgradeDownloadRequest req) {
    }
}
