/*
 * Two group invite policies, each tied to an integer that value() returns and valueOf(int) looks
 * up.
 */
package com.melmetec.mstplib.group;

/**
 * 群邀请方式
 */
public enum InviteMode {
    /**
     * 成员可邀请
     */
    ALLOW(0),

    /**
     * 仅群主可邀请
     */
    OWNER_ONLY(1);

    private int mValue;

    InviteMode(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static InviteMode valueOf(int value) {
        // Any number other than 0 or 1 ends with null.
        for (InviteMode item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
