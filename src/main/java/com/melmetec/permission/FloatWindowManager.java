/*
 * Lazily created singleton whose one method opens the overlay-permission settings screen for the
 * calling app, falling back to its app-details screen.
 */
package com.melmetec.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 悬浮窗权限：打开系统的"显示在其他应用上层"设置页
 */
public class FloatWindowManager {

    /**
     * volatile so that under double-checked locking a thread seeing a non-null reference also sees
     * a fully built object.
     */
    private static volatile FloatWindowManager instance;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                // Rechecked under the lock so two threads that both saw null build only one
                // instance.
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开本应用的悬浮窗权限设置页，找不到时打开应用详情页
     */
    public void applyPermission(Context context) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }
}
