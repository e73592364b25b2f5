/*
 * Registers a broadcast receiver whose onReceive ignores every delivered intent and does nothing.
 */
package com.melmetec.tchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * [广播接收]
 *
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
