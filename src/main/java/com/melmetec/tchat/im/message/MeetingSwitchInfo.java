/*
 * Holds a meeting switch notice as two integers, the parameter type and its switch value, with
 * plain accessors.
 */
package com.melmetec.tchat.im.message;

/**
 * 获取会议变更信开关通知
 * 
 */
public class MeetingSwitchInfo {
    /**
     * 参数类型
     */
    private int paramType;
    /**
     * 开关参数值
     */
    private int paramValue;

    public int getParamType() {
        return paramType;
    }

    /**
     * This accessor pair is spelled with a lower-case "value" (getParamvalue, setParamvalue),
     * unlike getParamType, so callers must use that spelling.
     */
    public int getParamvalue() {
        return paramValue;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public void setParamvalue(int paramvalue) {
        this.paramValue = paramvalue;
    }

    @Override
    public String toString() {
        return "MeetingSwitchInfo{" +
                "paramValue=" + paramValue +
                ", paramType=" + paramType +
                '}';
    }
}
