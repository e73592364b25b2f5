package com.melmetec.mstplib2.log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the log part of the native library mstpbase2 (Robolectric shadow of {@link MLog}): lines at or above
 * the level go to the file of the name in the path set (and to standard output when switched on).
 */
@Implements(MLog.class)
public class ShadowMLog {
    private static volatile int level;
    private static volatile String path;
    private static volatile String name = "mstp.log";
    private static volatile boolean stdOut;

    @Implementation
    protected static int nativeSetLogLevel(int value) {
        level = value;
        return 0;
    }

    @Implementation
    protected static int nativeSetLogName(String value) {
        name = value;
        return 0;
    }

    @Implementation
    protected static int nativeSetLogPath(String value) {
        path = value;
        return 0;
    }

    @Implementation
    protected static int nativeSetStdOutLogLevel(int value) {
        stdOut = value == 1;
        return 0;
    }

    @Implementation
    protected static synchronized int nativelog(int lineLevel, String tag, String func, int line, String log) {
        if (lineLevel < level) {
            return 0;
        }
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date())
                + " [" + Level.values()[Math.min(Math.max(lineLevel, 0), 5)] + "][" + tag + "]" + func + ":" + line
                + " " + log + "\n";
        if (stdOut) {
            System.out.print(text);
        }
        if (path == null) {
            return 0;
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(path, name), true),
                StandardCharsets.UTF_8)) {
            out.write(text);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
