/*
 * Declares the communication layer's contract: version numbers, int event codes for chat,
 * attachment, TPan, backup, FileSDK, VoIP and meeting requests, broadcast actions and extra keys,
 * status and error codes, and methods for id lookup, SDK log and database work, and installing
 * adapters and receivers. It extends ITBusiness, so an implementer must meet that contract too.
 * Event codes are plain ints grouped in numeric bands, so a new code must take a value not already
 * used.
 */
package com.melmetec.tchat.communication;

import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.group.GroupMember;
import com.melmetec.tchat.business.define.ITBusiness;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * (1)完成与后台服务之间的接口
 * (2)所有的网络流量都是从该层上传至通信层
 * (3)实现数据加解密功能
 * (4)实现压缩/解压缩功能
 *
 */
public interface ITCommunication extends ITBusiness {

    /**
     * Versions are whole-number floats, each exactly representable, so equality checks against
     * these constants are exact.
     */
    public final static float VERSION_1_0  = 1.0f ;
    public final static float VERSION_2_0  = 2.0f ;
    public final static float VERSION_3_0  = 3.0f ;
    public final static float VERSION_4_0  = 4.0f ;
    public final static float VERSION_5_0  = 5.0f ;
    public final static float VERSION_6_0  = 6.0f ;
    /**
     * Points at VERSION_6_0, so it reads 6.0f; as a compile-time constant it is inlined into the
     * classes that use it, and those must be recompiled when it changes.
     */
    public final static float CURRENT_VERSION = VERSION_6_0;

    /**
     * 发送MSTP事件
     */
    public final static int EVENT_SEND                                       = 1 ;

    /**
     * 发送MSTP聊天消息
     */
    public final static int EVENT_SEND_CHAT_MESSAGE                          = 2 ;
    /**
     * 下载资源消息
     */
    public final static int EVENT_DOWNLOAD_ATTACHMENT_MESSAGE                  = 3 ;

    /**
     * 上传资源消息
     */
    public final static int EVENT_UPLOAD_ATTACHMENT_MESSAGE                    = 4 ;


    /**
     * 下载原图
     */
    public final static int EVENT_SEND_DOWNLOAD_RAW_FILE                      = 5 ;

    /**
     * 拉取消息
     */
    public final static int EVENT_GET_SERVER_MESSAGE                             = 6 ;

    /**
     * 上传个人图像
     */
    public final static int EVENT_SEND_UPLOAD_PERSONALPICTURE_MESSAGE           = 7 ;

    /**
     * 取消发送附件消息
     */
    public final static int EVENT_CANCEL_UPLOAD_ATTACHMENT                      = 8 ;

    /**
     * 取消下载附件
     */
    public final static int EVENT_CANCEL_DOWNLOAD_ATTACHMENT                    = 9 ;

    /**
     * 收到消息后发送已读请求消息
     */
    public final static int EVENT_SEND_HASREADMSG				                = 11 ;

    /**
     * 发送撤回
     */
    public final static int EVENT_SEND_REVOKEMSG				                = 12 ;



    /**
     * 收到聊天消息后，发送ack消息
     */
    public final static int EVENT_SEND_FIRECHATMSGACK_MESSAGE    		                = 14 ;


    /**
     * 根据版本查询群成员信息
     */
    public final static int EVENT_SEND_QUERYGROUPMEMBER_BYVERSION_MESSAGE	                = 15 ;



    /**
     * 更新终端信息
     */
    public final static int EVENT_SEND_TERMINAL_MESSAGE	            = 16 ;

    /**
     * 删除、复制、移动、重命名等，查询文件夹文件是否存在的请求类型
     */
    public final static int EVENT_TPAN_QUERY_FILE_IN_DIR_MESSAGE   = 17 ;

    /**
     * 取消发送文件消息
     */
    public final static int EVENT_TPAN_CANCEL_UPLOAD_FILE_MESSAGE = 18 ;
    /**
     * 文件服务器 创建文件夹 消息
     */
    public final static int EVENT_TPAN_CREATE_FOLDER_MESSAGE      = 19 ;

    /**
     * 发送文件服务器上传文件消息
     */
    public final static int EVENT_TPAN_UPLOAD_FILE_MESSAGE      = 20 ;

    /**
     * 下载文件
     */
    public final static int EVENT_TPAN_DOWNLOAD_FILE_MESSAGE      = 21 ;

    /**
     * 取消下载文件
     */
    public final static int EVENT_TPAN_CANCEL_DOWNLOAD_FILE_MESSAGE      = 22 ;

    /**
     * 创建个人账户
     */
    public final static int EVENT_TPAN_CREATE_ACCOUNT_MESSAGE    = 23 ;

