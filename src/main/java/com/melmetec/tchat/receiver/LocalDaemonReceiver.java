/*
 * Broadcast receiver that only writes an error-level log line each time it receives an intent,
 * ignoring the intent's contents.
 */
package com.melmetec.tchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LocalDaemonReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("LocalDaemonReceiver", "LocalDaemonReceiver onReceive");
	}

}
