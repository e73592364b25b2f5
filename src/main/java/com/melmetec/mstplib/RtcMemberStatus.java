/*
 * Pairs each member media state with an int code; value() gives the code, and valueOf(int) maps 0
 * to AUDIO, 1 to VIDEO and every other int to null.
 */
package com.melmetec.mstplib;

/**
 * 会议成员的音视频状态
 */
public enum RtcMemberStatus {
    /**
     * 仅音频
     */
    AUDIO(0),

    /**
     * 音视频
     */
    VIDEO(1);

    private int mValue;

    RtcMemberStatus(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static RtcMemberStatus valueOf(int value) {
        for (RtcMemberStatus item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
