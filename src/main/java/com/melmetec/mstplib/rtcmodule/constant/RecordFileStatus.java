/*
 * Maps recording file status to int codes and back: 1 for unusable and 2 for usable. Here the
 * unknown constant is 0, not 65535 as in the other enums, so an unset or default int decodes as
 * unknown.
 */
package com.melmetec.mstplib.rtcmodule.constant;

/**
 * 录音文件状态
 */
public enum RecordFileStatus {
    RECORD_FILE_STATUS_UNUSABLE(1), 
    RECORD_FILE_STATUS_USABLE(2), 
    RECORD_FILE_STATUS_UNKOWN(0),
    ;

    private int mValue;

    private RecordFileStatus(int fileStatus) {
        mValue = fileStatus;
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
     * @return 从枚举值列表中获取指定数值的枚举值；如果不存在相应的数值，则返回本枚举的{@link #RECORD_FILE_STATUS_UNKOWN}
     *         缺省值。
     */
    public static RecordFileStatus valueOf(int iValue) {
        // An explicit 0 and any unlisted int both give RECORD_FILE_STATUS_UNKOWN. Decoding is
        // therefore lossy: valueOf(7).value() is 0, not 7.
        RecordFileStatus imState;
        switch (iValue) {
        case 0:
            imState = RECORD_FILE_STATUS_UNKOWN;
            break;
        case 1:
            imState = RECORD_FILE_STATUS_UNUSABLE;
            break;
        case 2:
            imState = RECORD_FILE_STATUS_USABLE;
            break;
        default:
            imState = RECORD_FILE_STATUS_UNKOWN;
            break;
        }
        return imState;
    }
    
    /**
     * 获取在UI客户端显示的录音文件状态列表
     * 
     * @return 录音文件状态列表
     */
    public static RecordFileStatus[] getItems() {
        // Unlike the other enums, this list includes the unknown constant, ordered by code 0, 1, 2
        // rather than by declaration order.
        return new RecordFileStatus[] {
        		   RECORD_FILE_STATUS_UNKOWN,
        		   RECORD_FILE_STATUS_UNUSABLE,
        		   RECORD_FILE_STATUS_USABLE
               };
    }
    
}
