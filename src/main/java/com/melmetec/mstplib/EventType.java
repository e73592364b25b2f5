/*
 * Names the event kinds NEW_MSG_ARRIVE (1) and TOKEN_EXPIRED (8) and converts between these
 * constants and their int codes.
 */
package com.melmetec.mstplib;

public enum EventType {

    /**
     * mstp有新消息到达
     */
    NEW_MSG_ARRIVE(1),

    /**
     * token过期，提示用户重新鉴权认证
     */
    TOKEN_EXPIRED(8),
    ;

    private int mValue;

    private EventType(int value) {
        mValue = value;
    }

    /**
     * Overloads the name-based valueOf; any code other than 1 or 8 returns null.
     */
    public static EventType valueOf(int value) {
        switch (value) {
            case 1: {
                return NEW_MSG_ARRIVE;
            }

            case 8: {
                return TOKEN_EXPIRED;
            }

            default: {
                return null;
            }
        }
    }

    /**
     * Switches on the constant instead of reading mValue, so TOKEN_EXPIRED gives -1 here but 8
     * from value().
     */
    public int intValue(){
        switch (this) {
            case NEW_MSG_ARRIVE:
                return 1;

            default:
                return -1;

        }
    }

    public int value() {
        return mValue;
    }
}
