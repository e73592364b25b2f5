/*
 * Bridges Java logging to a native logger. The level methods all call log, which filters by level,
 * formats the message, finds the caller on the stack and passes everything to nativeMstpprint.
 * Until a path is set, messages go to Android's Log instead. setLogPath creates the mstplog
 * directory and initializes the native logger once per process.
 */
package com.melmetec.mstplib.util;

import android.util.Log;

import java.io.File;

public class MstpLog {
    static {
        // The static block loads both native libraries when the class is first initialized, before
        // any native method here can run.
        System.loadLibrary("logbeat");
        System.loadLibrary("MstpCommon");
    }

    public static final int LEVEL_TRACE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    /**
     * The Java-side threshold used by log: messages whose level is below it are dropped, and
     * LEVEL_TRACE lets everything through.
     */
    private static int logLevel=LEVEL_TRACE;
    private static String logPath ;
    private static String dbPath ;
    private static volatile boolean hasInitialedLogger = false;

    private static Object mSetDbPathLock = new Object();

    private MstpLog() {
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
        // The Java-side level is updated first, so filtering in log already uses the new level
        // even if the native call throws.
        try {
            nativeSetMstpLogLevel(level);
        } catch (Exception e) {
            Log.e(MstpLog.class.getName(),"setLogLevel "+e.toString());
        }
    }

    public static String getDbPath() {

        return dbPath;
    }

    public static void setDbPath(String path) {
        // Strips one trailing slash, so "/data/logs/" becomes "/data/logs". mkdir creates only the
        // last path segment.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        File f = new File(path);
        if (!f.exists())
            f.mkdir();

        MstpLog.dbPath = path;
    }

    public static String getLogPath() {

        return logPath;
    }

    public static void setLogPath(String path, String process) {
        // Example: both "/sdcard/app" and "/sdcard/app/" become "/sdcard/app/mstplog".
        if (!path.endsWith("/"))
            path += "/";
        path += "mstplog";
        File f = new File(path);
        if (!f.exists()) {
            if(!f.mkdir()) {
                Log.e("MstpLog setLogPath", "file.mkdir failed!");
            }

        }

        MstpLog.logPath = path;
        Log.i("MstpLog setLogPath","setLogPath:"+path);
        // The lock and flag mean the native logger receives only the first path and process name.
        // Later calls still update logPath, but the native side keeps the first values.
        synchronized (mSetDbPathLock) {
            // 路径设置后只初始化一次底层日志输出
            if (!hasInitialedLogger) {
                Log.i("MstpLog setLogPath","setLogPath create c++ object process2 is:" + process);
                nativeSetMstpLogPath(path, process);
                hasInitialedLogger = true;
            } else {
                Log.i("MstpLog setLogPath","has initialed!");
            }
        }

    }

    public static synchronized int getLevel() {
        return logLevel;
    }

    /**
     * debug级别日志
     *
     * @param msg
     */

    public static void debug(String msg, Object... arg) {
        log(LEVEL_DEBUG, msg, arg);
    }

    public static void info(String msg, Object... arg) {
        log(LEVEL_INFO, msg, arg);
    }

    public static void warn(String msg, Object... arg) {
        log(LEVEL_WARN, msg, arg);
    }

    public static void error(String msg, Object... arg) {

        log(LEVEL_ERROR, msg, arg);


    }

    public static void fatal(String msg, Object... arg) {
        log(LEVEL_FATAL, msg, arg);
    }

    private static void log(int level, String msg, Object... arg) {
        try {
            String dbPath = MstpLog.getDbPath();
            // With neither dbPath nor logPath set, the message is formatted and sent to Android's
            // Log at info level, regardless of its level or the threshold. Once logPath exists, it
            // is reused as dbPath, and that step runs even for messages the level filter then
            // drops.
            if (TextUtils.isEmpty(dbPath)) {
                if (TextUtils.isEmpty(logPath)) {
                    //暂无db信息
                    String log = String.format(msg, arg);
                    Log.i(MstpLog.class.getName(), log);
                    return;
                } else {
                    setDbPath(logPath);
                }
            }

            int tlevel = getLogLevel();
            if (level < tlevel)
                return;
            String log = String.format(msg, arg);

            StackTraceElement elements[] = Thread.currentThread()
                    .getStackTrace();
            String filename = "";
            long line = 0;
            String classname = "";

            // On Android's runtime the frames before index 4 are the two stack-trace calls, log
            // and the level method, so index 4 is the code that called debug, info and the like.
            // The class name is cut after its last dot, and filename carries the method name.
            if (elements.length > 4) {
                StackTraceElement lastPcc = elements[4];
                line = lastPcc.getLineNumber();
                classname = lastPcc.getClassName();
                classname = classname.substring(classname.lastIndexOf(".")+1);
                filename = lastPcc.getMethodName();
            }
            if (classname == null) {
                classname = "";
            }
            if (filename == null) {
                filename = "";
            }
            // StackTraceElement reports unknown or native lines as negative numbers, and these are
            // clamped to 0.
            if (line < 0) {
                line = 0;
            }

            nativeMstpprint(level, log, classname, filename, line);
        } catch (Throwable th) {
            Log.e("", "log get exception without app error " + th.toString());
        }

    }

    /**
     * 获取底层c++日志文件名称
     *
     * @return
     */
    public static native String nativeGetMstpLogName();

    /**
     * 打印日志
     *
     * @param level
     * @param log
     * @param classname
     * @param filename
     * @param line
     */
    public static native void nativeMstpprint(int level, String log,
                                              String classname, String filename, long line);

    /**
     * 设置日志等级，默认情况下为trace
     *
     * @param level
     */
    public static native void nativeSetMstpLogLevel(int level);

    public static native void nativeSetMstpLogPath(String dbpath,String name);
}
