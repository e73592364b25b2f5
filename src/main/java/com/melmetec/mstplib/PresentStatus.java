/*
 * Pairs each presence state with an int code; value() gives the code, and valueOf(int) maps 0 to
 * ONLINE, 1 to AWAY and every other int to null.
 */
package com.melmetec.mstplib;

/**
 * 终端在线展示状态
 */
public enum PresentStatus {
    /**
     * 在线
     */
    ONLINE(0),

    /**
     * 离开
     */
    AWAY(1);

    private int mValue;

    PresentStatus(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static PresentStatus valueOf(int value) {
        for (PresentStatus item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
