/*
 * Sends message-bus debug and error lines to PLog under the shared MessageBus tag.
 */
package com.melmetec.tchat.exmessagebus;

import com.melmetec.tchat.log.PLog;

public class MessageBusLog {
    public static final String TAG = "MessageBus";

    public static void logd(String log) {
        PLog.d(TAG, log);
    }

    public static void loge(String log) {
        PLog.e(TAG, log);
    }
}
