/*
 * Stand-in for Alipay mPaaS logging's LogContext, which no registry serves: the user the logs
 * belong to, and client events, written to the Android log.
 */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

public class LogContext {
    private static final String TAG = "mPaaSLog";
    private volatile String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void notifyClientEvent(String event, Object param) {
        Log.i(TAG, "clientEvent " + event + " user=" + userId + " param=" + param);
    }

    public void flush(boolean sync) {
    }

    public void uploadAfterSync(String logCategory) {
    }

    public void traceNativeCrash(String filePath, String callStack, boolean isBoot) {
    }
}
