/*
 * Vote question kinds with codes 0 to 2; valueOf(int) turns a received code back into the
 * constant.
 */
package com.melmetec.mstplib.vote;

/**
 * 投票问题类型
 */
public enum QuestionType {
    /**
     * 单选
     */
    SINGLE(0),

    /**
     * 多选
     */
    MULTIPLE(1),

    /**
     * 问答
     */
    TEXT(2);

    private int mValue;

    QuestionType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static QuestionType valueOf(int value) {
        // Scans in order; e.g. 1 gives MULTIPLE and 3 gives null.
        for (QuestionType item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
