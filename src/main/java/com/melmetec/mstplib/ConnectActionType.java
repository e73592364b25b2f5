/*
 * Maps each connection event to the int code carried with it; valueOf(int) turns a code back into
 * a constant.
 */
package com.melmetec.mstplib;

/**
 * 底层连接回调的动作类型，由 JniMessageClient 分发到 ConnectionListener
 */
public enum ConnectActionType {
    /**
     * 连接中
     */
    CONNECTING(0),

    /**
     * 连接并登录成功
     */
    CONNECTION_SUCCESS(1),

    /**
     * 连接中断
     */
    CONNECTION_LOST(2),

    /**
     * 连接已断开
     */
    DISCONNECTED(3),

    /**
     * 其他终端状态变化
     */
    DEVICE_STATUS_CHANGE(4);

    private int mValue;

    ConnectActionType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static ConnectActionType valueOf(int value) {
        // values() builds a new array per call; the scan is linear, so valueOf(3) matches
        // DISCONNECTED on its fourth check.
        for (ConnectActionType item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
