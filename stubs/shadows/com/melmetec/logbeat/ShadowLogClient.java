package com.melmetec.logbeat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library logbeat (Robolectric shadow of {@link LogClient}; see also ShadowActionEvent,
 * ShadowActionLogger, ShadowNetworkUtil): it keeps the log directory that init names, where ActionLogger writes the
 * action log. Reporting to a log server, push keys and upload policies are not rebuilt: no push key is registered,
 * so nothing asks the app for uploads.
 */
@Implements(LogClient.class)
public class ShadowLogClient {
    private static volatile String logPath;

    @Implementation
    protected static int init(String appId, String path, String osRelease) {
        logPath = path;
        return 0;
    }

    @Implementation
    protected static String nativeGetVersion() {
        return "standin-1.0";
    }

    /** The directory that init was given, or null before init. */
    static String logPath() {
        return logPath;
    }
}
