/*
 * Maps conference status to int codes and back: 1 for not begun, 2 for begun, 3 for ended and
 * 65535 for unknown. ConferenceInfo holds this type, and its field stays null until set.
 */
package com.melmetec.mstplib.rtcmodule.constant;

/**
 * 会议状态
 */
public enum ConferenceStatus {
    CONF_STATUS_NO_BEGIN(1), 
    CONF_STATUS_BEGIN(2), 
    CONF_STATUS_END(3), 
    CONF_STATUS_UNKOWN(65535),
    ;

    private int mValue;

    private ConferenceStatus(int conferenceStatus) {
        mValue = conferenceStatus;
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
     * @return 从枚举值列表中获取指定数值的枚举值；如果不存在相应的数值，则返回本枚举的{@link #CONF_STATUS_UNKOWN}
     *         缺省值。
     */
    public static ConferenceStatus valueOf(int iValue) {
        // For example, 2 gives CONF_STATUS_BEGIN, while 0 or 4 gives CONF_STATUS_UNKOWN.
        ConferenceStatus imState;
        switch (iValue) {
        case 1:
            imState = CONF_STATUS_NO_BEGIN;
            break;
        case 2:
            imState = CONF_STATUS_BEGIN;
            break;
		case 3:
            imState = CONF_STATUS_END;
            break;
        // A new constant needs its own case above, or its code decodes as unknown here.
        default:
            imState = CONF_STATUS_UNKOWN;
            break;
        }
        return imState;
    }
    
    /**
     * 获取在UI客户端显示的会议状态列表，必须是定义时的顺序一致
     * 
     * @return 会议状态列表
     */
    public static ConferenceStatus[] getItems() {
        // Returns a new array of the three known states, without the unknown one.
        return new ConferenceStatus[] {
        		   CONF_STATUS_NO_BEGIN,
        		   CONF_STATUS_BEGIN,
        		   CONF_STATUS_END
               };
    }
    
}
