/*
 * Two notification kinds with integer codes 0 and 1, converted both ways by value() and
 * valueOf(int).
 */
package com.melmetec.mstplib.message;

/**
 * 公告类型
 */
public enum NotificationType {
    /**
     * 点对点公告
     */
    TYPE_P2P(0),

    /**
     * 群公告
     */
    TYPE_GROUP(1);

    private int mValue;

    NotificationType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static NotificationType valueOf(int value) {
        // Any other code, such as 2, returns null.
        for (NotificationType item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
