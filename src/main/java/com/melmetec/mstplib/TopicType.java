/*
 * Enumerates topic kinds with the integer codes sent to the server.
 */
package com.melmetec.mstplib;

/**
 * 话题类型
 */
public enum TopicType {
    /**
     * 话题
     */
    TOPIC(0),

    /**
     * 投票
     */
    VOTE(1),
    ;

    TopicType(int value) {
        this.mValue = value;
    }

    /**
     * 返回枚举值
     */
    public int value() {
        return mValue;
    }

    /**
     * 根据值返回枚举
     *
     * @param value 枚举值
     */
    public static TopicType valueOf(int value) {
        // Maps 0 to TOPIC and 1 to VOTE; any other value returns null.
        switch (value) {
            case 0:
                return TOPIC;
            case 1:
                return VOTE;
            default:
                return null;
        }
    }

    private int mValue;
}
