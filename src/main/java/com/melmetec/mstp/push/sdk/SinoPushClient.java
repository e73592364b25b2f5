package com.melmetec.mstp.push.sdk;

import android.content.Context;
import android.util.Log;

/**
 * 自有推送通道客户端。
 * Stand-in: the app's own push channel needs a push server that is not part of this project; this
 * plain stand-in only records that the channel was started, so the app runs on without it. New
 * messages still arrive through the MSTP connection itself.
 */
public class SinoPushClient {

    private static final String TAG = SinoPushClient.class.getSimpleName();

    private static Context sContext;

    private SinoPushClient() {
    }

    /**
     * Returns a fixed name, the same on every call.
     */
    public static String getVersion() {
        return "SinoPush";
    }

    public static synchronized void initialize(Context context) {
        // Keeps the application context, not the caller's, so an Activity passed in is not held by
        // the static field.
        sContext = context.getApplicationContext();
        Log.i(TAG, "initialize for " + sContext.getPackageName());
    }
}
