package com.tencent.bugly.crashreport;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Bugly crash-report service (an outside server, not rebuilt): the SDK's start, which the messaging
 * service calls (BuglyInitializer), is a plain one that keeps nothing and sends nothing, so no run reaches the
 * service's hosts.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug,
            CrashReport.UserStrategy strategy) {
    }
}
