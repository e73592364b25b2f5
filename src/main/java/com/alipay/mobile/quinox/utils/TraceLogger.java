package com.alipay.mobile.quinox.utils;

import android.util.Log;

/**
 * Trace log of the container's checks, written to the platform log.
 */
public class TraceLogger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }
}
