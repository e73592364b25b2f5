/*
 * Converts member status to int codes 1 to 4 and back, with 65535 for unknown. Because the codes
 * start at 1, each value() is one more than the ordinal, and 0 decodes as unknown.
 */
package com.melmetec.mstplib.rtcmodule.constant;

/**
 * 会议成员状态
 */
public enum ConferenceMemberStatus {
    CONF_MEMBER_STATUS_IDEL(1), 
    CONF_MEMBER_STATUS_INVITED(2), 
    CONF_MEMBER_STATUS_MEETING(3), 
    CONF_MEMBER_STATUS_KICKED(4),
    CONF_MEMBER_STATUS_UNKOWN(65535),
    ;

    private int mValue;

    private ConferenceMemberStatus(int memberStatus) {
        mValue = memberStatus;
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
     * @return 从枚举值列表中获取指定数值的枚举值；如果不存在相应的数值，则返回本枚举的{@link #CONF_MEMBER_STATUS_UNKOWN}
     *         缺省值。
     */
    public static ConferenceMemberStatus valueOf(int iValue) {
        // Reverse lookup by code: for example, 3 gives CONF_MEMBER_STATUS_MEETING, while 0, 5 and
        // 65535 give CONF_MEMBER_STATUS_UNKOWN.
        ConferenceMemberStatus imState;
        switch (iValue) {
        case 1:
            imState = CONF_MEMBER_STATUS_IDEL;
            break;
        case 2:
            imState = CONF_MEMBER_STATUS_INVITED;
            break;
		case 3:
            imState = CONF_MEMBER_STATUS_MEETING;
            break;
		case 4:
            imState = CONF_MEMBER_STATUS_KICKED;
            break;
        // Any int without a case ends here, so adding a constant also needs a new case.
        default:
            imState = CONF_MEMBER_STATUS_UNKOWN;
            break;
        }
        return imState;
    }
    
    /**
     * 获取在UI客户端显示的会议成员状态列表，必须是定义时的顺序一致
     * 
     * @return 会议成员状态列表
     */
    public static ConferenceMemberStatus[] getItems() {
        // Returns a fresh array of the four known statuses in declaration order, leaving out the
        // unknown constant.
        return new ConferenceMemberStatus[] {
        		   CONF_MEMBER_STATUS_IDEL,
        		   CONF_MEMBER_STATUS_INVITED,
        		   CONF_MEMBER_STATUS_MEETING,
        		   CONF_MEMBER_STATUS_KICKED
               };
    }
    
}
