package com.melmetec.yqt.stickdevice.device;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device libraries this class loads (StdCI990Comm, yqtdssapp), which cannot be had: a shadowed class
 * is instrumented, so its System.loadLibrary calls do nothing; the device itself answers through ShadowYqtNative.
 */
@Implements(CCBManager.class)
public class ShadowCCBManager {
}
