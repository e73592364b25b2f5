/*
 * Request message carrying a new mobile number, an optional captcha and a force flag. The current
 * user's id is taken from Base when the request is created.
 */
package com.melmetec.tchat.user.message;

import android.text.TextUtils;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * 手机号验证请求
 */
public class CheckPhoneNumberRequest extends WiMessage {
    /**
     * Field initializer, so it runs before the constructor body and picks up whatever user id Base
     * reports when the request is built.
     */
    String bizMateId = Base.getCurrentUserUaid();
    String newMobile;
    String captcha;
    boolean forceTag;//是否强制登录

    public CheckPhoneNumberRequest(String newMobile, String captcha, boolean forceTag) {
        super(343);
        this.newMobile = newMobile;
        // A null or empty captcha is skipped and the field stays null rather than empty; for
        // example, passing "" makes getCaptcha() return null.
        if (!TextUtils.isEmpty(captcha)) {
            this.captcha = captcha;
        }
        this.forceTag = forceTag;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getNewModile() {
        return newMobile;
    }

    public boolean isForceTag() {
        return forceTag;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setForceTag(boolean forceTag) {
        this.forceTag = forceTag;
    }

    public void setNewModile(String newMobile) {
        this.newMobile = newMobile;
    }
}
