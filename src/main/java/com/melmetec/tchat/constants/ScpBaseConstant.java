/*
 * Declares shared constants as interface fields, which Java makes implicitly public, static and
 * final, so a class that implements the interface can use them without qualifying them. They cover
 * system-dialog reason values, intent extra keys, invalid-id markers, chat message type codes and
 * file download result keys.
 */
package com.melmetec.tchat.constants;

/**
 * SCP基础常量类
 * <p/>
 */
public interface ScpBaseConstant {

    /** 系统对话框关闭原因的key */
    String SYSTEM_DIALOG_REASON_KEY = "reason";

    /**
     * This value and the one below are compared with the text stored under
     * SYSTEM_DIALOG_REASON_KEY, and the match must be exact.
     */
    String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    /** request变量名 */
    String FLAG_REQUEST = "request_flag";
    /** result变量名 */
    String FLAG_RESULT = "result_flag";
    /** uaid变量名 */
    String FLAG_UAID = "currentUaid";
    /** 登录参数变量名 */
    String FLAG_LOGINPARAM = "currentLoginParam";
    /** 无效的企业ID */
    String UNVALID_COMPANYID = "0";
    /** 无效的角色ID */
    String UNVALID_ROLEID = "0";
    /** 无效的Uaid */
    String UNVALID_UAID = "0";
    /** 无效的GroupId */
    String UNVALID_GROUPID = "0";
    /**
     * 视频会议组
     */
    String FLAG_DISCUSSION_GROUPID = "discussionGroupId";

    /**
     * 聊天消息MSGID
     */
    String MSGID = "msgId";

    /***对应超级会话聊天消息类型***/
    int MSG_TYPE_RECEIVE_CHAT_MSG = 0x2080;
    
    int MSG_TYPE_RECEIVE_CHATLIST_MSG=0x20000087;

    /** 断点文件下载变量结果 */
    String FILE_DOWNLOAD_RESULT = "file_download_result";

    /** 断点文件下载进度 */
    String FILE_DOWNLOAD_PROGRESS = "file_download_progress";

    /** 断点文件下载文件路径 */
    String FILE_DOWNLOAD_FILEPATH = "file_download_filepath";

    /** 断点文件下载是否缩略图 */
    String FILE_DOWNLOAD_ISTHUMB = "file_download_isThumb";

    /** 切换公司 */
    String ACTION_SWITCH_COMPANY = "action_switch_company";

    String MUST_PERMISSION_GRANTED = "must_permission_granted";
}
