/*
 * Pairs each public server error code with display text fetched through CPResourceUtil when the
 * enum class initializes; the text is stored once and not re-read. getCode and getMsg must stay
 * public and argument-free, because ServerErrorCodeMgr.registerErrorCode finds them by name
 * through reflection and skips constants whose class lacks them.
 */
package com.melmetec.tchat.error;

import com.melmetec.tchat.util.CPResourceUtil;

/**
 * 服务器错误码
 */
public enum ServerPublicErrorCodeEnum {
    /**
     * 操作成功
     */
    SUCCESS(0, CPResourceUtil.getStringContent("error_code_num_public_success")),

    /**
     * 服务器内部错误
     */
    ERR_SERVER_ERROR(506, CPResourceUtil.getStringContent("error_code_num_public_server_506")),

    /**
     * 	参数校验失败
     */
    PARAM_ERROR(507, CPResourceUtil.getStringContent("error_code_num_public_server_507")),

    /**
     * 参数为空
     */
    PARAM_EMPTY_ERROR(508, CPResourceUtil.getStringContent("error_code_num_public_server_508")),

    /**
     * 网络断开
     */
    ERR_NETWORK_DISCONNECTED(-100, CPResourceUtil.getStringContent("error_code_num_public_server_minus100")),

    /**
     * 请求服务器超时
     */
    ERR_REQUEST_TIMEOUT(-101, CPResourceUtil.getStringContent("error_code_num_public_server_minus101")),

    /**
     * 服务器返回错误
     */
    ERR_SERVER_BUSY(-102, CPResourceUtil.getStringContent("error_code_num_public_server_minus102")),

    //公共错误码
    /**
     * 未登录
     */
    ERR_NO_LOGIN(122, CPResourceUtil.getStringContent("error_code_num_public_server_122")),
    ;


    private int code;
    private String msg;

    /**
     * Sets both fields once; nothing else assigns them, so each constant's code and text are fixed
     * after construction.
     */
    ServerPublicErrorCodeEnum(int code, String msg) {
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
