/*
 * String keys naming the fields of recording incremental data, as compile-time constants that are
 * inlined into their users. "confId", "beginTime", "endTime", "creator" and "operator" have the
 * same values as keys in ConferenceConstant.
 */
package com.melmetec.mstplib.rtcmodule.constant;

/**
 * 会议录音增量数据标识字典值
 */
public class RecordConstant {
    /**
     * Throws even through reflection, so the class is never instantiated.
     */
    private RecordConstant() {
        // 私有构造方法，防止实例化
        throw new UnsupportedOperationException();
    }
    
    public static final String RECORD_KEY_CONF_ID = "confId";
    
    public static final String RECORD_KEY_FILE_ID = "fileId";
    
    public static final String RECORD_KEY_BEGIN_TIME = "beginTime";
    
    /**
     * Key for the list of recording entries, as opposed to the per-entry keys around it.
     */
    public static final String RECORD_KEY_INFO_LIST = "recordInfoList";
    
    public static final String RECORD_KEY_END_TIME = "endTime";
    
    public static final String RECORD_KEY_FILE_LENGTH = "fileLength";
    
    public static final String RECORD_KEY_FILE_NAME = "fileName";
    
    public static final String RECORD_KEY_CREATOR = "creator";
    
    public static final String RECORD_KEY_FILE_STATUS = "fileStatus";
    
    public static final String RECORD_KEY_FILE_FORMAT = "fileFormat";
    
    public static final String RECORD_KEY_OPERATOR = "operator";
    
}
