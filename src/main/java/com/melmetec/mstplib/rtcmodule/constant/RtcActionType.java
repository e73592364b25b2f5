/*
 * Enumerates the kinds of action recorded in a session record, each tied to a fixed integer code,
 * and converts between constants and codes in both directions. The codes run from 0 to 20 in
 * declaration order, so each constant's code equals its position. valueOf(int) repeats that table
 * by hand, so adding or reordering a constant means updating both the constructor argument and the
 * switch.
 */
package com.melmetec.mstplib.rtcmodule.constant;

/**
 * 会话记录中的操作类型
 */
public enum RtcActionType {
    RTC_INCOMING(0),                // 对呼, 点击'呼入'后
    RTC_USER_INVITED(1),            // 多呼, 点击'呼出'后
    RTC_ACCEPTED(2),                // 主叫方, 呼出时A接听
    RTC_USER_ACCEPT_INVITE(3),      // 其它被叫方, B接受邀请后
    RTC_REJECTED(4),                // 主叫方, 呼出时B拒绝
    RTC_USER_REJECTED_INVITE(5),    // 其它被叫方, C拒绝B邀请后
    RTC_USER_JOIN(6),               // 呼出双方, B加入时
    RTC_USER_HANGUP(7),             // 呼出双方, B挂断时
    RTC_KICKED(8),                  // 会话中的被踢者, 自己被踢时
    RTC_USER_KICKED(9),             // 会话中的非被踢者, X被踢时
    RTC_SPEAK_ENABLE(10),           // 会话中的被解禁者, 自己被解禁时
    RTC_USER_SPEAK_ENABLE(11),      // 会话中的非被解禁者, X被解禁时
    RTC_CALL_FINISHED(12),          // 会话中的所有人, 会话结束时
    RTC_STATUS_CHANGED(13),         // 状态切换后
    RTC_OTHER_DEVICE_REJECT(14),    // 设备B在设备A响应时拒绝
    RTC_OTHER_DEVICE_ACCEPT(15),    // 设备B在设备A响应时接受
    RTC_INCOME_REJECTED(16),        // 主叫方, 对方忙时主叫收到的指示消息
    RTC_CALLINGOUT(17),             // 主叫状态转移时记录
    RTC_CALLEDOUT(18),              // 被叫状态转移时记录
    RTC_USERSINCALL(19),            // 已在会话中的人
    RTC_DETAILRECORD(20),           //多人会话下，每个人的状态变更
    ;

    /**
     * Integer code for this action, set once by the constructor and never changed afterwards.
     */
    private int mValue;

    RtcActionType(int value) {
        mValue = value;
    }

    /**
     * Returns the code given at declaration, e.g. 7 for RTC_USER_HANGUP.
     */
    int value() {
        return mValue;
    }

    /**
     * Maps a code back to its constant through an explicit switch rather than by position. Any
     * code outside 0 to 20, such as 21 or -1, falls through to null, so callers must handle a null
     * result.
     */
    RtcActionType valueOf(int count) {
        switch (count) {
            case 0:
                return RTC_INCOMING;
            case 1:
                return RTC_USER_INVITED;
            case 2:
                return RTC_ACCEPTED;
            case 3:
                return RTC_USER_ACCEPT_INVITE;
            case 4:
                return RTC_REJECTED;
            case 5:
                return RTC_USER_REJECTED_INVITE;
            case 6:
                return RTC_USER_JOIN;
            case 7:
                return RTC_USER_HANGUP;
            case 8:
                return RTC_KICKED;
            case 9:
                return RTC_USER_KICKED;
            case 10:
                return RTC_SPEAK_ENABLE;
            case 11:
                return RTC_USER_SPEAK_ENABLE;
            case 12:
                return RTC_CALL_FINISHED;
            case 13:
                return RTC_STATUS_CHANGED;
            case 14:
                return RTC_OTHER_DEVICE_REJECT;
            case 15:
                return RTC_OTHER_DEVICE_ACCEPT;
            case 16:
                return RTC_INCOME_REJECTED;
            case 17:
                return RTC_CALLINGOUT;
            case 18:
                return RTC_CALLEDOUT;
            case 19:
                return RTC_USERSINCALL;
            case 20:
                return RTC_DETAILRECORD;
        }
        return null;
    }
}
