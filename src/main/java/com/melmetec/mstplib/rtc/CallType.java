/*
 * Distinguishes one-to-one calls from multi-party calls by the codes 1 and 2.
 */
package com.melmetec.mstplib.rtc;

/**
 * 呼叫类型
 * @package com.melmetec.mstplib.rtc
 */
public enum CallType {

    P2P_CALL(1), MULTIPART_CALL(2);

    private CallType(int value) {
        mValue = value;
    }

    private int mValue;

    public int value() {
        return mValue;
    }

    /**
     * Unknown codes return null rather than a default constant.
     */
    public static CallType valueOf(int value) {
        switch (value) {
        case 1:
            return P2P_CALL;
        case 2:
            return MULTIPART_CALL;
        default:
            return null;
        }
    }
}
