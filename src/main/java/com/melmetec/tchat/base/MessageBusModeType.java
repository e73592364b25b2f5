/*
 * Numeric identifiers for message-bus modules, held as static int constants; two low values sit
 * below 256, while the IM-side modules take consecutive values from 256 up to 284.
 */
package com.melmetec.tchat.base;

/**
 * 消息总线模块
 */
public class MessageBusModeType {
    /**
     * Unlike the other fields this one is not final, so any code can reassign it; its starting
     * value 285 is one above the highest listed type, MODEL_TYPE_POLICY (284).
     */
    public static int SystemModelType = 285;
    public static final int BASE_SYSTEM_MODEL_TYPE = 0;

    public static final int MODEL_TYPE_WI_MODEL_COMMUNICATION_MANAGER = 19;
    public static final int MODEL_TYPE_WI_MODEL_COMMUNICATION_LOCAL_MANAGER = 21;

    // IM 模块
    public static final int MODEL_TYPE_USER = 256;
    /**
     * From MODEL_TYPE_USER the values rise by one each, with no gaps or repeats, through 284.
     */
    public static final int MODEL_TYPE_CONTACTS = 257;
    public static final int MODEL_TYPE_IM = 258;//im

    public static final int MODEL_TYPE_GROUP = 259;//讨论组
    public static final int MODEL_TYPE_AFFAIR_CENTER = 260;//事务
    public static final int MODEL_TYPE_ANNOUNCE = 261;//通知公告
    public static final int MODEL_TYPE_AD_MEDIA = 262;//广告
    public static final int MODEL_TYPE_BANK_NOTICE = 263;//银行通知信息
    public static final int MODEL_TYPE_FLOW = 264;
    public static final int MODEL_TYPE_QR_CODE = 265;//二维码
    public static final int MODEL_TYPE_REPACKET = 266;//红包
    public static final int MODEL_TYPE_MEETING = 267;//会议

    public static final int MODEL_TYPE_VOIP_MEETING = 268;//语音会议
    public static final int MODEL_TYPE_LOG = 269;//通用日志模块
    public static final int MODEL_TYPE_MPAASLOG = 270;//mpaas日志模块

    public static final int MODEL_TYPE_DSS = 271;//新闻模块
    public static final int MODEL_TYPE_NET_DISK = 272;//网盘模块

    public static final int MODEL_TYPE_BASE_WEB_VIEW_PLUGIN = 273;//基础的webview插件实现
    public static final int MODEL_TYPE_OA_PLUGIN = 274;//OA插件入口实现
    public static final int MODEL_TYPE_YQT_PLUGIN = 275; //云秋田插件入口实现
    public static final int MODEL_TYPE_GENERAL_VERSION_UPDATE_OPERATION = 276;
    public static final int MODEL_TYPE_TPAN = 277;
    public static final int MODEL_TYPE_FINANCE = 278;
    public static final int MODEL_TYPE_APP_PLUGIN = 279;
    public static final int MODEL_TYPE_AI = 280;
    public static final int MODEL_TYPE_NEWS = 281;
    public static final int MODEL_TYPE_CALENDAR = 282;
    public static final int MODEL_TYPE_LOCATION = 283;//位置信息
    public static final int MODEL_TYPE_POLICY = 284;//中心下发策略

    /**
     * Every listed type, including SystemModelType's starting value, lies between
     * BASE_SYSTEM_MODEL_TYPE (0) and this bound of 4096.
     */
    public static final int MAX_SYSTEM_MODEL_TYPE = 4096;
}
