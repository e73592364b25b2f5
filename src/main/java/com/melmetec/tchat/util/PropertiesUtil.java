package com.melmetec.tchat.util;

import android.content.Context;

import com.melmetec.tchat.log.PLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads values of properties files shipped as raw resources (e.g. the layouts of combined group
 * avatars).
 */
public class PropertiesUtil {

    private static final String TAG = "PropertiesUtil";

    /**
     * The value of the key in the raw properties resource, or "" when the resource or the key is
     * missing.
     */
    public static String readData(Context context, String key, int rawResId) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawResId);
            properties.load(in);
            // A key absent from the file also gives "", so a missing key and an empty value look
            // the same to callers.
            return properties.getProperty(key, "");
        } catch (Exception e) {
            PLog.e(TAG, "readData " + key + ": " + e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    PLog.e(TAG, e.toString());
                }
            }
        }
    }
}
