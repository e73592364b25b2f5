/*
 * Message status command codes, READ 1 and REVOKE 2, with value() and a reverse lookup
 * valueOf(int).
 */
package com.melmetec.mstplib.message;

/**
 * 消息状态指令码（MSTPCMD 消息体的 cmdCode）
 */
public enum MessageStatus {
    /**
     * 已读
     */
    READ(1),

    /**
     * 已撤回
     */
    REVOKE(2);

    private int mValue;

    MessageStatus(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static MessageStatus valueOf(int value) {
        // Codes start at 1, so 0 finds no constant and returns null.
        for (MessageStatus item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
