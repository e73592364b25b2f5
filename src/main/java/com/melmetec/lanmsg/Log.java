/*
 * Logging shared by Java and native code, filtered by one level threshold. Java messages go
 * through the synchronized level methods into log, which checks the threshold, prefixes the tag
 * and the caller's method and line, then hands the text to the registered LogCallback. Native log
 * lines reach nativeJniLogCallback and are filtered and delivered the same way. setLevel,
 * setLogCallback and setSwitchStdOutLog update the Java field first and then mirror it into the
 * native library.
 */
package com.melmetec.lanmsg;

public class Log
{
    public static enum Level
    {
        VERBOSE(0), DEBUG(1), INFO(2), WARN(3), ERROR(4), FATAL(5), NONE(6);
        
        private int mValue;
        
        private Level(int value)
        {
            this.mValue = value;
        }
        
        /**
         * Maps an int back to a level. Any value outside 0..6 becomes NONE; for example, 9 gives
         * NONE.
         */
        public static Level valueOf(int value)
        {
            switch (value)
            {
                case 0:
                    return VERBOSE;
                case 1:
                    return DEBUG;
                case 2:
                    return INFO;
                case 3:
                    return WARN;
                case 4:
                    return ERROR;
                case 5:
                    return FATAL;
                case 6:
                    return NONE;
                default:
                    return NONE;
            }
        }
        
        public int getValue()
        {
            return mValue;
        }
    }
    
    public interface LogCallback
    {
        public void log(Level level, String str);
    }
    
    static
    {
        
        NativeLoad.load();
        nativeFindClass();
    }
    
    public static synchronized void debug(String tag, String str)
    {
        log(Level.DEBUG, tag, str);
    }
    
    public static synchronized void error(String tag, String str)
    {
        log(Level.ERROR, tag, str);
    }
    
    public static synchronized void fatal(String tag, String str)
    {
        log(Level.FATAL, tag, str);
    }
    
    public static Level getLevel()
    {
        return LEVEL;
    }
    
    public static synchronized LogCallback getLogCallback()
    {
        return LOG_CALLBACK;
    }
    
    public static synchronized void info(String tag, String str)
    {
        log(Level.INFO, tag, str);
    }
    
    public static boolean isSwitchStdOutLog()
    {
        return SWITCH_STD_OUT_LOG;
    }
    
    /**
     * Messages whose level value is below the threshold are dropped. With the default DEBUG
     * threshold (1), VERBOSE (0) is dropped.
     */
    private synchronized static void log(Level Level, String tag, String str)
    {
        if (Level.getValue() < LEVEL.getValue())
        {
            return;
        }
        
        // Stack frame 4 supplies the method name and line number for the message. This depth
        // assumes the call came in through one of the level wrappers such as debug.
        String functionName = Thread.currentThread().getStackTrace()[4].getMethodName();
        
        int line = Thread.currentThread().getStackTrace()[4].getLineNumber();
        
        STR_BUFFER.setLength(0);
        STR_BUFFER.append("[");
        STR_BUFFER.append(tag);
        STR_BUFFER.append("]");
        STR_BUFFER.append(functionName);
        STR_BUFFER.append(":");
        STR_BUFFER.append(line);
        STR_BUFFER.append(" ");
        STR_BUFFER.append(str);
        
        // Java messages are delivered only through the callback; with none set they are built and
        // then discarded.
        if (LOG_CALLBACK != null)
        {
            LOG_CALLBACK.log(Level, STR_BUFFER.toString());
        }
        
    }
    
    private static native void nativeFindClass();
    
    /**
     * Native lines go through the same threshold. A level value above 6 passes the threshold but
     * is reported as NONE by valueOf.
     */
    private synchronized static void nativeJniLogCallback(int levelValue, String str)
    {
        if (levelValue < LEVEL.getValue())
        {
            return;
        }
        
        if (LOG_CALLBACK != null)
        {
            LOG_CALLBACK.log(Level.valueOf(levelValue), str);
        }
    }
    
    private static native void nativeSetLogCallback();
    
    private static native void nativeSetLogLevel(int Level);
    
    private static native void nativeSetSwitchStdOutLog(int bIsEnable);
    
    /**
     * null and NONE are ignored, so this method cannot switch logging off entirely. The Java
     * threshold is updated before the native one.
     */
    public static void setLevel(Level Level)
    {
        if (Level == null || Level == Log.Level.NONE)
        {
            return;
        }
        
        LEVEL = Level;
        
        nativeSetLogLevel(Level.getValue());
    }
    
    /**
     * The callback is stored before the native side is told to use it, so native log lines sent
     * right after registration find it set.
     */
    public synchronized static void setLogCallback(LogCallback lc)
    {
        LOG_CALLBACK = lc;
        
        nativeSetLogCallback();
    }
    
    /**
     * The native side receives the flag as 1 or 0.
     */
    public static void setSwitchStdOutLog(boolean bIsEnable)
    {
        SWITCH_STD_OUT_LOG = bIsEnable;
        
        nativeSetSwitchStdOutLog(bIsEnable == true ? 1 : 0);
    }
    
    public synchronized static void verbose(String tag, String str)
    {
        log(Level.VERBOSE, tag, str);
    }
    
    public synchronized static void warn(String tag, String str)
    {
        log(Level.WARN, tag, str);
    }
    
    private static LogCallback LOG_CALLBACK;
    
    private static StringBuilder STR_BUFFER = new StringBuilder();
    
    /**
     * The default threshold DEBUG filters out the verbose callback traces of Client and Server
     * until setLevel(Level.VERBOSE) is called.
     */
    private static Level LEVEL = Level.DEBUG;
    
    private static boolean SWITCH_STD_OUT_LOG = false;
}
