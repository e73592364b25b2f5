/*
 * Join-approval modes for a group, each paired with an integer; valueOf(int) scans the constants
 * to turn a received integer back into a mode.
 */
package com.melmetec.mstplib.group;

/**
 * 入群审核方式
 */
public enum AuthMode {
    /**
     * 无需审核
     */
    OPEN(0),

    /**
     * 需要审核
     */
    AUTH(1),

    /**
     * 禁止加入
     */
    CLOSED(2);

    private int mValue;

    AuthMode(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static AuthMode valueOf(int value) {
        // No match, e.g. -1, falls through to null.
        for (AuthMode item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
