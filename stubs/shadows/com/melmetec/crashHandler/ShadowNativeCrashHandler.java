package com.melmetec.crashHandler;

import com.melmetec.crashHandler.entity.SystemInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in of the native crash catcher (libNativeCrashHandler, which cannot be had): a JVM has no native
 * crashes to catch, so it takes the device details and the user and does nothing with them; Java crashes are still
 * written by ApplicationCrashHandler. Listed in robolectric.properties, so the class is instrumented and its
 * System.loadLibrary is skipped.
 */
@Implements(NativeCrashHandler.class)
public class ShadowNativeCrashHandler {
    @Implementation
    protected void init(SystemInfo systemInfo) {
    }

    @Implementation
    protected void setUserId(String id) {
    }
}
