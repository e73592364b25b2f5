/*
 * Maps the kind of conference-info query to int codes: QUERY_CREATED is 0 and QUERY_PARTICITE is
 * 1, with 65535 for unknown. As in ConferenceType, 0 is a real code and not the fallback.
 */
package com.melmetec.mstplib.rtcmodule.constant;

/**
 * 拉取会议信息类型
 */
public enum QueryCondition {
    QUERY_CREATED(0), 
    QUERY_PARTICITE(1), 
    QUERY_UNKOWN(65535),
    ;

    private int mValue;

    private QueryCondition(int remoteInfoType) {
        mValue = remoteInfoType;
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
     * @return 从枚举值列表中获取指定数值的枚举值；如果不存在相应的数值，则返回本枚举的{@link #QUERY_UNKOWN}
     *         缺省值。
     */
    public static QueryCondition valueOf(int iValue) {
        // For example, 0 gives QUERY_CREATED, while 2 or 65535 gives QUERY_UNKOWN.
        QueryCondition imState;
        switch (iValue) {
        case 0:
            imState = QUERY_CREATED;
            break;
        case 1:
            imState = QUERY_PARTICITE;
            break;
        default:
            imState = QUERY_UNKOWN;
            break;
        }
        return imState;
    }
    
    /**
     * 获取在UI客户端显示的会议信息拉取类型列表，必须是定义时的顺序一致
     * 
     * @return 会议信息拉取类型列表
     */
    public static QueryCondition[] getItems() {
        // Returns a new array of the two real conditions, without QUERY_UNKOWN.
        return new QueryCondition[] {
        		   QUERY_CREATED,
        		   QUERY_PARTICITE
               };
    }
    
}
