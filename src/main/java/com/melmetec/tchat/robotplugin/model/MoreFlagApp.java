/*
 * Applet for a robot group. open sends an intent with action IntentAction_WorkingMoreActivity,
 * limited to this app's package and carrying the group name, index and class ID. It shows a
 * config-error toast when nothing resolves the intent.
 */
package com.melmetec.tchat.robotplugin.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.util.CPResourceUtil;

/**
 * 
 * 功能说明 ：分组机器人
 * 
 */
public class MoreFlagApp extends BaseApplet {

	// 分组name
	public static final String GROUP_NAME = "group_name";
	public static final String GROUP_INDEX = "group_index";

	@Override
	public void open(Context context) {
		Intent intent = new Intent();
		intent.setAction("IntentAction_WorkingMoreActivity");
		// Setting the package keeps the action from resolving to activities in other apps.
		intent.setPackage(AbstractBase.getContext().getPackageName());
		intent.putExtra(GROUP_NAME, robotItem.getAppName());
		intent.putExtra(GROUP_INDEX, robotItem.getGroupIndex());
		intent.putExtra("robot_work_classid", robotItem.getClassId());
		// The cast needs an Activity context; request code 0x64 is 100, which that activity's
		// onActivityResult receives.
		if(intent.resolveActivity(context.getPackageManager()) != null){
			((Activity) context).startActivityForResult(intent, 0x64);
		} else{
			VDialogAdapter.getDialogInstance().toast(context, CPResourceUtil.getStringContent("app_config_error"));
		}
	}
    @Override
    public void unstall(Context context) {
        robotItem = null;
    }

    @Override
    public void upadate() {
    }
}
