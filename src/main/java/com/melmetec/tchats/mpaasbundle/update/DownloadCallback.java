/*
 * Shows an apk download's progress as a status-bar notification and mirrors it to an update dialog
 * through broadcasts. The downloader calls onLoadNotificationConfig to turn off its own
 * notifications, then onPrepare, which builds the notification on the Activity's UI thread and
 * stores builder and notificationManager. onProgress reuses both to redraw notification id -6666
 * and sends "update_update_dialog". onFinish installs the apk, sends "close_update_dialog" and
 * cancels the notification, while onFailed and onCancel only log.
 */
package com.melmetec.tchats.mpaasbundle.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.lang.ref.WeakReference;

/**
 * @description: 新apk bundle版本下载处理
 */

public class DownloadCallback implements UpgradeDownloadCallback {

    private static final String TAG = "DownloadCallback";

    /**
     * Both are set only by initNotification and shared with onProgress and onFinish; they stay
     * null until onPrepare's Runnable has run.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    /**
     * Only onPrepare and initNotification call mContext.get() without a null check; the later
     * callbacks skip their Activity work once it has been collected.
     */
    private WeakReference<Activity> mContext;
    /**
     * Version shown in the notification title.
     */
    private String newVersion;

    public DownloadCallback(Activity context, String newVersion) {
        mContext = new WeakReference<>(context);
        this.newVersion = newVersion;
    }

    /**
     * Builds one of three notification variants by API level. At 26 and above a
     * NotificationChannel "other_channel_id" with its sound turned off must exist, and its id is
     * passed to the builder. Below 21, and from 21 to 25, the two identical channel-less branches
     * clear vibration, sound and lights instead. All three variants start at 0 of 100 with "0%"
     * text and send "show_update_dialog" when tapped.
     */
    private void initNotification(String newVersion) {
        Activity activity = mContext.get();
        // The format string is filled first with the app name, then with newVersion.
        String title = String.format(CPResourceUtil.getStringContent("notify_title_app_update"), SCPSystemUtil.getAppName(), newVersion);
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap largeIcon = BitmapFactory.decodeResource(activity.getResources(), CPResourceUtil.getDrawableId("icon_notification"));
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= 26) {
            NotificationChannel channel = new NotificationChannel("other_channel_id", "其他通知", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);

            Intent intentDialog = new Intent("show_update_dialog");
            // Request code 10 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the
            // same broadcast before this one is created.
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(activity, 10, intentDialog, PendingIntent.FLAG_CANCEL_CURRENT);

            Notification notification = (builder = new NotificationCompat.Builder(activity, "other_channel_id")
                    .setSmallIcon(CPResourceUtil.getDrawableId("logo_small")) // 设置小图标
                    .setLargeIcon(largeIcon) // 设置大图标
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置提醒顺序
                    .setAutoCancel(false) // 设置点击是否清除
                    .setContentTitle(title) // 设置标题
                    .setContentText(String.format(activity.getString(CPResourceUtil.getStringId("apk_download_progress")), "0%")) // 进度
                    .setContentIntent(mPendingIntent) // 点击进入的意图
                    .setDefaults(8)
                    .setProgress(100, 0, false)).build();

            // The fixed id -6666 is the one onProgress re-notifies and onFinish cancels, so all
            // these calls must keep the same value.
            notificationManager.notify(-6666, notification); // 显示通知
        } else if (currentapiVersion < 21) {
            Intent intentDialog = new Intent("show_update_dialog");
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(activity, 10, intentDialog, PendingIntent.FLAG_CANCEL_CURRENT);
            builder = new NotificationCompat.Builder(activity)
                    .setSmallIcon(CPResourceUtil.getDrawableId("logo_small")) // 设置小图标
                    .setLargeIcon(largeIcon) // 设置大图标
                    .setVibrate(null)
                    .setSound(null)
                    .setLights(0, 0, 0)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置提醒顺序
                    .setAutoCancel(false) // 设置点击是否清除
                    .setContentTitle(title) // 设置标题
                    .setContentText(String.format(activity.getString(CPResourceUtil.getStringId("apk_download_progress")), "0%")) // 进度
                    .setContentIntent(mPendingIntent) // 点击进入的意图
                    .setProgress(100, 0, false); // 设置进度
            notificationManager.notify(-6666, builder.build()); // 显示通知
        } else {
            Intent intentDialog = new Intent("show_update_dialog");
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(activity, 10, intentDialog, PendingIntent.FLAG_CANCEL_CURRENT);
            builder = new NotificationCompat.Builder(activity)
                    .setSmallIcon(CPResourceUtil.getDrawableId("logo_small")) // 设置小图标
                    .setLargeIcon(largeIcon) // 设置大图标
                    .setVibrate(null)
                    .setSound(null)
                    .setLights(0, 0, 0)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置提醒顺序
                    .setAutoCancel(false) // 设置点击是否清除
                    .setContentTitle(title) // 设置标题
                    .setContentText(String.format(activity.getString(CPResourceUtil.getStringId("apk_download_progress")), "0%")) // 进度
                    .setContentIntent(mPendingIntent) // 点击进入的意图
                    .setProgress(100, 0, false); // 设置进度
            notificationManager.notify(-6666, builder.build()); // 显示通知
        }
    }

    @Override
    public void onLoadNotificationConfig(UpgradeDownloadRequest req) {
        // Turns off both of the downloader's own notifications so that only the one built here is
        // shown.
        req.setShowDefaultNotification(false);
        req.setShowRunningNotification(false);
    }

    @Override
    public void onPrepare(UpgradeDownloadRequest req) {
        // The setup runs later on the UI thread, so builder and notificationManager become visible
        // to onProgress only after this Runnable has executed.
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PLog.e(TAG, "onPrepare");
                initNotification(newVersion);
            }
        });
    }

    @Override
    public void onProgress(UpgradeDownloadRequest req, final int percent) {
        final Activity activity = mContext.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PLog.e(TAG, "onProgress percent = " + percent);
                // Progress reported before onPrepare's Runnable has set builder and
                // notificationManager is skipped, not queued.
                if (notificationManager != null && builder != null) {
                    builder.setProgress(100, percent, false);
                    builder.setContentText(String.format(activity.getString(CPResourceUtil.getStringId("apk_download_progress")), percent + "%"));
                    notificationManager.notify(-6666, builder.build());

                    // Throttles dialog updates to percents divisible by 3, e.g. 0, 3, and so on up
                    // to 99; 100 gives remainder 1 and is never broadcast.
                    if (percent % 3 == 0) {
                        Intent intent = new Intent("update_update_dialog");
                        intent.putExtra("progress", percent);
                        activity.sendBroadcast(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onFinish(UpgradeDownloadRequest req, String savePath) {
        PLog.e(TAG, "onFinish");
        // Runs on the caller's thread, not the UI thread; the install starts before the dialog is
        // closed and the notification removed.
        UpdateUtils.installApk(savePath);
        Activity activity = mContext.get();
        if (activity != null) {
            activity.sendBroadcast(new Intent("close_update_dialog"));
        }
        notificationManager.cancel(-6666);
    }

    @Override
    public void onFailed(UpgradeDownloadRequest req, int errCode, String msg) {
        // Only logs; notification -6666 is not cancelled and the dialog is not closed.
        Activity activity = mContext.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PLog.e(TAG, "onFailed: " + errCode + ", " + msg);
            }
        });
    }

    @Override
    public void onCancel(UpgradeDownloadRequest req) {
        // As in onFailed, nothing here cancels the notification or closes the dialog.
        Activity activity = mContext.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PLog.e(TAG, "onCancel");
            }
        });
    }
}
