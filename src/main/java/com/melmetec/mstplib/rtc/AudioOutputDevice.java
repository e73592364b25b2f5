/*
 * Names the two audio outputs with integer codes 1 and 2, converted in both directions through
 * value() and valueOf(int).
 */
package com.melmetec.mstplib.rtc;

/**
 * 音频输出设备
 * @package com.melmetec.mstplib.rtc
 */
public enum AudioOutputDevice {
    SPEAKERPHONE(1), // 1 扬声器
    HANDRSET    (2); // 2 听筒

    private AudioOutputDevice(int value) {
        mValue = value;
    }

    private int mValue;

    public int value() {
        return mValue;
    }

    /**
     * Codes other than 1 or 2 return null, so callers must check the result.
     */
    public static AudioOutputDevice valueOf(int value) {
        switch (value) {
        case 1:
            return SPEAKERPHONE;
        case 2:
            return HANDRSET;
        default:
            return null;
        }
    }
}
