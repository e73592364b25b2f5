/*
 * Defines the string keys that name conference and member fields in incremental conference data,
 * plus the three int codes for ConferenceInfo's operator type. Every member is a compile-time
 * constant, so its value is inlined into each class that uses it, and a changed value reaches that
 * class only when it is recompiled. The key string, not the constant's name, is what the data
 * carries. For example, CONF_KEY_CREATOR_PWD holds "comperePassword". Several values, such as
 * "confId", "beginTime", "endTime", "creator" and "operator", are also used in RecordConstant.
 */
package com.melmetec.mstplib.rtcmodule.constant;

/**
 * 会议增量数据标识字典值， conference info 和 member info所有字段均使用该字典
 */
public class ConferenceConstant {
    /**
     * Throws even when the constructor is reached through reflection, so no instance can ever be
     * created.
     */
    private ConferenceConstant() {
        // 私有构造方法，防止实例化
        throw new UnsupportedOperationException();
    }
    /** 会议ID */
    public static final String CONF_KEY_ID = "confId";
    
    /** 会议最大成员数 */
    public static final String CONF_KEY_MAX_COUNT = "maxCount";
    
    /** 会议时长 */
    public static final String CONF_KEY_DURATION = "duration";
    
    /** 会议密码 */
    public static final String CONF_KEY_MEMBER_PWD = "memberPassword";
    
    /** 主持人（创建者）密码 */
    public static final String CONF_KEY_CREATOR_PWD = "comperePassword";
    
    /** 会议名称 */
    public static final String CONF_KEY_NAME = "confName";
    
    /** 会议类型 */
    public static final String CONF_KEY_TYPE = "confType";
    
    /** 音频录制状态 */
    public static final String CONF_KEY_AUDIO_RECORD = "audioRecord";
    
    /**
     * The value "audioRecordingsCount" pairs with ConferenceInfo's recordings count, not with the
     * audio record status under CONF_KEY_AUDIO_RECORD.
     */
    public static final String CONF_KEY_AUDIO_RECORD_COUNT = "audioRecordingsCount";
    
    /**
     * 视频会议录制
     */
    public static final String CONF_KEY_VIDEO_RECORD = "videoRecord";
    
    /** 会议状态 */
    public static final String CONF_KEY_STATUS ="status";
    
    /** 会议参与者列表 */
    public static final String CONF_KEY_MEMBERID_LIST = "memberIdList";
    
    /** 会议主持人 */
    public static final String CONF_KEY_COMPERE = "compere";
    
    /** 会议创建成功时间 */
    public static final String CONF_KEY_CREATE_TIME = "createTime";
    
    /** 
     * 创建会议的设备类型 
     */
    public static final String CONF_KEY_DEVICE_TYPE = "deviceType";
    
    
    /** 会议开始时间 */
    public static final String CONF_KEY_BEGIN_TIME = "beginTime";
    
    /** 会议结束时间 */
    public static final String CONF_KEY_END_TIME = "endTime";
    
    /** 会议创建者 */
    public static final String CONF_KEY_CREATOR = "creator";
    
    /**
     * Pairs with ConferenceInfo.mVersion, which is held as an int.
     */
    public static final String CONF_KEY_VERSION ="version";
    
    /**
     * The key is "isLock", while the ConferenceInfo field is mLock, read through isLock().
     */
    public static final String CONF_KEY_IS_LOCK = "isLock";
    
    /**
     * Pairs with ConferenceInfo.mAppId, which is a long, not an int.
     */
    public static final String CONF_KEY_APPID ="appId";
    
    /**
     * Pairs with ConferenceInfo.mMediaType, which is held as a raw int.
     */
    public static final String CONF_KEY_MEDIA_TYPE = "mediaType";
    /**
     * 会议成员信息表
     */
    public static final String CONF_KEY_MEMBER_INFO_LIST="memberInfoList";
     
    /** 成员MSTPID */
    public static final String CONF_MEMBER_INFO_KEY_ID = "memberId";
    
    /** 成员状态 */
    public static final String CONF_MEMBER_INFO_KEY_STATUS = "memberStatus";
    
    /** 成员执行动作 */
    public static final String CONF_MEMBER_INFO_KEY_LAST_ACTION = "lastMemberAction";
    
    /** 是否被听障 */
    public static final String CONF_MEMBER_INFO_KEY_DEAF = "deafStatus";
    
    /** 是否被静音 */
    public static final String CONF_MEMBER_INFO_KEY_MUTE = "muteStatus";
    
    /**Operator**/
    public static final String CONF_MEMBER_INFO_KEY_OPERATOR = "operator";
    
    /** 会议信息列表 */
    public static final String CONF_KEY_INFO_LIST = "confInfoList";
     /**
      * 操作种类，1：创建，2：更新 ,3:显示
      */
    public static final int CONF_OPERATOR_TYPE_CREATE = 1;
    /**
     * ConferenceInfo.setOperatorType stores these codes without checking them against this list.
     */
    public static final int CONF_OPERATOR_TYPE_UPDATE = 2;
    /**
     * Highest operator code; values above 3 have no constant here.
     */
    public static final int CONF_OPERATOR_TYPE_DISPLAY = 3;
}
