/*
 * Drives the app-update download dialog from three broadcast actions: show_update_dialog,
 * update_update_dialog and close_update_dialog. Each reads the update flags and progress stored on
 * BaseApp.getTUser() and acts on the current activity from MyActivityManager, calling the shared
 * VDialogAdapter dialog only while the user is marked as in an update. Any other action does
 * nothing.
 */
package com.melmetec.tchat.broadcast;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.constants.ConfigData;

import java.util.Iterator;
import java.util.List;

public class UpdateVersionRegister extends BroadcastReceiver {
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {

        // Activity and update state are read once per broadcast, before the action is checked, so
        // each branch sees the same snapshot.
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        boolean isInUpdateVersion=BaseApp.getTUser().getIsInUpdateVersion();
        boolean  isForceUpdate=BaseApp.getTUser().getIsForceUpdate();
        int updateProgress=BaseApp.getTUser().getUpdateProgress();
		if (intent.getAction().equals("show_update_dialog")) { // 显示更新对话框
            // When the backstage flag is set, the first running task whose top activity belongs to
            // this package is moved to the front before the dialog is shown, scanning at most 100
            // tasks.
            if(ConfigData.isHasBackstage()){
                /** bring app to front in running task list */
                ActivityManager mTopActivityManager;
                mTopActivityManager = (ActivityManager) BaseApp.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> mActivities = mTopActivityManager.getRunningTasks(100);
                Iterator<ActivityManager.RunningTaskInfo> iter = mActivities.iterator();
                while (iter.hasNext()) {
                    ActivityManager.RunningTaskInfo amr = iter.next();
                    if (amr.topActivity.getPackageName().equals(BaseApp.getApplication().getPackageName())) {
                        mTopActivityManager.moveTaskToFront(amr.id, 0);
                        break;
                    }
                }
            }


			if (isInUpdateVersion) {
				VDialogAdapter.getDialogInstance().showDownLoadDlg(activity, updateProgress, isForceUpdate);
			}
		} else if (intent.getAction().equals("update_update_dialog")) { // 正在DownLoad,更新对话框

			if (isInUpdateVersion) {
				// Progress comes from the intent extra, defaulting to 0 when absent, unlike the
				// show branch, which uses the stored progress.
				int progresss = intent.getIntExtra("progress", 0);
                VDialogAdapter.getDialogInstance().updateDownLoadDlg(activity, progresss, isForceUpdate);
			}
		} else if(intent.getAction().equals("close_update_dialog")){ // 关闭更对话框
			if(isInUpdateVersion) {
                VDialogAdapter.getDialogInstance().closeDownLoadDlg(activity, isForceUpdate);
			}
		}
	}
}
