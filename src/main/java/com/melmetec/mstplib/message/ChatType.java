/*
 * Conversation kinds with integer codes 0 to 2; valueOf(int) converts a received code back to the
 * constant.
 */
package com.melmetec.mstplib.message;

/**
 * 会话类型
 */
public enum ChatType {
    /**
     * 单聊
     */
    P2P(0),

    /**
     * 群聊
     */
    GROUP(1),

    /**
     * 订阅推送
     */
    PUBSUB(2);

    private int mValue;

    ChatType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static ChatType valueOf(int value) {
        // This overload takes an int, unlike the enum's implicit valueOf(String); an unmatched
        // code returns null.
        for (ChatType item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
