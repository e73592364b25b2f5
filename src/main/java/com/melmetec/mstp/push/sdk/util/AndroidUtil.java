/*
 * Wraps one private SharedPreferences file holding the push token, the push on/off flag and the
 * Huawei token, each read and written by its own static pair. It also sends push events as local
 * broadcasts inside the process. Writes use apply, so they are queued to disk, and a read right
 * after already sees the new value in memory.
 */
package com.melmetec.mstp.push.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 推送 SDK 的本地存储（token、推送开关）与进程内广播
 */
public class AndroidUtil {

    private static final String SP_NAME = "ups_sdk";
    private static final String KEY_UPS_PUSH_TOKEN = "upsPushToken";
    private static final String KEY_UPS_TURNED_ON = "upsTurnedOn";
    private static final String KEY_HUAWEI_TOKEN = "huaweiToken";

    public static final String ACTION_INTERNAL_CHANNEL = "com.melmetec.ups.sdk.ACTION_INTERNAL_CHANNEL";
    public static final String ACTION_INTENT_BUNDLE_KEY = "com.melmetec.ups.sdk.ACTION_INTENT_BUNDLE_KEY";

    private AndroidUtil() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSpUPSPushToken(Context context) {
        return sp(context).getString(KEY_UPS_PUSH_TOKEN, null);
    }

    public static void saveUPSPushToken2SP(Context context, String token) {
        sp(context).edit().putString(KEY_UPS_PUSH_TOKEN, token).apply();
    }

    public static boolean getSpIsUPSTurnedOn(Context context) {
        // With nothing saved, push counts as on (default true); the token getters return null
        // until a token is saved.
        return sp(context).getBoolean(KEY_UPS_TURNED_ON, true);
    }

    public static void saveIsUPSTurnedOn2SP(Context context, boolean turnedOn) {
        sp(context).edit().putBoolean(KEY_UPS_TURNED_ON, turnedOn).apply();
    }

    public static String getSpHuaweiToken(Context context) {
        return sp(context).getString(KEY_HUAWEI_TOKEN, null);
    }

    public static void saveHuaWeiRegisterToken2SP(Context context, String token) {
        sp(context).edit().putString(KEY_HUAWEI_TOKEN, token).apply();
    }

    /**
     * 把推送事件包发到进程内通道，由 UPSAdapter 的接收器转交 UPSIntentService
     */
    public static void sendLocalBroadcast(Context context, Bundle bundle) {
        // The bundle travels as one extra under ACTION_INTENT_BUNDLE_KEY. LocalBroadcastManager
        // delivers it only to receivers in this process registered with it for
        // ACTION_INTERNAL_CHANNEL.
        Intent intent = new Intent(ACTION_INTERNAL_CHANNEL);
        intent.putExtra(ACTION_INTENT_BUNDLE_KEY, bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
