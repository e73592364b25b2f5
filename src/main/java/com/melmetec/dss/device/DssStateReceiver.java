/*
 * Receiver for Bluetooth and headset broadcasts that ignores every intent; it only holds two
 * action-code strings and inherits the device state constants.
 */
package com.melmetec.dss.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 蓝牙接口时间监听广播
 * 
 */
public class DssStateReceiver extends BroadcastReceiver implements DeviceConstants {

	/**
	 * Intent.ACTION_HEADSET_PLUG:标准耳机插入
	 */
	public static final String ACTION_HEADSET_INSERT = "30";
	/**
	 * Intent.ACTION_HEADSET_PLUG:标准耳机拔出
	 */
	public static final String ACTION_HEADSET_PULLOUT = "31";

	/**
	 * Empty body, so a broadcast changes no state.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
