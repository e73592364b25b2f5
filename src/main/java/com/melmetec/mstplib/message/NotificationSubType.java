/*
 * Notification audiences as integer codes 0 to 2; value() gives the code and valueOf(int) turns a
 * code back into the constant.
 */
package com.melmetec.mstplib.message;

/**
 * 公告子类型
 */
public enum NotificationSubType {
    /**
     * 发给单个用户
     */
    SUBTYPE_P2P(0),

    /**
     * 发给全体群成员
     */
    SUBTYPE_P2GROUP(1),

    /**
     * 发给部分群成员
     */
    SUBTYPE_P2GROUPM(2);

    private int mValue;

    NotificationSubType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static NotificationSubType valueOf(int value) {
        // Linear scan over values(); for example 2 yields SUBTYPE_P2GROUPM and 5 yields null.
        for (NotificationSubType item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
