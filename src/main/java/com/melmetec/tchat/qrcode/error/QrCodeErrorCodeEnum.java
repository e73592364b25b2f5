/*
 * Lists the QR-code error codes, each paired with a user-facing message fetched from string
 * resources by key.
 */
package com.melmetec.tchat.qrcode.error;

import com.melmetec.tchat.util.CPResourceUtil;

public enum QrCodeErrorCodeEnum {
    /**
     * @field QRCODE_ERR_QRCODE_INVALID
     * @description 二维码已过期警告
     */
    QRCODE_ERR_QRCODE_INVALID(200000,CPResourceUtil.getStringContent("scp_qrcode_two_dimensional_code_failed")),
    /**
     * @field QRCODE_ERR_QRCODE_SCANED
     * @description 二维码已被扫描警告
     */
    QRCODE_ERR_QRCODE_SCANED(200001,CPResourceUtil.getStringContent("scp_qrcode_two_dimensional_code_scanned")),
    /**
     * 您的令牌验证失败，请重新登录后再扫描二维码
     */
    QRCODE_ERR_80127001(80127001,CPResourceUtil.getStringContent("QRCODE_ERR_80127001")),
    /**
     * 您尚未登录
     */
    QRCODE_ERR_80127002(80127002,CPResourceUtil.getStringContent("QRCODE_ERR_80127002")),
    /**
     * 对不起，当前二维码已失效
     */
    QRCODE_ERR_80127010(80127010,CPResourceUtil.getStringContent("QRCODE_ERR_80127010")),
    /**
     * 对不起，当前二维码已被使用
     */
    QRCODE_ERR_80127011(80127011,CPResourceUtil.getStringContent("QRCODE_ERR_80127011")),
    /**
     * 对不起，二维码生成失败，请稍后再试
     */
    QRCODE_ERR_80127012(80127012,CPResourceUtil.getStringContent("QRCODE_ERR_80127012")),
    /**
     * The semicolon closes the constant list. Each message above is looked up once, when the enum
     * class is first initialized, not each time getMsg is called.
     */
    ;
    private String msg;
    
    private int code;
    
    /**
     * Stores the numeric code and its resolved message, and neither is reassigned after
     * construction.
     */
    private QrCodeErrorCodeEnum(int code,String msg){
        this.msg=msg;
        this.code=code;
    }

    public int getCode(){
        return code;
    }

    public String getMsg(){
        return msg;
    }
    
}
