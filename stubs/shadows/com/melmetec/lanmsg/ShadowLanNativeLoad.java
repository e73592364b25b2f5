package com.melmetec.lanmsg;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library MstpLanmsg: shadowing NativeLoad has Robolectric skip its System.loadLibrary; the
 * library's work is done by {@link ShadowLanClient}, {@link ShadowLanServer} and {@link ShadowLanLog}.
 */
@Implements(NativeLoad.class)
public class ShadowLanNativeLoad {
}
