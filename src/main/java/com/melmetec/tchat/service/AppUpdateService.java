/*
 * Runs a single APK update download as a started service and shows its progress in a notification
 * built from a caller-supplied layout. onStartCommand reads the download URL, icon, layout and
 * view ids from the starting intent, posts notification 0 and passes the URL to
 * DownloadNewVersionTask together with the handler field. The task reports back through that
 * handler: progress messages refresh the progress bar, title and percent views, and the completion
 * message hands the file path to installApk, after which the service stops itself. The
 * notification, its remote views and the view ids are fields set in onStartCommand and reused by
 * both later steps.
 */
package com.melmetec.tchat.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;

import java.io.File;
import java.util.Arrays;

public class AppUpdateService extends Service
{
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private PendingIntent updatePendingIntent = null;
	private int progressBarId;
	private int title;
	private int percent;
	private String desc;
	private RemoteViews mRemoteViews;
	/**
	 * Set by the first start that carries an intent and cleared only in onDestroy; while it is
	 * true, further start requests return early, so only one download runs at a time.
	 */
	private boolean mServiceIsRunning = false;
	private static final String TAG = "AppUpdateService";
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mServiceIsRunning = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no URL, so this start is stopped at once and not redelivered.
		if(intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		if(mServiceIsRunning)
			return super.onStartCommand(intent, flags, startId);
		mServiceIsRunning = true;
		String url = intent.getStringExtra("url");
		// Icon, layout and view ids are resource ids chosen by the caller; any missing extra
		// becomes -1.
		int app_icon = intent.getIntExtra("icon", -1);
		int layoutId = intent.getIntExtra("layoutId", -1);
		progressBarId = intent.getIntExtra("progressBarId", -1);
		title = intent.getIntExtra("title", -1);
		percent = intent.getIntExtra("percent", -1);
		desc = intent.getStringExtra("desc");
		mRemoteViews = new RemoteViews(getPackageName(), layoutId);
		updateNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		updateNotification = new Notification(app_icon, desc, System.currentTimeMillis()); 
		// The content intent has no target while downloading; installApk later swaps in the
		// install intent.
		updatePendingIntent = PendingIntent.getActivity(this, 0,new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		updateNotification.contentView = mRemoteViews;
        updateNotification.contentIntent = updatePendingIntent;
        updateNotificationManager.notify(0, updateNotification);
        new DownloadNewVersionTask(handler).execute(new String[]{url});
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Created while the service is constructed, so task messages are handled on that thread, where
	 * the notification views are also changed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try{
				super.handleMessage(msg);
				switch(msg.what){
				case DownloadNewVersionTask.DOWNLOAD_COMPLETE:
					File file = new File((String) msg.obj);
					installApk(file);
					stopSelf();
					break;
				case DownloadNewVersionTask.DOWNLOAD_PROGRESS:
					int progress = msg.getData().getInt("progress");
					mRemoteViews.setProgressBar(progressBarId, 100, progress, false);
					// The title is reset to desc on every progress message, undoing nothing until
					// installApk writes the success text.
					mRemoteViews.setTextViewText(title, desc);
					mRemoteViews.setTextViewText(percent, progress + "%");
					updateNotificationManager.notify(0, updateNotification);
					break;
				}
			}catch(Exception e){
				PLog.e(TAG, e.toString());
			}
		}
	};
	/**
	 * 安装下载好的apk包
	 */
	private void installApk(File file) {
		// If the file is gone, nothing is shown and the notification keeps its last progress.
		if(file.exists()) {
			// The archive is offered for install only after its package name and signatures match
			// this app; otherwise it is deleted.
			if (!isSignedLikeThisApp(file)) {
				PLog.e(TAG, "downloaded package does not match installed app: " + file.getPath());
				file.delete();
				return;
			}
			String contentTitle = CPResourceUtil.getStringContent("app_download_success");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// From API 24, file URIs cannot be handed to another app, so a FileProvider content
			// URI with a read grant is used instead.
			if (Build.VERSION.SDK_INT >= 24) {
				intent.setDataAndType(FileProvider.getUriForFile(this, AbstractBase.getFileProviderAuthority(), file), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			}
			updateNotification.tickerText = contentTitle;
			updateNotification.when = System.currentTimeMillis();
			// Auto-cancel dismisses the notification once the user taps it to start the install.
			updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			updateNotification.defaults = Notification.DEFAULT_SOUND;
			mRemoteViews.setProgressBar(progressBarId, 100, 100, false);
			mRemoteViews.setTextViewText(title, contentTitle);
			mRemoteViews.setTextViewText(percent, "100%");
			// Tapping the finished notification now opens the package installer for the archive.
			updatePendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
			updateNotification.contentIntent = updatePendingIntent;
			updateNotificationManager.notify(0, updateNotification);
        }
	}

	/**
	 * Returns true only when the archive can be parsed, declares this app's package name, and its
	 * signature array equals the installed app's element by element in order; an unknown package
	 * name yields false.
	 */
	private boolean isSignedLikeThisApp(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			PLog.e(TAG, e.toString());
			return false;
		}
	}
}
