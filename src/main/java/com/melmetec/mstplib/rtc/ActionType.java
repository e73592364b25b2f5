/*
 * Enumerates call actions with fixed integer codes, converted in both directions through value()
 * and valueOf(int).
 */
package com.melmetec.mstplib.rtc;

/**
 * 操作类型
 * @package com.melmetec.mstplib.rtc
 */
public enum ActionType {
    None   (0),    // 0 None
    Join   (1),    // 1 加入呼叫
    Hangup (2),    // 2 挂断
    Invite (3),    // 3 邀请
    Refuse (4),    // 4 拒绝
    Accpet (5),    // 5 接受
    Kickout(6);    // 6 踢出呼叫

    private ActionType(int value) {
        mValue = value;
    }

    private int mValue;

    public int value() {
        return mValue;
    }

    /**
     * Any code outside 1 to 6, including 0, maps to None, so an unknown code never yields null.
     */
    public static ActionType valueOf(int value) {
        switch (value) {
        case 1:
            return Join;
        case 2:
            return Hangup;
        case 3:
            return Invite;
        case 4:
            return Refuse;
        case 5:
            return Accpet;
        case 6:
            return Kickout;
        default:
            return None;
        }
    }
}
