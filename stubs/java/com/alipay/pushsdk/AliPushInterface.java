/*
 * Stand-in for Alipay mPaaS push's AliPushInterface, which no registry serves. The mPaaS push
 * server is a service that is not rebuilt: init keeps the app id, and no message arrives on its
 * own (a message reaches the app through AliPushRcvService's intents).
 */
package com.alipay.pushsdk;

import android.content.Context;

public class AliPushInterface {
    private static volatile String appId;
    private static volatile Context context;

    public static void init(Context ctx, String id) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isInited() {
        return context != null && appId != null;
    }
}
