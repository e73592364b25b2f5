/*
 * Call member states with codes 0 to 3; value() gives the code and valueOf(int) maps it back.
 */
package com.melmetec.mstplib.rtc;

/**
 * 通话成员状态
 */
public enum UserStatusType {
    /**
     * 呼叫中
     */
    CALLING(0),

    /**
     * 已接听
     */
    ACCEPTED(1),

    /**
     * 已拒绝
     */
    REJECTED(2),

    /**
     * 已挂断
     */
    HANGUP(3);

    private int mValue;

    UserStatusType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static UserStatusType valueOf(int value) {
        // Scans in declared order; e.g. 3 gives HANGUP and 4 gives null.
        for (UserStatusType item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
