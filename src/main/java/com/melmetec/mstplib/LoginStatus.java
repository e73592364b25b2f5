/*
 * Pairs each login phase with an int code and resolves codes back with a linear valueOf(int).
 */
package com.melmetec.mstplib;

/**
 * MstpClient 实例的登录状态
 */
public enum LoginStatus {
    /**
     * 已创建，未登录
     */
    CREATED(0),

    /**
     * 登录中
     */
    LOGINING(1),

    /**
     * 已登录
     */
    LOGINED(2),

    /**
     * 注销中
     */
    LOGOUTING(3),

    /**
     * 已注销
     */
    LOGOUTED(4);

    private int mValue;

    LoginStatus(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static LoginStatus valueOf(int value) {
        // For example, valueOf(2) returns LOGINED; a negative code or any code above 4 yields
        // null.
        for (LoginStatus item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
