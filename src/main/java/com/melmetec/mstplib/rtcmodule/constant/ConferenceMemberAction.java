/*
 * Maps a conference member's last action to a fixed int code and back. value() returns the code
 * passed to the constructor, which here happens to equal the ordinal for 0 to 6 but not for the
 * unknown constant (65535). valueOf(int) reverses the mapping with a switch, and getItems lists
 * every constant except the unknown one.
 */
package com.melmetec.mstplib.rtcmodule.constant;

/**
 * 会议成员的最后一次操作
 */
public enum ConferenceMemberAction {
    CONF_MEMBER_ACTION_NONE(0), 
    CONF_MEMBER_ACTION_JOIN(1), 
    CONF_MEMBER_ACTION_HANGUP(2), 
    CONF_MEMBER_ACTION_INVITE(3), 
    CONF_MEMBER_ACTION_REFUSE(4), 
    CONF_MEMBER_ACTION_ACCEPT(5), 
    CONF_MEMBER_ACTION_KICKOUT(6), 
    CONF_MEMBER_ACTION_UNKOWN(65535),
    ;

    /**
     * Set once in the constructor and never reassigned.
     */
    private int mValue;

    private ConferenceMemberAction(int memberAction) {
        mValue = memberAction;
    }

    /**
     * 获取当前枚举值的映射数值
     * 
     * @return 枚举值的映射数值
     */
    public int value() {
        return mValue;
    }

    /**
     * 获取指定数值的枚举值
     * 
     * @param iValue 待查找类型的数值
     * @return 从枚举值列表中获取指定数值的枚举值；如果不存在相应的数值，则返回本枚举的{@link #CONF_MEMBER_ACTION_UNKOWN}
     *         缺省值。
     */
    public static ConferenceMemberAction valueOf(int iValue) {
        // This method overloads the generated valueOf(String), which looks a constant up by its
        // name; this one looks it up by code. For example, 6 gives CONF_MEMBER_ACTION_KICKOUT,
        // while 7 or -1 gives CONF_MEMBER_ACTION_UNKOWN.
        ConferenceMemberAction imState;
        switch (iValue) {
        case 0:
            imState = CONF_MEMBER_ACTION_NONE;
            break;
        case 1:
            imState = CONF_MEMBER_ACTION_JOIN;
            break;
		case 2:
            imState = CONF_MEMBER_ACTION_HANGUP;
            break;
		case 3:
            imState = CONF_MEMBER_ACTION_INVITE;
            break;
		case 4:
            imState = CONF_MEMBER_ACTION_REFUSE;
            break;
		case 5:
            imState = CONF_MEMBER_ACTION_ACCEPT;
            break;
		case 6:
            imState = CONF_MEMBER_ACTION_KICKOUT;
            break;
        // Catches every unlisted int, including UNKOWN's own 65535. A new constant therefore needs
        // its own case above, or it decodes as unknown.
        default:
            imState = CONF_MEMBER_ACTION_UNKOWN;
            break;
        }
        return imState;
    }
    
    /**
     * 获取在UI客户端显示的会议成员最后一次操作类型列表，必须是定义时的顺序一致
     * 
     * @return 会议成员最后一次操作类型列表
     */
    public static ConferenceMemberAction[] getItems() {
        // Builds a new array on each call, so a caller may change it without touching other
        // callers; CONF_MEMBER_ACTION_UNKOWN is left out.
        return new ConferenceMemberAction[] {
                   CONF_MEMBER_ACTION_NONE,
                   CONF_MEMBER_ACTION_JOIN,
                   CONF_MEMBER_ACTION_HANGUP,
                   CONF_MEMBER_ACTION_INVITE,
                   CONF_MEMBER_ACTION_REFUSE,
                   CONF_MEMBER_ACTION_ACCEPT,
                   CONF_MEMBER_ACTION_KICKOUT,
               };
    }
    
}
