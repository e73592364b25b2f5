package com.melmetec.tchat.mpaaslog.message;

/**
 * One log entry with where it comes from: tag, error number, class and method, and the message.
 */
public class LogInfor {
    private String tag;
    private String errorNumber;
    private String className;
    private String methodName;
    private String msgInfo;

    /**
     * These are five Strings in a row, so swapped arguments still compile. Keep the order: tag,
     * errorNumber, className, methodName, msgInfo. The fields never change after construction.
     */
    public LogInfor(String tag, String errorNumber, String className, String methodName, String msgInfo) {
        this.tag = tag;
        this.errorNumber = errorNumber;
        this.className = className;
        this.methodName = methodName;
        this.msgInfo = msgInfo;
    }

    public String getTag() {
        return tag;
    }

    public String getErrorNumber() {
        return errorNumber;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMsgInfo() {
        return msgInfo;
    }
}
