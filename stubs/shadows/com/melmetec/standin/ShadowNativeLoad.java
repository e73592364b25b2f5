package com.melmetec.standin;

import com.melmetec.mstplib.NativeLoad;

import org.robolectric.annotation.Implements;

/** The native libraries cannot be had: their work is done by the stand-in shadows, so loading them is skipped (a shadowed class is instrumented and its System.loadLibrary does nothing). */
@Implements(NativeLoad.class)
public class ShadowNativeLoad {
}
