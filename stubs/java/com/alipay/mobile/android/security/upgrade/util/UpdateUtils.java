/*
 * Stand-in for Alipay mPaaS upgrade's UpdateUtils, which no registry serves: installs a downloaded
 * package through the system installer.
 */
package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class UpdateUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    public static File getUpgradeDir() {
        return context == null ? null : new File(context.getFilesDir(), "upgrade");
    }

    /**
     * Starts the system installer for the package; false when there is no such file.
     */
    public static boolean installApk(String apkPath) {
        if (apkPath == null || context == null || !new File(apkPath).exists()) {
            Log.w("UpdateUtils", "installApk -- no package at " + apkPath);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Log.w("UpdateUtils", "installApk -- " + e.getMessage());
            return false;
        }
    }
}
