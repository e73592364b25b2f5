package com.melmetec.standin;

import com.melmetec.mstplib.NativeLoad;

import org.robolectric.annotation.Implements;

/**
 * The native libraries cannot be had: their work is done by the stand-in shadows. A shadowed class is instrumented,
 * so its System.loadLibrary calls do nothing.
 */
@Implements(NativeLoad.class)
public class ShadowNativeLoad {
}
