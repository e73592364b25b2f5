/*
 * Meizu push receiver in which every overridden callback has an empty body. Registration, message,
 * switch, tag and alias events therefore arrive but produce no broadcast, no stored token and no
 * log.
 */
package com.melmetec.mstp.ups.sdk.adapter;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MzPushUPSReceiver extends MzPushMessageReceiver {

	/**
	 * The pushId passed in here is never stored, unlike the tokens in the HMS and Xiaomi
	 * receivers.
	 */
	@Override
	public void onRegister(Context context, String pushId) {

	}

	@Override
	public void onMessage(Context context, String message) {

	}

	@Override
	public void onUnRegister(Context context, boolean success) {

	}

	@Override
	public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

	}
	
	@Override
	public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

	}

	@Override
	public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

	}

	@Override
	public void onRegisterStatus(Context context, RegisterStatus registerStatus) {

	}

	@Override
	public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

	}

}
