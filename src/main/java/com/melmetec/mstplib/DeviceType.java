/*
 * Pairs each terminal type with its int code, exposed through value(), and looks codes up again
 * with valueOf(int), which overloads the enum's name-based valueOf(String).
 */
package com.melmetec.mstplib;

/**
 * 终端设备类型，数值与服务器协议一致（终端/手机/Pad/笔记本/台式机等）
 */
public enum DeviceType {
    /**
     * PC 客户端
     */
    DEVICE_TYPE_0(0),

    /**
     * 手机（Android 默认）
     */
    DEVICE_TYPE_1(1),

    /**
     * Pad
     */
    DEVICE_TYPE_2(2),

    /**
     * 笔记本
     */
    DEVICE_TYPE_3(3),

    /**
     * 台式机
     */
    DEVICE_TYPE_4(4),

    /**
     * 未登录的文件传输终端
     */
    DEVICE_TYPE_5(5);

    private int mValue;

    DeviceType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static DeviceType valueOf(int value) {
        // Linear scan: valueOf(5) matches the last constant, while valueOf(6) falls through to
        // null.
        for (DeviceType item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
