/*
 * Packs identity details for verification into a WiMessage built with the fixed number 551: name,
 * mobile, bank account number, captcha and certificate number. It adds the current user's UAId and
 * company id, read from Base once when the request is built.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class BossVerifyRequest extends WiMessage {

    /**
     * 初始化 用户身份验证消息
     *
     * @param name
     * @param mobile
     * @param bankAccNo
     * @param captcha
     * @param certificateNo
     */
    public BossVerifyRequest(String name, String mobile, String bankAccNo, String captcha, String certificateNo) {
        super(551);
        this.name = name;
        this.mobile = mobile;
        this.bankAccNo = bankAccNo;
        this.captcha = captcha;
        // bizMateId and orgId come from Base rather than from the caller; setBizMateId and
        // setOrgId can replace them afterwards.
        this.bizMateId = Base.getCurrentUserUaid();
        this.orgId = Base.getCurrentUserCompanyId();
        this.certificateNo = certificateNo;
    }

    /**
     * The fields are package-private, so classes in this package can read or write them directly
     * without going through the setters.
     */
    String name;
    String mobile;
    String bankAccNo;
    String captcha;
    String bizMateId;
    String orgId;
    String certificateNo;

    public String getBankAccNo() {
        return bankAccNo;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setBankAccNo(String bankAccNo) {
        this.bankAccNo = bankAccNo;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }


}
