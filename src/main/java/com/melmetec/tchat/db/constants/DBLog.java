/*
 * Sends database log messages to PLog under the fixed tag "DBHelper". The four-argument overloads
 * do not pass their tag argument on, so callers cannot change the tag.
 */
package com.melmetec.tchat.db.constants;

import com.melmetec.tchat.log.PLog;

public class DBLog {
    public static final String TAG = "DBHelper";

    public static void logd(String tag, String msg, String deviceid, String eventcontent) {
        PLog.d(TAG, null, msg, deviceid, eventcontent);
    }

    public static void loge(String tag, String msg, String deviceid, String eventcontent) {
        PLog.e(TAG, null, msg, deviceid, eventcontent);
    }

    public static void logd(String msg) {
        PLog.d(TAG, msg);
    }

    public static void loge(String msg) {
        PLog.e(TAG, msg);
    }

}