    /**
     * 删除内容
     */
    public final static int EVENT_TPAN_DELETE_FILE_MESSAGE       = 24 ;
    /**
     * Rename, move, search and the two pause codes continue the TPan band at 25 to 29.
     */
    public final static int EVENT_TPAN_RENAME_FILE_MESSAGE       = 25 ;
    public final static int EVENT_TPAN_MOVE_FILE_MESSAGE         = 26 ;
    public final static int EVENT_TPAN_SEARCH_MESSAGE            = 27 ;
    public final static int EVENT_TPAN_UPLOAD_PAUSE_MESSAGE      = 28 ;
    public final static int EVENT_TPAN_DOWNLOAD_PAUSE_MESSAGE    = 29 ;
    /**
     * Http模式发送消息
     */
    public final static int EVENT_SEND_HTTPMODEL =30;
    /**
     * Resume download and upload take 31 and 32, not places next to the pause codes 28 and 29,
     * because 30 between them is held by EVENT_SEND_HTTPMODEL.
     */
    public final static int EVENT_TPAN_RESUME_DOWNLOAD_MESSAGE   = 31 ;

    public final static int EVENT_TPAN_RESUME_UPLOAD_MESSAGE     = 32 ;

    /**
     * Codes 33 to 38 continue the TPan band with the share-related requests.
     */
    public final static int EVENT_TPAN_RESUME_SHARE_LIST_INFO     = 33 ;

    public final static int EVENT_TPAN_RESUME_SHARE_LIST           = 34 ;

    public final static int EVENT_TPAN_RESUME_CANCEL               = 35 ;

    public final static int EVENT_TPAN_SHARE_NODES                 = 36 ;
    public final static int EVENT_TPAN_SHARE_FILE_MANAGEMENT       = 37 ;
    public final static int EVENT_TPAN_FILE_DUMP                   = 38 ;

    /**
     * 39 and 40 pair delete and modify for the share-id password.
     */
    public final static int EVENT_TPAN_DELETE_SHAREID_PASSWORD     = 39 ;

    public final static int EVENT_TPAN_MODIFY_SHAREID_PASSWORD     = 40 ;

    /**
     * 41 ends the share codes; preview at 42 is the last TPan code here.
     */
    public final static int EVENT_TPAN_SHARE_FILE_DUMP             = 41 ;

    /**
     * 文件预览
     */
    public final static int EVENT_TPAN_GET_PREVIEW_URL_MESSAGE     = 42 ;

    /**
     * 备份与恢复校验
     */
    public final static int EVENT_BACKUP_CHECKVERIFY               = 45;
    /**
     * Backup codes run 45 to 48, leaving 43 and 44 unassigned in this interface.
     */
    public final static int EVENT_BACKUP_UPLOAD                = 46;
    public final static int EVENT_BACKUP_FINISHUPLOAD              = 47;
    public final static int EVENT_BACKUP_DOWNLOAD              = 48;

    /**
     * Recovery at 49 and 50 closes the backup band; attachment pause, resume and cancel jump to 60
     * to 62.
     */
    public final static int EVENT_RECOVERY_CHECKVERIFY             = 49 ;
    public final static int EVENT_RECOVERY_FINISH                  = 50 ;

    /**
     * 下载暂停
     */
    public final static int EVENT_DOWNLOAD_PAUSE_ATTACHMENT_MESSAGE = 60 ;
    /**
     * 下载恢复下载
     */
    public final static int EVENT_DOWNLOAD_RESUME_ATTACHMENT_MESSAGE = 61;
    /**
     * 取消下载
     */
    public final static int EVENT_DOWNLOAD_CANCEL_ATTACHMENT_MESSAGE = 62 ;


    /**
     * 呼叫VoIP
     */
    public final static int EVENT_SEND_VOIP_CREATECALL = 200 ;

    /**
     *应答VoIP
     */
    public final static int EVENT_SEND_VOIP_ANSWERCALL = 201 ;

    /**
     * 拒绝应答 VoIP
     */
    public final static int EVENT_SEND_REJECT_CALL = 202 ;

    /**
     * 加入VoIP
     */
    public final static int EVENT_JOIN_CALL = 203 ;

    /**
     * 挂断VoIP
     */
    public final static int EVENT_SEND_HANGUP_CALL = 204 ;


    /**
     * 邀请用户加入会议
     */
    public final static int EVENT_SEND_INVITE_USER_CALL = 205 ;
    /**
     * 查询VoIP状态
     */
    public final static int EVENT_SEND_GET_CALL_INFO = 206 ;

    /**
     * 设置VoIP类型
     */
    public final static int EVENT_SEND_SET_CALL_TYPE = 207 ;

    /**
     * 设置会议音量类型
     */
    public final static int EVENT_SEND_SET_VOLUME_TYPE = 208 ;

