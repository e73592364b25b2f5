/*
 * Finds the name of a process by its id. For the app's own process on Android 9 and later it asks
 * the platform directly. Otherwise, or when that answer is empty, it scans the running processes
 * reported by the activity manager.
 */
package com.melmetec.tchat.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * Facts about the app's processes.
 */
public class WiServiceTools {

    /**
     * The name of the process with the given id, or null when it cannot be found.
     */
    public static String getProcessName(Context context, int pid) {
        // Application.getProcessName() reports only the calling process, so this shortcut applies
        // just when pid is the app's own.
        if (pid == android.os.Process.myPid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // Without an activity manager or a process list there is nothing to search, so the result
        // is null.
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
