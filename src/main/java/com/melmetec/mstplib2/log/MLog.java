/*
 * Static logging front end over the native library. Each level method funnels into log, which adds
 * the calling method name and line number and forwards the message to the native logger. Setters
 * keep the last accepted value in a static field and push it to native code. Getters read those
 * fields back, so they return null until the matching setter has run.
 */
package com.melmetec.mstplib2.log;

import com.melmetec.mstplib2.impl.NatvieLoad;
import com.melmetec.mstplib2.utils.TextUtils;

/**
 * log记录和管理类
 */
public class MLog {
    /**
     * log路径
     */
    private static String mLogPath;
    /**
     * 输出日志的级别
     */
    private static Level mLevel;
    /**
     * 日志文件名称
     */
    private static String mName;

    /**
     * 构造函数私有化
     */
    private MLog() {

    }

    static {
        // Forces NatvieLoad's initializer so the native library is loaded before any native method
        // here runs.
        NatvieLoad.load();
    }

    private native static int nativeSetLogLevel(int level);

    private native static int nativeSetLogName(String name);

    private native static int nativeSetLogPath(String path);

    private native static int nativeSetStdOutLogLevel(int level);

    private native static int nativelog(int level, String tag, String func, int line, String log);

    public static synchronized void debug(String tag, String log) {
        log(Level.DEBUG, tag, log);
    }

    public static synchronized void error(String tag, String log) {
        log(Level.ERROR, tag, log);
    }

    public static synchronized void fatal(String tag, String log) {
        log(Level.FATAL, tag, log);
    }

    /**
     * @return 当前发生函数调用的文件名称
     */
    private static String getFileName() {
        // Frame 0 is getStackTrace itself and frame 1 this helper, so frame 2 is the method that
        // called it; the same holds for getLineNumber and getMethodName.
        return Thread.currentThread().getStackTrace()[2].getFileName();
    }

    /**
     * 获取日志输出级别
     */
    public synchronized static Level getLevel() {
        return MLog.mLevel;
    }

    /**
     * @return 当前发生函数调用的行号
     */
    private static int getLineNumber() {
        return Thread.currentThread().getStackTrace()[2].getLineNumber();
    }

    /**
     * 获取日志路径
     */
    public synchronized static String getLogPath() {
        return MLog.mLogPath;
    }

    /**
     * @return 当前发生函数调用的方法名称
     */
    private static String getMethodName() {
        return Thread.currentThread().getStackTrace()[2].getMethodName();
    }

    /**
     * 获取日志文件名字
     */
    public synchronized static String getName() {
        return MLog.mName;
    }

    public synchronized static void info(String tag, String log) {
        log(Level.INFO, tag, log);
    }

    private static synchronized void log(Level level, String tag, String log) {
        // The function name and line are read from frame 4 of the stack, so the result depends on
        // the exact depth of the call chain. Adding or removing a wrapper between the caller and
        // this method shifts which frame is reported.
        String func = Thread.currentThread().getStackTrace()[4].getMethodName();
        int line = Thread.currentThread().getStackTrace()[4].getLineNumber();

        nativelog(level.getValue(), tag, func, line, log);
    }

    public static void main(String[] args) {
        log(Level.ERROR, "main", "");
    }

    /**
     * 设置日志输出级别
     */
    public synchronized static void setLevel(Level level) {
        // A null level is ignored, as are an empty path or name in the other setters, leaving both
        // the field and the native setting unchanged.
        if (level == null)
            return;
        MLog.mLevel = level;
        nativeSetLogLevel(level.getValue());
    }

    /**
     * 设置日志路径
     */
    public synchronized static void setLogPath(String logPath) {
        if (TextUtils.isEmpty(logPath))
            return;
        MLog.mLogPath = logPath;
        nativeSetLogPath(logPath);
    }

    /**
     * 设置日志文件名字
     */
    public synchronized static void setName(String name) {
        if (TextUtils.isEmpty(name))
            return;
        MLog.mName = name;
        nativeSetLogName(name);
    }

    private static boolean switchStdOut = false;

    public static boolean isSwitchStdOut() {
        return switchStdOut;
    }

    /**
     * 设置标准日志是否启用
     */
    public static void setSwitchStdOut(boolean if_open) {
        MLog.switchStdOut = if_open;
        // The flag is sent to native code as level 1 when enabled and 0 when disabled.
        MLog.nativeSetStdOutLogLevel(if_open ? 1 : 0);
    }

    public synchronized static void verbose(String tag, String log) {
        log(Level.VERBOSE, tag, log);
    }

    public synchronized static void warn(String tag, String log) {
        log(Level.WARN, tag, log);
    }
}
