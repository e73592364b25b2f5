/*
 * Reads the versionName of the running package; a null context, an unknown package or a null
 * versionName all give an empty string.
 */
package com.melmetec.logbeat.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class PackageUtil {

    /**
     * Private constructor: only the static helper is used.
     */
    private PackageUtil() {
    }

    /**
     * 应用版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
