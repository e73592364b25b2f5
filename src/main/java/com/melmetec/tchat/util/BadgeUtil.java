package com.melmetec.tchat.util;

import android.os.Build;

import java.util.Locale;

/**
 * Which kind of phone the app runs on, for the places where vendors behave differently (e.g.
 * the file provider paths of Huawei's file manager).
 */
public class BadgeUtil {

    /** Huawei and Honor phones. */
    public static final int PHONE_TYPE_HUAWEI = 1;
    /** Any other phone. */
    public static final int PHONE_TYPE_OTHER = 0;

    public static int getPhoneTypeParameter() {
        // Build.MANUFACTURER is null-guarded and lower-cased with Locale.ROOT, so the match does
        // not depend on the device language (e.g. Turkish dotless i).
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return PHONE_TYPE_HUAWEI;
        }
        return PHONE_TYPE_OTHER;
    }
}
