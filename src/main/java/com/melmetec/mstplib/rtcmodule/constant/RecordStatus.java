/*
 * Maps recording status to int codes 0 to 5, with 65535 for unknown; ConferenceInfo stores its
 * audio record state as this type. Codes 1 to 5 match ConferenceRecordOp's start, stop, cancel,
 * pause and resume, and 0 means no recording. The declaration order differs from code order:
 * RECORD_STATUS_END has ordinal 5 but value() 2.
 */
package com.melmetec.mstplib.rtcmodule.constant;

/**
 * 录音状态
 */
public enum RecordStatus {
    RECORD_STATUS_NO(0), 
    RECORD_STATUS_START(1), 
    RECORD_STATUS_PAUSE(4), 
    RECORD_STATUS_RESUME(5), 
    RECORD_STATUS_CANCEL(3), 
    RECORD_STATUS_END(2), 
    RECORD_STATUS_UNKOWN(65535),
    ;

    private int mValue;

    private RecordStatus(int recordOperation) {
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
     * @return 从枚举值列表中获取指定数值的枚举值；如果不存在相应的数值，则返回本枚举的{@link #RECORD_STATUS_UNKOWN}
     *         缺省值。
     */
    public static RecordStatus valueOf(int iValue) {
        // For example, 5 gives RECORD_STATUS_RESUME, while 6 or -1 gives RECORD_STATUS_UNKOWN.
        RecordStatus imState;
        switch (iValue) {
        case 0:
            imState = RECORD_STATUS_NO;
            break;
        case 1:
            imState = RECORD_STATUS_START;
            break;
        case 2:
            imState = RECORD_STATUS_END;
            break;
		case 3:
            imState = RECORD_STATUS_CANCEL;
            break;
		case 4:
            imState = RECORD_STATUS_PAUSE;
            break;
		case 5:
            imState = RECORD_STATUS_RESUME;
            break;
        // A new constant needs a case above, or its code falls through to unknown.
        default:
            imState = RECORD_STATUS_UNKOWN;
            break;
        }
        return imState;
    }
    
    /**
     * 获取在UI客户端显示的录音状态列表，必须是定义时的顺序一致
     * 
     * @return 录音状态列表
     */
    public static RecordStatus[] getItems() {
        // Follows declaration order, so the codes come out as 0, 1, 4, 5, 3, 2; an index into this
        // array is not the status code. The unknown constant is left out.
        return new RecordStatus[] {
        		   RECORD_STATUS_NO,
        		   RECORD_STATUS_START,
        		   RECORD_STATUS_PAUSE,
        		   RECORD_STATUS_RESUME,
        		   RECORD_STATUS_CANCEL,
        		   RECORD_STATUS_END
               };
    }
    
}
