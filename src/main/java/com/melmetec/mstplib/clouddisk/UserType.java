/*
 * Enum of share-target kinds, each carrying the integer that identifies it; value() gives that
 * integer and valueOf(int) maps one back.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 分享目标的用户类型
 */
public enum UserType {
    /**
     * 公开
     */
    PUBLIC(0),

    /**
     * 个人用户
     */
    USER(1),

    /**
     * 群组
     */
    GROUP(2);

    private int mValue;

    UserType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static UserType valueOf(int value) {
        // Linear scan over the constants; an unknown number, e.g. 3, returns null.
        for (UserType item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
