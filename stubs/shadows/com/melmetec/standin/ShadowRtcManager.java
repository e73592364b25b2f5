package com.melmetec.standin;

import com.melmetec.mstplib.RtcManager;

import org.robolectric.annotation.Implements;

/** Plain stand-in of the RTC (calls, conferences) library: it is not loaded, and its natives answer 0, false or null. */
@Implements(RtcManager.class)
public class ShadowRtcManager {
}
