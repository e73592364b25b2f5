/*
 * Request message carrying a UAId and a numeric pkId, with login parameters attached at
 * construction. UAId and pkId must be set afterwards through their setters.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class CheckPriPubKeysRequest extends WiMessage {

    private String UAId;

    /**
     * Stays 0 unless setPkId is called.
     */
    private long pkId;

    // 申请Token的公共请求信息
    private LoginParam lgParam;
    
    public CheckPriPubKeysRequest() {

        super(28175);
        // Taken from LoginParam.getLoginParam() when the request is built; setLgParam can replace
        // it.
        this.lgParam = LoginParam.getLoginParam();
    }

    public LoginParam getLgParam() {
        return this.lgParam;
    }

    public long getPkId() {
        return this.pkId;
    }

    public String getUAId() {
        return this.UAId;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public void setUAId(String uAId) {
        this.UAId = uAId;
    }

    @Override
    public String toString() {
        // Prints only pkId; UAId and lgParam are left out.
        return ("CheckPriPubKeysRequest [" + ", pkId="
                + this.pkId + "]");
    }

}
