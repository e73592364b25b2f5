/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves here. A plain
 * stand-in: there is no Xiaomi push service on this machine, so registration yields no id and no
 * push message is delivered.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    /**
     * Always null; the SDK returns the registration id.
     */
    public static String getRegId(Context context) {
        return null;
    }

    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin,
            Object callback) {
    }
}
