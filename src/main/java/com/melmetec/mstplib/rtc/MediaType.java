/*
 * Call media kinds, audio 0 and video 1, with value() and a reverse lookup valueOf(int).
 */
package com.melmetec.mstplib.rtc;

/**
 * 通话媒体类型
 */
public enum MediaType {
    /**
     * 语音
     */
    AUDIO(0),

    /**
     * 视频
     */
    VIDEO(1);

    private int mValue;

    MediaType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static MediaType valueOf(int value) {
        // Codes other than 0 and 1 return null.
        for (MediaType item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
