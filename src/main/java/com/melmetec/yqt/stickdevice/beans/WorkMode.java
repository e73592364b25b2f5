/*
 * Carries one work mode: three tag bytes for authentication, signed data and the MAC-layer key,
 * the verification method, and the user type and id. The constructor sets all six values and the
 * setters can change them. The class constants list the tag, method and user values, but nothing
 * here checks that a field holds one of them.
 */
package com.melmetec.yqt.stickdevice.beans;

/**
 * 工作模式
 * 
 */
public class WorkMode
{
    // 认证TAG
    public final static byte TAG_AUTH_P = 0x11;
    // 签名数据TAG
    public final static byte TAG_DATA_P = 0x33;
    // MAC层密钥TAG
    public final static byte TAG_MAC_P = 0x55;
    // 认证TAG
    public final static byte TAG_AUTH_E = 0x22;
    // 签名数据TAG
    public final static byte TAG_DATA_E = 0x44;
    // MAC层密钥TAG
    public final static byte TAG_MAC_E = 0x66;

    // 系统支持的验证方法
    // 本人密码
    public static final byte AUTH_OF_PWD = 0x00;
    // 一次性指令
    public static final byte AUTH_OF_LAND = 0x01;
    // 多次指令
    public static final byte AUTH_OF_ONCE = 0x02;
    // 电子卡
    public static final byte AUTH_OF_CARD  = 0x03;
    
    // 系统支持的用户
    // 管理员
    public static final byte USER_OF_MANAGE = 0x00;
    // 签发用户
    public static final byte USER_OF_SIG = 0x01;
    // 审核用户
    public static final byte USER_OF_CHK = 0x02;
    // 认证用户
    public static final byte USER_OF_AUT = 0x03;

    private byte tagAuth;
    private byte tagData;
    private byte tagMac;
    private byte authType;
    /**
     * Compared with the USER_OF constants, whose values 0 to 3 match UserInfo's TYPE codes.
     */
    private byte userType;
    private byte userId;

    public byte getAuthType() {
        return authType;
    }

    public byte getTagAuth() {
        return tagAuth;
    }

    public byte getTagData() {
        return tagData;
    }

    public byte getTagMac() {
        return tagMac;
    }
    
    public byte getUserId() {
        return userId;
    }
    public byte getUserType() {
        return userType;
    }

    public void setAuthType(byte authType) {
        this.authType = authType;
    }

    public void setTagAuth(byte tagAuth) {
        this.tagAuth = tagAuth;
    }

    public void setTagData(byte tagData) {
        this.tagData = tagData;
    }

    public void setTagMac(byte tagMac) {
        this.tagMac = tagMac;
    }
    public void setUserId(byte userId) {
        this.userId = userId;
    }
    public void setUserType(byte userType) {
        this.userType = userType;
    }
    /**
     * With no no-argument constructor, every instance starts from all six values, which are stored
     * without checking them against the constants.
     */
    public WorkMode(byte tagAuth, byte tagData, byte tagMac, byte authType,
            byte userType, byte userId) {
        super();
        this.tagAuth = tagAuth;
        this.tagData = tagData;
        this.tagMac = tagMac;
        this.authType = authType;
        this.userType = userType;
        this.userId = userId;
    }
    @Override
    public String toString() {
        // Bytes are printed as signed decimal numbers, so a tag of 0x33 shows as 51.
        return "WorkMode [tagAuth=" + tagAuth + ", tagData=" + tagData
                + ", tagMac=" + tagMac + ", authType=" + authType
                + ", userType=" + userType + ", userId=" + userId + "]";
    }
}
