/*
 * Static helpers for the user flow. They compute a password MD5 through the app's cryption
 * component, reopen a login screen with a flag bundle, pop every tracked activity except main
 * ones, and launch a face-unlock or screen-protect screen. The static isIntoGesture flag gates
 * startScreenProtect. It must be true for anything to launch, is cleared on entry, and is set
 * again only when a protect screen is started.
 */
package com.melmetec.userui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.AiUiComponentInterface;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.user.util.LoginResultUtil;
import com.melmetec.ui.ParentActivity;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Stack;

public class UserUtils {
	public static final String TAG = "UserUtils";
	public static final String SHARE_PREFERENCE_FILE_KEY = "sharepreference";
	private static final String FLAG_BACK_LOGIN = "flag_back_login";
	private static final String COMPANYID = "companyID";
	private static final String COMPANYNAME = "companyName";

	private static boolean isIntoGesture;

	public static boolean isIntoGesture() {
		return isIntoGesture;
	}

	public static void setIsIntoGesture(boolean b) {
		isIntoGesture = b;
	}

	public static String passwordToMd5(String password) {
		ITCryption cp = BaseApp.getCryption();
		// Returns null when no cryption component exists or the password is null or empty.
		String md5Pwd = null;
		if (cp != null) {
			if (!TextUtils.isEmpty(password)) {
				md5Pwd = LoginResultUtil.passwordToMd5(password, cp);
			}
		}
		return md5Pwd;
	}

	public static void backToLogin(Activity activity, Class<?> desCls) {
		Bundle args = new Bundle();
		args.putBoolean(FLAG_BACK_LOGIN, true);
		// isFinish is false, so the calling activity stays on the stack under the login screen.
		startActivityAnimation(activity, desCls, args, false);
	}
	
	
	public static void backToLogin(Activity activity, Class<?> desCls, String phoneNumber) {
		Bundle args = new Bundle();
		args.putBoolean(FLAG_BACK_LOGIN, true);
		args.putString("phoneNumber", phoneNumber);

		startActivityAnimation(activity, desCls, args, false);
	}

	private static void startActivityAnimation(Activity activity, Class<?> desCls, Bundle data, boolean isFinish) {
		try {
			Intent intent = new Intent(activity, desCls);
			intent.putExtras(data);
			// If nothing resolves the intent, it returns silently; any exception is logged and not
			// rethrown.
			if (intent.resolveActivity(activity.getPackageManager()) == null) {
				return;
			}
			activity.startActivity(intent);
			
			if(isFinish){
				activity.finish();
			}
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		}
	}

	public static void popAllActivityExceptMainActivity() {
		Stack<Activity> Activities = MyActivityManager.getActivityManager().getActivityStack();
		if (Activities != null && !Activities.isEmpty()) {
			// Walks a copy of the stack rather than the live stack, taking entries in index order.
			ArrayList<Activity> copyActivities = new ArrayList<Activity>();
			copyActivities.addAll(Activities);
			while (!copyActivities.isEmpty()) {
				Activity ac = copyActivities.remove(0);
				if (ac == null) {
					continue;
				}

				// Matching is by simple class name, so a class named MainActivity or
				// ExtMainActivity in any package is kept.
				if ("MainActivity".equals(ac.getClass().getSimpleName())
						|| "ExtMainActivity".equals(ac.getClass().getSimpleName())) {
					continue;
				}

				MyActivityManager.getActivityManager().popActivity(ac);
			}
		}

	}

	public static boolean startScreenProtect(Activity activity,boolean autoIntoMainActivity) {
		boolean result = true;
		// Returns false without touching the flag when it is already false.
		if (!UserUtils.isIntoGesture()) {
			return false;
		}
		// Cleared before any further check, so every return below leaves it false unless a screen
		// is launched.
		UserUtils.setIsIntoGesture(false);
		
		if(activity instanceof ParentActivity){
			ParentActivity ParentActivity = (ParentActivity)activity;
			// Returns true even though nothing is launched when the activity declines the screen
			// protect.
			if(!ParentActivity.needShowScreenProtect()){
				return result;
			}
		}
		
		
		// Face unlock, when enabled, takes precedence; the screen-protect type is consulted only
		// when it is off.
		boolean isFaceUnLockEnable = BaseApp.getTUser().isFaceUnlockEnable(
				Base.getCurrentUserUaid());
		if (isFaceUnLockEnable) {
			AiUiComponentInterface faceUiHelper = (AiUiComponentInterface) BaseUi
					.getComponentByName("com.melmetec.tchat.ai.TAI");
			if (null != faceUiHelper) {
				if (faceUiHelper.checkSdkInitStatus()) {
					Intent intent = new Intent();
					BaseActivityTools.setDesIntent(activity,
							"IntentAction_FaceDetectActivity", intent);
					// 判断目的界面是否存在
					if (intent.resolveActivity(activity.getPackageManager()) != null) {
						result = true;
						// The flag is re-armed only when the face screen resolves and is started.
						UserUtils.setIsIntoGesture(true);
						intent.putExtra("autoIntoMainActivity_key", autoIntoMainActivity);
						activity.startActivity(intent);
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		} else {
			int protectType = BaseApp.getTUser().getScreenProtectType();
			switch (protectType) {

			// Types 1, 2 and 3 all open the same screen with the type passed as an extra; any
			// other type returns false and leaves the flag cleared.
			case 1:
			case 2:
			case 3:
				Intent intent = new Intent();
				BaseActivityTools.setDesIntent(activity,
						"IntentAction_ScreenProtectActivity", intent);
				intent.putExtra("ScreenProtectType", protectType);
				UserUtils.setIsIntoGesture(true);
				intent.putExtra("autoIntoMainActivity_key", autoIntoMainActivity);
				activity.startActivity(intent);
				result = true;
				break;
			default:
				result = false;
			}
		}
		return result;
	}
}
