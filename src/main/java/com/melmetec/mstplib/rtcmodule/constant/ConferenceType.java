/*
 * Maps conference type to int codes 0 and 1, with 65535 for unknown. Unlike
 * ConferenceMemberStatus, 0 is a real code here, so valueOf(0) gives CONF_TYPE_0, not the
 * fallback.
 */
package com.melmetec.mstplib.rtcmodule.constant;

/**
 * 会议类型
 */
public enum ConferenceType {
    CONF_TYPE_0(0), 
    CONF_TYPE_1(1), 
    CONF_TYPE_UNKNOWN(65535);

    private int mValue;

    private ConferenceType(int conferenceType) {
        mValue = conferenceType;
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
     * @return 从枚举值列表中获取指定数值的枚举值；如果不存在相应的数值，则返回本枚举的{@link #CONF_TYPE_UNKNOWN}
     *         缺省值。
     */
    public static ConferenceType valueOf(int iValue) {
        // For example, 1 gives CONF_TYPE_1, while 2 or -1 gives CONF_TYPE_UNKNOWN.
        ConferenceType imState;
        switch (iValue) {
        case 0:
            imState = CONF_TYPE_0;
            break;
        case 1:
            imState = CONF_TYPE_1;
            break;
        default:
            imState = CONF_TYPE_UNKNOWN;
            break;
        }
        return imState;
    }
    
    /**
     * 获取在UI客户端显示的会议类型列表，必须是定义时的顺序一致
     * 
     * @return 会议类型列表
     */
    public static ConferenceType[] getItems() {
        // Returns a new array of the two known types, leaving out CONF_TYPE_UNKNOWN.
        return new ConferenceType[] {
                   CONF_TYPE_0,
                   CONF_TYPE_1
               };
    }
    
}
