/*
 * Stand-in for mPaaS's MPLogger, which no registry serves: reports the app's start-up time to the
 * Android log.
 */
package com.mpaas.mpaasadapter.api;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MPLogger {
    public static void monitorLauncherTime(Context context) {
        Log.i("mPaaSLog", "launcher time " + SystemClock.uptimeMillis() + "ms");
    }
}
