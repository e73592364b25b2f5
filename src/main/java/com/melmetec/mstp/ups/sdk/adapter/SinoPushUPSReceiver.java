/*
 * Broadcast receiver whose onReceive ignores every intent it is given.
 */
package com.melmetec.mstp.ups.sdk.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SinoPushUPSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
