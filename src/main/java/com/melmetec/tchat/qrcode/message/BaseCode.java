/*
 * Holds the fields every QR code payload shares: device imei, terminal type, validity period, scan
 * policy, code type and an optional key/value map. Subclasses add their own fields and set
 * codeType in their constructors, and getQRData hands the object itself to JsonTools.bean2Json.
 * QrCodeOption.applyQrCode reads getQRData, getValidPeriod, getPolicyType and getCodeType from one
 * of these objects to build the upload request.
 */
package com.melmetec.tchat.qrcode.message;

import com.melmetec.tchat.util.JsonTools;

import java.util.HashMap;

/**
 * 二维码数据基类
 */
public class BaseCode {

    //普通好友二维码
    public static final int PERSON_QRCODE = 1;
    //群二维码
    public static final int GROUP_QRCODE = 2;
    //登陆二维码
    public static final int LOGIN_QRCODE = 3;
    //一次性下载二维码
    public static final int DOWNLOAD_QRCODE = 4;
    //扩展二维码
    public static final int TPAN_QRCODE = 5;
    //企业二维码
    public static final int CPY_QRCODE = 6;
    //邀请二维码
    public static final int INVITE_QRCODE = 7;

    //SCAN_MORE指次数不限，在有效期内都可以重复扫描
    //SCAN_ONLY_ONCE是指只能扫描一次
    public static final int SCAN_MORE = 1;// 次数不限，在有效期内都可以重复扫描
    /**
     * policyType is meant to hold SCAN_MORE or SCAN_ONLY_ONCE, but no setter checks the value, and
     * applyQrCode forwards it unchanged.
     */
    public static final int SCAN_ONLY_ONCE = 2;// 只能扫描一次

    public static final String MSTPID = "ownerMstpId";
    public static final String SHAREID = "shareId";

    /**
     * applyQrCode builds the person and invite prefix from the PrivateShareAddr setting, then a
     * '?', then this key. For example, a share address A gives A?qrCodeKey=.
     */
    public static final String QRCODE_KEY = "qrCodeKey=";//获取关键字信息

    /**
     * 二维码信息
     */
    private HashMap<String, Object> data;
    /**
     * 生成二维码：imei
     */
    private String imei;

    /**
     * 终端类型
     */
    private int terType;

    /**
     * 生成二维码：会话过期时间
     */
    private int validPeriod;

    /**
     * 二维码的使用策略类型。
     * 1 -- 次数不限，在有效期内都可以重复扫描
     * 2 -- 只能扫描一次
     */
    private int policyType;

    /**
     * 二维码类型：
     * 1 联系人添加二维码
     * 2 群的二维码
     * 3 登录二维码
     * 4 一次性下载二维码
     * 5 扩展的二维码
     * 6 企业二维码
     * 7 邀请码
     */
    private int codeType;

    public BaseCode() {
    }

    public BaseCode(HashMap<String, Object> data) {
        // The map is stored by reference, so later changes the caller makes to it show up in this
        // object and in its toString.
        this.data = data;
    }

    public int getCodeType() {
        return codeType;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    // 需要在子类进行实现
    public void setQRData(BaseCode info) {
    }

    /**
     * The returned string becomes the qrData of the upload request, so whatever bean2Json emits
     * for this object is what gets sent.
     */
    public String getQRData() {
        return JsonTools.bean2Json(this);
    }

    public String getImei() {
        return imei;
    }

    public int getPolicyType() {
        return policyType;
    }

    public int getTerType() {
        return terType;
    }

    public int getValidPeriod() {
        return validPeriod;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }

    public void setTerType(int terType) {
        this.terType = terType;
    }

    public void setValidPeriod(int validPeriod) {
        this.validPeriod = validPeriod;
    }

    @Override
    public String toString() {
        return "BaseCode{" +
                "imei='" + imei + '\'' +
                ", terType=" + terType +
                ", validPeriod=" + validPeriod +
                ", policyType=" + policyType +
                ", codeType=" + codeType +
                ", data=" + data +
                '}';
    }
}
