/*
 * Topic reply targets, 0 for the topic and 1 for a comment, with value() and a reverse lookup
 * valueOf(int).
 */
package com.melmetec.mstplib.topic;

/**
 * 话题回复类型
 */
public enum ReplyType {
    /**
     * 回复话题
     */
    REPLY_TOPIC(0),

    /**
     * 回复评论
     */
    REPLY_NODE(1);

    private int mValue;

    ReplyType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static ReplyType valueOf(int value) {
        // An unknown code returns null.
        for (ReplyType item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
