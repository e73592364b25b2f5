package com.melmetec.lanmsg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the log side of the native library MstpLanmsg (Robolectric shadow of {@link Log}): the stand-in
 * client and server report their lines through Log's native callback, and to standard output when switched on.
 */
@Implements(Log.class)
public class ShadowLanLog {
    private static volatile boolean stdOut;

    @Implementation
    protected static void nativeSetSwitchStdOutLog(int enable) {
        stdOut = enable == 1;
    }

    /** A line of the library, at a Log.Level value. */
    static void line(int level, String text) {
        if (stdOut && level >= Log.getLevel().getValue()) {
            System.out.println("[lanmsg] " + text);
        }
        ReflectionHelpers.callStaticMethod(Log.class, "nativeJniLogCallback",
                ClassParameter.from(int.class, level), ClassParameter.from(String.class, text));
    }
}
