/*
 * Registers and unregisters receivers with LocalBroadcastManager using the application context
 * from AppProxy, the same channel BaseActivityTools.sendMessageBroadCast posts to. Both calls do
 * nothing when that context is null, and any exception is logged rather than thrown.
 */
package com.melmetec.util;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.log.PLog;
import com.melmetec.ui.AppProxy;

public class BroadcastHelper {

	private final static String tag = "BroadcastHelper";
	
	private static void loge(String msg) {
		PLog.e(tag, "[BroadcastHelper] -- " + msg);
	}
	
	/**
	 * Pass the same receiver instance to unregisterLocalBroadcastReceiver to stop delivery.
	 */
	public static void registLocalBroadcastReceiver(BroadcastReceiver receiver,IntentFilter intentFilter) {
		if(AppProxy.getContext() != null) {
			try {
				LocalBroadcastManager.getInstance(AppProxy.getContext()).registerReceiver(receiver,intentFilter);
			} catch (Exception e) {
				loge("[registLocalBroadcastReceiver] -- "+e.getMessage());
			}
		}
	}
	
	public static void unregisterLocalBroadcastReceiver(BroadcastReceiver receiver) {
		if(AppProxy.getContext() != null && receiver != null) {
			try {
				LocalBroadcastManager.getInstance(AppProxy.getContext()).unregisterReceiver(receiver);
			} catch (Exception e) {
				loge("[unregisterLocalBroadcastReceiver] -- "+e.getMessage());
			}
		}
	}
}