    /**
     * 设置 VoIP会议中静音
     */
    public final static int EVENT_SEND_SET_CALL_MUTE = 209 ;

    /**
     * 设置 VoIP会议中 系统设备 静音
     */
    public final static int EVENT_SEND_SET_CALL_DEVICES = 210 ;

    /**
     * 切换摄像头
     */
    public final static int EVENT_SEND_SWITCH_CAMERA_DEVICES = 211 ;

    /**
     * 刷新摄像头状态
     */
    public final static int EVENT_SEND_REFRESH_CAMERA_DEVICES = 212 ;

    /**
     * 会议模块开始
     */
    public final static int EVENT_VOIP_METTING_START = 300 ;
    /**
     * 加入用户
     */
    public final static int EVENT_VOIP_JOINCONFERENCE = 301 ;
    /**
     * 拒绝用户
     */
    public final static int EVENT_VOIP_REJECT_CONFERENCE = 302 ;
    /**
     * 挂断用户
     */
    public final static int EVENT_VOIP_HANGUP_CONFERENCE = 303 ;
    /**
     * 接受用户
     */
    public final static int EVENT_VOIP_ACCEPT_CONFERENCE = 304 ;
    /**
     * 获取会议通话状态
     */
    public final static int EVENT_VOIP_GETSTATUS_CONFERENCE = 305 ;
    /**
     * 踢掉用户
     */
    public final static int EVENT_VOIP_KICKOUTUSER_CONFERENCE = 306 ;
    /**
     * 设置用户静音
     */
    public final static int EVENT_VOIP_MUTEUSER_CONFERENCE = 307 ;
    /**
     * 设置所有用户静音
     */
    public final static int EVENT_VOIP_MUTEALL_CONFERENCE = 308 ;

    /**
     * 会议模块结束
     */
    public final static int EVENT_VOIP_METTING_END = 400 ;


    /**
     * fileSDK取消传输
     */
    public final static int EVENT_FILESDK_CACEL_MESSAGE = 122;

    /**
     * fileSDK上传文件
     */
    public final static int EVENT_FILESDK_UPLOADFILE_MESSAGE = 121;

    /**
     * fileSDK downfile
     */
    public final static int EVENT_FILESDK_DOWNFILE_MESSAGE = 120;

    /**fileSDK暂停 */
    public final static int EVENT_FILESDK_PAUSE_MESSAGE = 123;
    /**fileSDK继续 */
    public final static int EVENT_FILESDK_RESUME_MESSAGE = 124;


    /**
     * 事件未知类型 ，默认值
     */
    public final static int EVENT_INVALIDETYPE                               = 0;


    /********************************************************************************/
    /********************************************************************************/
    /********************************************************************************/
    public final static String  COMMUNICATION                     = "communication";

    /**
     * SDK广播action
     */
    public static final String ACTION_SDK_STATUS_BROADCAST = "sdk_status_chanage";
    /**
     * Differs from ACTION_SDK_STATUS_BROADCAST only in the devices part; the two action strings
     * must stay distinct so listeners can tell the broadcasts apart.
     */
    public static final String ACTION_SDK_DEVICES_TATUS_BROADCAST = "sdk_devices_status_chanage";
    /**
     * 密码是否匿名
     */
    public static final String IS_ANONYMOUS = "is_anonymous";

    /** SDK状态*/
    public static final String SDK_STATUS = "sdk_status_code";
    /** SDK设备状态*/
    public static final String SDK_DEVICES_STATUS = "sdk_devices_status_code";
    /** SDK失败原因*/
    public static final String SDK_ERROR_REASON = "sdk_error_code";
    /**SDK 被踢提醒 */
    public static final String SERVER_UPDATE_USER_OUT = "server_update_user_out";

    /**
     * FileSDK 广播Action
     */
   public static final String ACTION_FILE_SDK_STATUS_BROADCAST = "action_file_sdk_status_broadcast";
    /** FileSDK状态*/
   public static final String FILE_SDK_STATUS = "sdk_status";

    /** SDK初始化成功*/
    public final static int SDK_INIT_OK = 0;

    /** app单向绑定*/
    public final static int APP_BIND_STATUS_BOUND_NONE = 2;

    /**app 正在绑定 */
    public final static int APP_BIND_STATUS_BINDING = 3;

    /** app 绑定,隐锁功能*/
    public final static int APP_BIND_STATUS_BOUND = 4;

    /**app 重复绑定*/
    public final static int APP_BIND_STATUS_DUPLICATE = 5;

    /**app 解绑*/
    public final static int APP_BIND_STATUS_LOGOUT = 6;

