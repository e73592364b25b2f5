/*
 * Stand-in for Alipay mPaaS's HotPatchUtils, which no registry serves. The mPaaS hot-patch server
 * is a service that is not rebuilt: a trigger finds no patch, so nothing is applied.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;
import android.util.Log;

public class HotPatchUtils {
    private static volatile boolean triggered;

    public static void trigDynamicRelease(Context context, boolean trigger) {
        triggered = trigger;
        Log.i("HotPatchUtils", "dynamic release triggered, no patch server");
    }

    public static boolean isTriggered() {
        return triggered;
    }
}
