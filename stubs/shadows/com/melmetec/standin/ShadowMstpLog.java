package com.melmetec.standin;

import com.melmetec.mstplib.util.MstpLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in of the library's native logger: errors go to standard error (every line with -Dmstp.log), the rest is dropped. */
@Implements(MstpLog.class)
public class ShadowMstpLog {
    @Implementation
    protected static String nativeGetMstpLogName() {
        return "mstp.log";
    }

    @Implementation
    protected static void nativeMstpprint(int level, String log, String classname, String filename, long line) {
        if (level >= MstpLog.LEVEL_ERROR || System.getProperty("mstp.log") != null) {
            System.err.println("[mstp] " + log);
        }
    }

    @Implementation
    protected static void nativeSetMstpLogLevel(int level) {
    }

    @Implementation
    protected static void nativeSetMstpLogPath(String dbpath, String name) {
    }
}
