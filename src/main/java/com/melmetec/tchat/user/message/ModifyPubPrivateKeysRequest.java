/*
 * Carries a request to the server to replace the user's key material. It holds the key id, the
 * public and private keys, the password that unlocks the private key and the validity period,
 * along with the phone, verification code and login password sent with them. The no-arg
 * constructor fixes the message code in WiMessage, and callers fill every other field through
 * setters before sending. toString shows loginPwd, priKey and priPwd as asterisks when they are
 * set and as null when they are not, so a logged request keeps those values out of the text.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 
 * 描述:向服务器申请更新用户在服务器上的密钥信息。
 * 
 **/
public class ModifyPubPrivateKeysRequest extends WiMessage {
    
    private String UAId;
    
    /**
     * Captured from LoginParam.getLoginParam() when the object is built; setLgParam replaces it.
     */
    private LoginParam lgParam = LoginParam.getLoginParam();

    // 秘钥id
    private long pkId;
    
    private String loginPwd;
    
    
    private int encryptMode;

    // 手机号
    private String uPhone;

    // 验证码
    private String verifyCode;

    // 公钥
    private String pubKey;

    // 私钥
    private String priKey;

    // 私钥解析密码
    private String priPwd;

    // 有效期
    private long validPeriod;
    
    public int getEncryptMode() {
        return encryptMode;
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public long getPkId() {
        return pkId;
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

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getuPhone() {
        return uPhone;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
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

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setuPhone(String uPhone) {
        this.uPhone = uPhone;
    }

    @Override
    public String toString() {
        // A secret field is masked only when it is non-null, and a null one prints as null, so a
        // log still shows whether it was supplied; UAId and lgParam are left out.
        return "ModifyPubPrivateKeysRequest [" +
                ", pkId=" + pkId
                + ", loginPwd=" + (loginPwd == null ? null : "******")
                + ", encryptMode=" + encryptMode
                + ", uPhone=" + uPhone
                + ", verifyCode=" + verifyCode + ", pubKey=" + pubKey
                + ", priKey=" + (priKey == null ? null : "******")
                + ", priPwd=" + (priPwd == null ? null : "******")
                + ", validPeriod=" + validPeriod + "]";
    }

    public ModifyPubPrivateKeysRequest() {
        // Every instance carries this same message code, whatever the setters later change.
        super(0x00006E0D);
    }

}
