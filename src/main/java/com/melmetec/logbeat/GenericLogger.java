/*
 * Wraps one native logger whose handle, returned by nativeCreateBaseGenericLogger in the
 * constructor, is kept in sdkLogPtr and passed to every later native call. The level-named methods
 * check the handle and message, then call log(). log() checks the level range, finds the caller's
 * file, method and line on the stack and hands everything to nativeLog. A zero handle turns every
 * method except setLogFormat into a logged no-op.
 */
package com.melmetec.logbeat;

import android.util.Log;

/*
 ******************************************************************************************
 * logbeat 日志上报类
 *
 ******************************************************************************************
 */
public class GenericLogger {
    private static String TAG = "JAVA SDKLogger";
    /**
     * Levels run from 0 to 6; log and setLogLevel accept only values between LEVEL_TRACE and
     * LEVEL_OFF, read from these fields at call time.
     */
    public static int LEVEL_TRACE = 0;
    public static int LEVEL_DEBUG = 1;
    public static int LEVEL_INFO = 2;
    public static int LEVEL_WARNING = 3;
    public static int LEVEL_ERROR = 4;
    public static int LEVEL_FATAL = 5;
    public static int LEVEL_OFF = 6;

    private long sdkLogPtr = 0;
    private String mLoggerName;

    /**
     * rollingType.intValue() turns the enum into 0 or 1 for native; a null rollingType throws
     * NullPointerException before any native logger is created.
     */
    public GenericLogger(String loggerName, String path, boolean mkdirPath,
                         GenericLoggerRollingType rollingType, int rollingSize, int rollingCount) {
        mLoggerName = loggerName;
        sdkLogPtr = nativeCreateBaseGenericLogger(mLoggerName,path,
                                    mkdirPath, rollingType.intValue(),rollingSize, rollingCount);

    }

    /**
     * Shared guard: false when no native handle exists or the message is null, with an Android log
     * line in either case.
     */
    private boolean checkValid(String log){
        if (sdkLogPtr == 0) {
            Log.i(TAG, "log sdkLogPtr is null!");
            return false;
        }
        if (log == null) {
            Log.i(TAG, "log message is null!");
            return false;
        }
        return true;
    }

    /**
     * log() repeats this check; going through debug adds one more GenericLogger frame, which the
     * caller search in log() steps over.
     */
    public void debug(String log) {
        if(!checkValid(log)){
            return;
        }
        log(LEVEL_DEBUG, log);
    }

    public void error(String log) {
        if(!checkValid(log)){
            return;
        }
        log(LEVEL_ERROR, log);
    }

    public void fatal(String log) {
        if(!checkValid(log)){
            return;
        }

        log(LEVEL_FATAL, log);
    }

    public void flush() {
        if (sdkLogPtr == 0) {
            Log.i(TAG, "flush sdkLogPtr is null!");
            return;
        }
        nativeFlush(sdkLogPtr);
    }

    public void info(String log) {
        if(!checkValid(log)){
            return;
        }
        log(LEVEL_INFO, log);
    }

    public void log(int level, String log) {
        if(!checkValid(log)){
            return;
        }

        // 判断日志级别
        if (!((LEVEL_TRACE <= level) && (level <= LEVEL_OFF))) {
            Log.i(TAG, "log level set error!");
            return;
        }
        // The caller's location is the frame just after the last GenericLogger frame in the first
        // run of such frames. The convenience methods call log() themselves, so the search skips
        // past every frame of this class before recording the caller.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int index = -1;

        // Example: for a stack of getStackTrace internals, log, info, then MainActivity.onCreate,
        // index ends on the info frame and the loop stops at onCreate, which becomes the reported
        // location.
        for (int i = 0; i < stack.length; i++){
            String cl = stack[i].getClassName();
            if(cl.equals(GenericLogger.class.getName())){
                index = i;
            } else if (index != -1) {
                break;
            }
        }
        String file = "";
        String func = "";
        long line = 0;
        if(index != -1){
            StackTraceElement ste = stack[index + 1];
            // getLineNumber returns a negative number when the line is unknown, and that value is
            // passed on unchanged.
            line = ste.getLineNumber();
            file = ste.getFileName();
            func = ste.getMethodName();
        }
        //如果file或者func为空，赋值为""
        {
            // getFileName and getMethodName can return null, so both are replaced with empty
            // strings before the native call.
            if (file == null) {
                file = "";
            }

            if (func == null) {
                func = "";
            }
        }
        nativeLog(sdkLogPtr, level, log, file, func, line);
    }

    public void setLogFormat(String format) {
        if (format == null) {
            Log.i(TAG, "log format is null!");
            return;
        }

        // Unlike the other methods, this one does not check sdkLogPtr and forwards the format even
        // when the handle is 0.
        nativeSetLogFormat(sdkLogPtr, format);
    }

    public void setLogLevel(int level) {
        if (sdkLogPtr == 0) {
            Log.i(TAG, "setLogLevel sdkLogPtr is null!");
            return;
        }

        // 判断日志级别是否合法
        if (!((LEVEL_TRACE <= level) && (level <= LEVEL_OFF))) {
            Log.i(TAG, "setLogLevel log level set error!");
            return;
        }
        nativeSetLogLevel(sdkLogPtr, level);
    }

    public void trace(String log) {
        if(!checkValid(log)){
            return;
        }
        log(LEVEL_TRACE, log);
    }


    public void warn(String log) {
        if(!checkValid(log)){
            return;
        }
        log(LEVEL_WARNING, log);
    }

    private native long nativeCreateBaseGenericLogger(String binaryName, String path, boolean mkdirPath,
                                                      int rollingType, int rollingSize, int rollingCount);

    private native void nativeInit(long loggerName, String path, boolean mkdirPath);
    private native void nativeSetLogLevel(long level, int value);
    private native void nativeSetLogFormat(long level, String value);
    private native void nativeFatal(long level, String value, String filename, String function, long line);
    private native void nativeError(long level, String value, String filename, String function, long line);
    private native void nativeWarn(long level, String value, String filename, String function, long line);
    private native void nativeInfo(long level, String value, String filename, String function, long line);
    private native void nativeDebug(long level, String value, String filename, String function, long line);
    private native void nativeTrace(long level, String value, String filename, String function, long line);
    private native void nativeFlush(long loggerName);
    private native void nativeLog(long loggerName, int level, String value, String filename, String function, long line);
}
