package com.melmetec.yqt.startup.driver.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends the driver's log lines to a file in the app's files folder ("yqtlog/yqt_yyyyMMdd.log"),
 * once init has been given a context and Utils.logToFile has switched file logging on.
 */
public class LogToFile {

    private static File sLogDir;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used then.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        sLogDir = new File(base, "yqtlog");
        if (!sLogDir.exists()) {
            // If the folder cannot be made, every later write fails and is dropped.
            sLogDir.mkdirs();
        }
    }

    /**
     * Synchronized so lines from different threads are not interleaved; the file is opened per
     * line, so a new day starts a new file.
     */
    public static synchronized void write(String tag, String msg) {
        if (sLogDir == null) {
            return;
        }
        Date now = new Date();
        // Day and time come from the same instant, so a line written at midnight lands in the file
        // of its own date.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        FileWriter writer = null;
        try {
            // true appends; the day's file is created by its first line.
            writer = new FileWriter(new File(sLogDir, "yqt_" + day + ".log"), true);
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // the log file is a convenience; a failed write is dropped
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }
}
