package com.melmetec.standin;

import com.melmetec.mstplib.jni.JniConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the native library's config store: one value per MSTP id and key. Unset keys read as "", except the
 * ones the library derives: the file server (13, 14) is the message server (0, 1), and the URL mode (34) is 0.
 */
@Implements(JniConfig.class)
public class ShadowJniConfig {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private static String key(String mstpId, int key) {
        return mstpId + "\u0000" + key;
    }

    @Implementation
    protected String nativeGetConfig(String mstpId, int key) {
        String v = VALUES.get(key(mstpId, key));
        if (v != null) return v;
        if (key == 13) return nativeGetConfig(mstpId, 0);
        if (key == 14) return nativeGetConfig(mstpId, 1);
        if (key == 34) return "0";
        return "";
    }

    @Implementation
    protected int nativeSetConfig(String mstpId, int key, String value) {
        if (value == null) {
            VALUES.remove(key(mstpId, key));
        } else {
            VALUES.put(key(mstpId, key), value);
        }
        return 0;
    }

    @Resetter
    public static void reset() {
        VALUES.clear();
    }
}
