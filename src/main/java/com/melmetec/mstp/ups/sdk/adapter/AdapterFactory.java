/*
 * Picks the push channel adapter for the running device. getUPSAdater first reads the app's
 * manifest metadata and returns null when the package lookup fails, when the metadata bundle is
 * absent, or when the MI_PUSH_APP_ID value is blank. Only after that check does it branch on
 * Build.MANUFACTURER. It tries the Xiaomi match before the Huawei match and falls back to the
 * SinoPush adapter for every other maker.
 */
package com.melmetec.mstp.ups.sdk.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class AdapterFactory {

    /**
     * The private constructor limits the class to its static factory method.
     */
    private AdapterFactory() {
    }

    public static UPSAdapter getUPSAdater(Context context) {
        Bundle metaData;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData;
            if (metaData != null) {
                String appId = String.valueOf(metaData.get("MI_PUSH_APP_ID"));
                if (appId == null || appId.trim().equals("")) {
                    Log.i("UPSAdapter", "没有配置Minedest文件");
                    return null;
                }
            } else {
                Log.i("UPSAdapter", "没有配置Minedest文件");
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        // The metadata check above applies to every branch, so a missing configuration also yields
        // null on Huawei and other devices.
        if (useMiPush()) {
            return new MiPushUPSAdapter(context);
        }

        if (useHWSPush()) {
            return new HMSPushUPSAdapter(context);
        }
        return new SinoPushUPSAdapter(context);
    }


    /**
     * The match is case-insensitive, so "huawei" also selects HMS, while a null manufacturer never
     * does; useMiPush follows the same rule for "Xiaomi".
     */
    private static boolean useHWSPush() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) return false;
        if (manufacturer.equalsIgnoreCase("HUAWEI"))
            return true;
        else
            return false;
    }

    private static boolean useMiPush() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) return false;
        if (manufacturer.equalsIgnoreCase("Xiaomi"))
            return true;
        else
            return false;
    }
}
