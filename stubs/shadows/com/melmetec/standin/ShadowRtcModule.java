package com.melmetec.standin;

import com.melmetec.mstplib.rtcmodule.RtcModule;

import org.robolectric.annotation.Implements;

/** Plain stand-in of the RTC module library: it is not loaded, and its natives answer 0, false or null. */
@Implements(RtcModule.class)
public class ShadowRtcModule {
}
