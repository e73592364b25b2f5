package com.melmetec.standin;

import com.melmetec.mstplib.RtcNativeLoad;

import org.robolectric.annotation.Implements;

/** The RTC libraries cannot be had; loading them is skipped. */
@Implements(RtcNativeLoad.class)
public class ShadowRtcNativeLoad {
}
