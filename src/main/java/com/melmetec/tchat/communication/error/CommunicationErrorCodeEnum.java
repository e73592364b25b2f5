/*
 * Defines the fixed set of communication error codes, each pairing a signed int code with a
 * user-facing message. Each message is looked up by resource key through
 * CPResourceUtil.getStringContent once, when the enum class is initialized, and then kept in the
 * constant, so later changes to what a key resolves to never reach getMsg. The codes fall into
 * bands: two positive login codes, -13, -1xx for network, storage and SDK failures, -2xx for
 * parameter, identity and session state, -301 for message sending and -4xx for file transfer.
 */
package com.melmetec.tchat.communication.error;

import com.melmetec.tchat.util.CPResourceUtil;

public enum CommunicationErrorCodeEnum {
    /**
     * ERR_NO_LOGIN and ERR_SESSION_TIMEOUT resolve the same resource key, so their messages are
     * identical and only getCode separates 122 from 145.
     */
    ERR_NO_LOGIN(122,CPResourceUtil.getStringContent("scp_communitcation_user_is_t_please_login_again")), // 此用户未登录，请重新登陆
    ERR_SESSION_TIMEOUT(145,CPResourceUtil.getStringContent("scp_communitcation_user_is_t_please_login_again")), // 此用户未登录，请重新登陆(因为会话已经过期了)
    /**
     * This constant shares its message key with ERR_SERVER_ERROR (-104), so the two differ only in
     * code.
     */
    ERR_FORBINDDEN(-13,CPResourceUtil.getStringContent("scp_communitcation_server_error")), // 服务器出错

    ERR_NETWORK_DISCONNECTED(-100, CPResourceUtil.getStringContent("scp_communitcation_unable_to_connect_to_server")), // 无法连接服务器
    ERR_REQUEST_TIMEOUT(-101, CPResourceUtil.getStringContent("scp_communitcation_request_timeout")), // 请求超时
    ERR_SERVER_BUSY(-102, CPResourceUtil.getStringContent("scp_communitcation_please_try_again_later")), // 稍后重试
    ERR_SERVICE_FAIL(-103, CPResourceUtil.getStringContent("scp_communitcation_business_failure")), // 服务失败
    ERR_SERVER_ERROR(-104, CPResourceUtil.getStringContent("scp_communitcation_server_error")), // 服务器出错
    ERR_WRITE_STORAGE(-105, CPResourceUtil.getStringContent("scp_communitcation_write_storage_failure")), // 写储存失败
    ERR_READ_STORAGE(-106, CPResourceUtil.getStringContent("scp_communitcation_reading_and_storage_failure")), // 读取储存失败
    ERR_SDK_VERSION(-107, CPResourceUtil.getStringContent("scp_communitcation_dependency_library_version_error")), // 依赖库版本错误
    ERR_DATA_PARSE(-108, CPResourceUtil.getStringContent("scp_communitcation_data_parsing_error")), // 数据解析错误
    ERR_OPERATION_CANCELED(-109, CPResourceUtil.getStringContent("scp_communitcation_operation_canceled_by_user")), // 操作被用户取消
    ERR_IBC_FAILURE(-150, CPResourceUtil.getStringContent("scp_communitcation_error_in_ibc_encryption_library")), // ibc加密库错误
    ERR_SDK_INTERNAL_ERROR(-198, CPResourceUtil.getStringContent("scp_communitcation_sdk_internal_error")), // sdk内部错误
    ERR_UNKNOW_ERROR(-199,CPResourceUtil.getStringContent("scp_communitcation_unknown_error")), // 未知错误

