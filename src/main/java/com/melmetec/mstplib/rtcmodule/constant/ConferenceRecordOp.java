/*
 * Maps recording control operations to int codes 1 to 5, with RECORD_MAX (6) as the fallback. The
 * constants are not declared in code order: RECORD_STOP has ordinal 4 but value() 2. Store and
 * compare value(), never ordinal(). The codes 1 to 5 match those used by RecordStatus.
 */
package com.melmetec.mstplib.rtcmodule.constant;

/**
 * 会议录音控制
 */
public enum ConferenceRecordOp {
    RECORD_START(1), 
    RECORD_PAUSE(4), 
    RECORD_RESUME(5), 
    RECORD_CANCEL(3), 
    RECORD_STOP(2), 
    RECORD_MAX(6);

    private int mValue;

    private ConferenceRecordOp(int recordOperation) {
        mValue = recordOperation;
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
     * @return 从枚举值列表中获取指定数值的枚举值；如果不存在相应的数值，则返回本枚举的{@link #RECORD_MAX}
     *         缺省值。
     */
    public static ConferenceRecordOp valueOf(int iValue) {
        // Checks cases in code order. For example, 4 gives RECORD_PAUSE; 6 and any unlisted int,
        // such as 0, give RECORD_MAX.
        ConferenceRecordOp imState;
        switch (iValue) {
        case 1:
            imState = RECORD_START;
            break;
        case 2:
            imState = RECORD_STOP;
            break;
		case 3:
            imState = RECORD_CANCEL;
            break;
		case 4:
            imState = RECORD_PAUSE;
            break;
		case 5:
            imState = RECORD_RESUME;
            break;
        default:
            imState = RECORD_MAX;
            break;
        }
        return imState;
    }
    
    /**
     * 获取在UI客户端显示的会议录音控制类型列表
     * 
     * @return 会议录音控制类型列表
     */
    public static ConferenceRecordOp[] getItems() {
        // Lists the operations by ascending code (1, 2, 3, 4, 5), not by declaration order, and
        // leaves out RECORD_MAX; a new array is built on each call.
        return new ConferenceRecordOp[] {
        		   RECORD_START,
        		   RECORD_STOP,
        		   RECORD_CANCEL,
        		   RECORD_PAUSE,
        		   RECORD_RESUME
               };
    }
    
}
