package com.melmetec.tchats.mpaasbundle.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Helpers of the mPaaS bundle.
 */
public class MpaasUtil {

    /**
     * The application's manifest meta-data value under the key, as text; null when the key or the
     * application's meta-data is missing.
     */
    public static String getMetaData(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            // Manifest meta-data may come back as a number or boolean; String.valueOf turns, for
            // example, the integer 123 into "123".
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
