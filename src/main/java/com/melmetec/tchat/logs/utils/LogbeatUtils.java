/*
 * Saves and reads one long timestamp in the app's private SharedPreferences file so that it
 * survives restarts. Both methods open the same file and key through Base.getContext().
 */
package com.melmetec.tchat.logs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melmetec.tchat.business.define.Base;

public class LogbeatUtils {
    static final String SP_NAME = "logbeat_sp_file";
    static final String LAST_TIME = "logbeat_location_last_time";
    public static long getLastLocationTime(){
        SharedPreferences sp = Base.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no time has been stored yet.
        return sp.getLong(LAST_TIME, 0);
    }

    public static void updataLastLocationTime(long time){
        SharedPreferences sp = Base.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the caller blocks until the preference file is
        // written.
        sp.edit().putLong(LAST_TIME, time).commit();
    }
}
