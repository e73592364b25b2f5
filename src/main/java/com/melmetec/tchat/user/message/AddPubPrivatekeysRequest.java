/*
 * Carries a user's public key, private key, private-key password and validity period in a
 * WiMessage built with the fixed number 28172. Login data is taken from LoginParam.getLoginParam()
 * when the object is built. The other fields start unset (null, or 0 for validPeriod) and are
 * filled through the setters.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class AddPubPrivatekeysRequest extends WiMessage {
    // 登录信息
    private LoginParam lgParam;
    // 用户的UAID
    private String UAId;
    // 公钥字符串
    private String pubKey;
    // 私钥的字符串
    private String priKey;
    // 私钥密码
    private String priPwd;
    // 有效期的时间
    private long validPeriod;

    public AddPubPrivatekeysRequest() {
        super(28172);
        this.lgParam = LoginParam.getLoginParam();
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public String getPriKey() {
        return priKey;
    }

    public String getPriPwd() {
        return priPwd;
    }

    public String getPubKey() {
        return pubKey;
    }

    public String getUAId() {
        return UAId;
    }

    public long getValidPeriod() {
        return validPeriod;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setPriKey(String priKey) {
        this.priKey = priKey;
    }

    public void setPriPwd(String priPwd) {
        this.priPwd = priPwd;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setUAId(String uAId) {
        UAId = uAId;
    }

    public void setValidPeriod(long validPeriod) {
        this.validPeriod = validPeriod;
    }

    /**
     * This text shows the private key and its password only as masked placeholders.
     */
    @Override
    public String toString() {
        // A null key or password still prints as null, so the log shows whether each was set. UAId
        // and lgParam are not printed.
        return "AddPrivatekeysRequest [" + ", pubKey=" + pubKey + ", priKey=" + (priKey == null ? null : "***") + ", priPwd=" + (priPwd == null ? null : "***") + ", validPeriod=" + validPeriod + "]";
    }

}
