/*
 * Connects a push channel to the app's push service and the push server. The constructor stores
 * the application context in static fields and registers a local receiver whose broadcast bundles
 * go to startTask, which starts a service class found by name in the app's package. Instance
 * methods obtain a token through getPushToken, then call HttpUtil with it; subclasses supply the
 * registration id, version and setup.
 */
package com.melmetec.mstp.ups.sdk.adapter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.mstp.push.sdk.util.AndroidUtil;
import com.melmetec.mstp.push.sdk.util.HttpUtil;
import com.melmetec.mstp.ups.sdk.ChannelType;
import com.melmetec.mstp.ups.sdk.Topic;

public abstract class UPSAdapter {

	private class MyLocalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.i(TAG, "MyLocalReceiver onReceive ");
			// Matches the filter the constructor registers, so only those broadcasts reach
			// startTask.
			if (intent.getAction().equals("com.melmetec.ups.sdk.ACTION_INTERNAL_CHANNEL")) {

				Bundle bundle = intent.getBundleExtra("com.melmetec.ups.sdk.ACTION_INTENT_BUNDLE_KEY");
				Log.i(TAG, "MyLocalReceiver RECEIVE MESAAGE");
				UPSAdapter.startTask(bundle);
			}
		}
	}

	private static String TAG = UPSAdapter.class.getName();

	public static final String NOTIFICATION_ACTION = "notification type";
	public static final String NOTIFICATION_CONTENT = "notification content";

	protected static Class<?> mIntentServiceClass;
	// 必须赋值
	protected static Context mContext;
	protected static String mPackageName;

	/**
	 * Not assigned in this class, so getChannelType returns null unless a subclass sets it.
	 */
	protected ChannelType channelType;

	/**
	 * The context is static and shared with startTask, so the latest construction wins and
	 * startTask needs an adapter built first.
	 */
	public UPSAdapter(Context context) {
		if ((mContext = context.getApplicationContext()) == null) {

			Log.e(TAG, "mContext null");
		}

		else {
			Log.e(TAG, "mContext not null");
		}

		mPackageName = mContext.getPackageName();
		mContext.getPackageManager();
		LocalBroadcastManager.getInstance(mContext).registerReceiver(new MyLocalReceiver(),
				new IntentFilter("com.melmetec.ups.sdk.ACTION_INTERNAL_CHANNEL"));

	}

	/**
	 * Stores the negation, so true records push as off.
	 */
	private void saveTurnOffPush(boolean isTurnOff) {
		AndroidUtil.saveIsUPSTurnedOn2SP(mContext, !isTurnOff);
	}

	/**
	 * Builds an explicit intent from the app's package and the service class name, passing the
	 * bundle under the key the receiver read it from; if the class lookup fails it logs and
	 * returns without starting anything.
	 */
	public static void startTask(Bundle bundle) {

		try {
			mIntentServiceClass = Class.forName("com.melmetec.mstplib.MstpUpsIntentService");
		} catch (ClassNotFoundException e) {
			mIntentServiceClass = null;
			e.printStackTrace();
		}

		if (mIntentServiceClass == null) {

			Log.e(TAG, "mIntentServiceClass null");
			return;
		}
		Log.i(TAG, "mIntentServiceClass =" + mIntentServiceClass.getName());
		String packageName = mContext.getPackageName();
		ComponentName packageNameComponent = new ComponentName(packageName, mIntentServiceClass.getName());

		Log.i("UPSAdapter", "the package name is:" + packageName);
		Intent intent = new Intent();
		intent.setComponent(packageNameComponent);
		intent.putExtra("com.melmetec.ups.sdk.ACTION_INTENT_BUNDLE_KEY", bundle);

		if (mContext == null) {
			Log.e(TAG, "mContext null");
		}

		// startService returns null when no matching service exists; that is logged, not thrown.
		ComponentName result = mContext.startService(intent);

		if (result != null) {

			Log.i(TAG, "startResult is:" + result.toString());
		} else {

			Log.i(TAG, "startResult fail");
		}

	}

	/**
	 * Returns false without a server call when no token is available.
	 */
	public boolean bindAlias(String alias) {

		String pushToken = getPushToken();
		if (pushToken == null) {
			Log.e(TAG, "pushToken is null");
			return false;
		}

		return HttpUtil.bindAlias(pushToken, alias);
	}

	/**
	 * getPushToken calls this only when no stored token exists.
	 */
	protected abstract String getRegId();

	/**
	 * A missing token yields 20011, as in setTopic, without a server call.
	 */
	public int delTopic(Topic[] topic, String domain) {
		String pushToken = getPushToken();
		if (pushToken == null) {
			Log.e(TAG, "pushToken is null");
			return 20011;
		}
		return HttpUtil.delTopic(pushToken, topic, domain);
	}

	public ChannelType getChannelType() {
		return channelType;
	}

	/**
	 * Prefers the stored token; otherwise asks the server with getRegId and stores only a non-null
	 * answer, so a failed request is retried on the next call. Returns null when both fail.
	 */
	public String getPushToken() {
		String pushToken = AndroidUtil.getSpUPSPushToken(mContext);
		if (pushToken == null) {
			pushToken = HttpUtil.getPushToken(getRegId());
			if (pushToken != null) {
				AndroidUtil.saveUPSPushToken2SP(mContext, pushToken);
			}

		}

		return pushToken;
	}

	public Topic[] getTopic() {
		String pushToken = getPushToken();
		if (pushToken == null) {
			Log.e(TAG, "pushToken is null");
			return null;
		}
		return HttpUtil.getTopic(pushToken);
	}

	public abstract String getVersion();

	public abstract void initialize();

	public boolean isUPSTurnedOn() {
		return AndroidUtil.getSpIsUPSTurnedOn(mContext);
	}

	public boolean setSilentTime(int startTime, int endTime) {

		String pushToken = getPushToken();
		if (pushToken == null) {
			Log.e(TAG, "pushToken is null");
			return false;
		}

		return HttpUtil.setSilentTime(pushToken, startTime, endTime);
	}

	public int setTopic(Topic[] topic, String domain) {
		String pushToken = getPushToken();
		if (pushToken == null) {
			Log.e(TAG, "pushToken is null");
			return 20011;
		}
		return HttpUtil.setTopic(pushToken, topic, domain);
	}

	/**
	 * The local flag is saved after the server call whatever that call returns.
	 */
	public void turnOffPush() {

		String pushToken = getPushToken();
		if (pushToken == null) {
			Log.e(TAG, "pushToken is null");
		}
		HttpUtil.turnOffPush(pushToken);
		saveTurnOffPush(true);
	}

	public void turnOnPush() {

		String pushToken = getPushToken();
		if (pushToken == null) {
			Log.e(TAG, "pushToken is null");
		}
		HttpUtil.turnOnPush(pushToken);
		// Saves false, the opposite of the value turnOffPush saves.
		saveTurnOffPush(false);
	}

	public boolean unBindAlias(String alias, boolean pushNow) {

		String pushToken = getPushToken();
		if (pushToken == null) {
			Log.e(TAG, "pushToken is null");
			return false;
		}

		return HttpUtil.unBindAlias(pushToken, alias);
	}

}
