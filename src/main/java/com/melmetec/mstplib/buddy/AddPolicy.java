/*
 * Lists the friend-add verification policies, each tied to a fixed protocol int. value() returns
 * that int, and valueOf(int) scans the constants for it; for example, 2 gives VERIFY_ANSWER, and
 * an unknown int such as 5 gives null.
 */
package com.melmetec.mstplib.buddy;

/**
 * 加好友验证策略
 */
public enum AddPolicy {
    /**
     * 允许任何人添加
     */
    ALLOW_ALL(0),

    /**
     * 需要确认
     */
    COFIRM(1),

    /**
     * 回答问题
     */
    VERIFY_ANSWER(2),

    /**
     * 回答问题并确认
     */
    VERIFY_ANSWER_AND_COFIRM(3),

    /**
     * 拒绝任何人添加
     */
    DENY_ALL(4);

    private int mValue;

    AddPolicy(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static AddPolicy valueOf(int value) {
        for (AddPolicy item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
