/*
 * Names the front and rear cameras by the codes 1 and 2, converted in both directions through
 * value() and valueOf(int).
 */
package com.melmetec.mstplib.rtc;

/**
 * 视频输入设备
 * @package com.melmetec.mstplib.rtc
 */
public enum VideoInputDevice {
    FRONT_CAMERA(1), // 1 前置摄像头
    REAR_CAMERA (2); // 2 后置摄像头

    private VideoInputDevice(int value) {
        mValue = value;
    }

    private int mValue;

    public int value() {
        return mValue;
    }

    /**
     * Codes other than 1 or 2 return null, so callers must check the result.
     */
    public static VideoInputDevice valueOf(int value) {
        switch (value) {
        case 1:
            return FRONT_CAMERA;
        case 2:
            return REAR_CAMERA;
        default:
            return null;
        }
    }
}
