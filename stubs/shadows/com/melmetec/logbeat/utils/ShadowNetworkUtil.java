package com.melmetec.logbeat.utils;

import org.robolectric.annotation.Implements;

/** Stand-in for logbeat's network hook (see ShadowLogClient): the stand-in does not report, so it needs no notice. */
@Implements(NetworkUtil.class)
public class ShadowNetworkUtil {
}