    ERR_INVALID_APPID(-200, CPResourceUtil.getStringContent("scp_communitcation_illegal_appid")), // 非法AppId
    ERR_PARAM_ERROR(-201, CPResourceUtil.getStringContent("scp_communitcation_parameter_error")), // 参数错误
    ERR_ID_NOT_EXISTS(-202, CPResourceUtil.getStringContent("scp_communitcation_user_id_does_not_exist")), //ID不存在
    ERR_USER_FORBINDDEN(-203, CPResourceUtil.getStringContent("scp_communitcation_users_are_prohibited")), //用户被禁止
    ERR_NOT_INITIALIZED(-204, CPResourceUtil.getStringContent("scp_communitcation_sdk_uninitialized")),  //SDK未初始化
    ERR_DUP_INITIALIZED(-205, CPResourceUtil.getStringContent("scp_communitcation_sdk_repeated_initialization")),  //SDK重复初始化
    ERR_DUPLICATE_LOGIN(-206, CPResourceUtil.getStringContent("scp_communitcation_repeated_login")),  //重复登录
    ERR_AUTH_FAIL(-207, CPResourceUtil.getStringContent("scp_communitcation_authentication_failed")), //认证失败
    ERR_AUTH_EXPIRE(-208, CPResourceUtil.getStringContent("scp_communitcation_signature_has_expired")), //签名过期
    ERR_LENGTH_EXCEED(-209, CPResourceUtil.getStringContent("scp_communitcation_maximum_allowable_length")),  //超过最大允许长度
    ERR_SMALL_BUFFER(-210, CPResourceUtil.getStringContent("scp_communitcation_input_buffer_size_is_too_small")), //输入缓冲区过小
    ERR_CLIENT_INSTANCE(-211,CPResourceUtil.getStringContent("scp_communitcation_error_client_instance")), // Client实例错误

    /**
     * These three constants resolve the same key as ERR_CLIENT_INSTANCE, so all four share one
     * message and a caller must compare getCode, not getMsg, to tell -211 through -214 apart.
     */
    ERR_KICKOUT_BY_APPSERVER(-212,CPResourceUtil.getStringContent("scp_communitcation_error_client_instance")), // 被业务服务器挤出去了
    ERR_NOT_LOGIN(-213,CPResourceUtil.getStringContent("scp_communitcation_error_client_instance")), // 还没登录
    ERR_NOT_LOGOUTING(-214,CPResourceUtil.getStringContent("scp_communitcation_error_client_instance")), // 正在退出登录

    ERR_SEND_MESSAGE_FAIL(-301, CPResourceUtil.getStringContent("scp_communitcation_failed_to_send_message")), // 发送消息失败

    ERR_DOWNLOAD_FAIL(-401, CPResourceUtil.getStringContent("scp_communitcation_download_failed")), // 下载失败
    ERR_FILE_NOT_EXISTS(-402, CPResourceUtil.getStringContent("scp_communitcation_file_does_not_exist")), // 文件不存在
    ERR_FILE_EXISTS(-403, CPResourceUtil.getStringContent("scp_communitcation_file_already_exists")), // 文件已存在
    ERR_UPLOAD_FAIL(-404, CPResourceUtil.getStringContent("scp_communitcation_file_upload_failed")), // 文件上传失败
    /**
     * The semicolon here ends the constant list, and Java accepts the extra semicolon below as an
     * empty member declaration.
     */
    ERR_UPDOWNLOAD_FILE_ERROR(-407, CPResourceUtil.getStringContent("scp_communitcation_failure_to_upload_or_download"));//文件上传下载操作失败

    ;

    /**
     * Set only by the constructor and never reassigned, so each constant's message is fixed after
     * initialization.
     */
    private String msg;
    private int code;
    /**
     * Runs once per constant during enum class initialization, in declaration order; an exception
     * thrown by getStringContent here would fail initialization of the whole enum, not just one
     * constant.
     */
    CommunicationErrorCodeEnum(int code, String msg) {
        this.msg = msg;
        this.code = code;
    }

    /**
     * Returns the signed code; the enum offers no lookup from code back to constant, so a caller
     * holding a raw int has to scan values() itself.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the string stored at initialization rather than doing a fresh resource lookup.
     */
    public String getMsg() {
        return msg;
    }
}
