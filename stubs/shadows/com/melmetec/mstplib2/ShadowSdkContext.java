package com.melmetec.mstplib2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the context part of the native library mstpbase2 (Robolectric shadow of {@link SdkContext}): the
 * global settings and each app and user's settings (file server address, token), kept in memory. No event is raised.
 */
@Implements(SdkContext.class)
public class ShadowSdkContext {
    private static final Map<String, String> CONFIG = new ConcurrentHashMap<>();

    @Implementation
    protected static int nativeInit() {
        return 0;
    }

    @Implementation
    protected static String getVersion() {
        return "standin-2.0";
    }

    @Implementation
    protected static String nativeGetGlobalConifg(int configKey) {
        return CONFIG.get("global|" + configKey);
    }

    @Implementation
    protected static void nativeSetGlobalConifg(int configKey, String value) {
        put("global|" + configKey, value);
    }

    @Implementation
    protected String nativeGetConfig(String appId, String userId, int configKey) {
        return CONFIG.get(appId + "|" + userId + "|" + configKey);
    }

    @Implementation
    protected void nativeSetConfig(String appId, String userId, int configKey, String value) {
        put(appId + "|" + userId + "|" + configKey, value);
    }

    private static void put(String key, String value) {
        if (value == null) {
            CONFIG.remove(key);
        } else {
            CONFIG.put(key, value);
        }
    }
}
