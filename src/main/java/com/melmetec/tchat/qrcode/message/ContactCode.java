/*
 * Contact QR code payload with codeType PERSON_QRCODE, so applyQrCode gives it the share-address
 * prefix. It keeps two pairs of fields that hold the same value: orgId with cpyId, and bizMateId
 * with cUAId. The constructor and every setter for either name write both fields, so either getter
 * of a pair returns the same id.
 */
package com.melmetec.tchat.qrcode.message;

import com.melmetec.tchat.util.JsonTools;

/**
 * 联系人二维码数据
 */
public class ContactCode extends BaseCode {
    /*
     * 兼容提示信息
     * */
    private String cpyId;
    /**
     * Phone and name are set only through setPhone and setuName, and stay null until those are
     * called.
     */
    private String uPhone;
    private String uName;
    //end

    /**
     * 企业号orgId
     */
    private String orgId;
    /**
     * 对方mstpId
     */
    private String bizMateId;
    private String cUAId;

    public ContactCode(String orgId, String bizMateId) {

        this.orgId = orgId;
        this.cpyId = orgId;
        this.bizMateId = bizMateId;
        this.cUAId = bizMateId;
        setCodeType(PERSON_QRCODE);
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPhone() {
        return uPhone;
    }

    public String getQRData() {
        return JsonTools.bean2Json(this);
    }

    public String getcUAId() {
        return cUAId;
    }

    public String getuName() {
        return uName;
    }

    /**
     * Writes both bizMateId and cUAId, and setcUAId does the same in the other direction. Dropping
     * either assignment would let the two fields hold different ids.
     */
    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
        this.cUAId = bizMateId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
        this.orgId = cpyId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
        this.cpyId = orgId;
    }

    public void setPhone(String uPhone) {
        this.uPhone = uPhone;
    }

    public void setcUAId(String cUAId) {
        this.cUAId = cUAId;
        this.bizMateId = cUAId;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }


    @Override
    public void setQRData(BaseCode info) {
        super.setQRData(info);
    }

    @Override
    public String toString() {
        return super.toString() + "ContactCode []";
    }

}