    /**
     * Same value 0 as SDK_INIT_OK and APP_INIT_STATUS_NONE, so a bare 0 cannot be read without
     * knowing which field it came from.
     */
    public final static int SDK_ERROR_DEAULT = 0;

    /**
     * These are String constants, unlike the int codes around them, so compare them with equals
     * rather than ==.
     */
    public final static String  SDK_CONNECT_LOST_STATUS = "sdk_connect_lost";

    public final static String  SDK_CONNECTING_STATUS = "sdk_connecting_status";

    public final static String RESTART_PULL_MESSAGE = "restart_pull_message";

    public final static String PAUSE_PULL_MESSAGE = "pause_pull_message";

    /**
     * Init state is 0 before and 1 after initialisation.
     */
    public static final int   APP_INIT_STATUS_INITED                   = 1;

    public static final int   APP_INIT_STATUS_NONE                   = 0;

    //网络请求无法处理导致失败，java层服务未启动完成
    public static final int   ERR_START_SERVICE_ERROR              = -123;

    /**
     * 122 is also the value of EVENT_FILESDK_CACEL_MESSAGE; the two belong to different value
     * spaces, so a check must know which kind of code it holds.
     */
    public static final int   ERR_DUPLICATE_LOGIN                  = 122;

    /**
     * Positive error codes here contrast with the negative ERR_START_SERVICE_ERROR.
     */
    public static final int   ERR_SESSION_TIMEOUT                    = 145;

    //更新后，跳转网址问题需要
    public static final String UPDATE_JUMP_URL = "update_jump_url";

    //SDK初始化失败
    public static final int SDK_INIT_FAILED = -1;

    /**
     * 1/0 flags; ZIP_STATUS_TRUE has the same value as ITCryption.CRYPTION_ZIP (0x01).
     */
    public static final int  ZIP_STATUS_TRUE = 1;
    public static final int  ZIP_STATUS_FALSE = 0;

    /**
     * Same 1/0 convention as the zip flags, so the two cannot be told apart by value alone.
     */
    public static final int  ENCRYPT_STATUS_TRUE = 1;
    public static final int  ENCRYPT_STATUS_FALSE = 0;

    /**
     * 转发上传企业图标地址
     */
    public static final String UPLOAD_CPY_ICON_PATH = "upload_cpy_icon_path";


    //HTTP传输方式
    /**
     * 普通HTTP模式
     */
    public final static int  HTTP_PATTERN_HTTP  = 0;
    /**
     * HTTP_HTTPS模式,双向认证
     */
    public final static int  HTTP_PATTERN_HTTPS = 1;


    /**
     * Exposes the MstpClient, the same client type MstpIdCache queries to resolve ids.
     */
    public MstpClient getMstpClient();

    /**
     * getUAId and getMstpID convert between the two id kinds in opposite directions; getUAIds is
     * the batch form.
     */
    public String getUAId(String mstpId);

    public String getMstpID(String uaId);

    /**
     * Takes the message's id, type, sender, content and cmd as separate values rather than one
     * message object.
     */
    public void handleReDecryptCommMessage(long messageId, int messageType,
                                   String sender, String content, String cmd);

    public void getSDKDbTempMsg();

    /**
     * Returns an int code; the size limit is passed as a long.
     */
    public int exportSdkLog(long max_size, String export_dir_path);

    /**
     * One overload takes a single boxed Long, the other a list; a bare null argument matches both
     * and will not compile, so callers must cast it to choose.
     */
    public boolean deleteSdkDbMsg(Long mSenderID);

    public boolean deleteSdkDbMsg(List<Long> sdkMessageIds);

    public void sendCacheRequst();

    /**
     * Returns the member list directly, keyed by the group resource key and a user-version string.
     */
    public List<GroupMember> queryGroupMemberByVersion(String groupResourceKey, String groupUserVersion);

    public String getFilePreviewUrl(String dir);

    public void queryDeviceStatus();

    /**
     * Adapters are added and removed by reference through this pair.
     */
    public void installAdapter(ICommunicationAdapter adapter);

    public void unInstallAdapter(ICommunicationAdapter adapter);

    /**
     * The filterCmds overload passes the same ArrayList<String> type that
     * ICommunicationReceiver.setFilterCmd accepts.
     */
    public void installReceiver(ICommunicationReceiver receiver);

    public void installReceiver(ICommunicationReceiver receiver, ArrayList<String> filterCmds);

    /**
     * Real and mock HTTP adapters share the IHttpAdapter type, so a mock can be installed wherever
     * a real adapter is expected.
     */
    public void installHttpAdapter(IHttpAdapter httpAdapter);

    public void installMockAdapter(IHttpAdapter mockAdapter);

    /**
     * Batch lookup returning a String-to-String map for the given id list.
     */
    public Map<String, String> getUAIds(List<String> mstpIds);

}
