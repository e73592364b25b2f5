/*
 * Request to download the list of business trip applications, sent as WiMessage type 1096. The
 * constructor takes the UA id, tenant id and product id, and fetches login parameters from
 * LoginParam.getLoginParam(). platformId starts at 1 and category at 2. appletId and requestUrl
 * keep their Java defaults until their setters are called.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

//下载出差申请列表请求消息
public class CommDownloadBusinessTravellersRequest extends WiMessage {

    private String UAId;//请求出差申请的Ua id
    private String cpyId;//租户号
    private long platformId = 1L;     //该值默认为1
    private long prodId = 1L;         //该值默认为1
    /**
     * Has no explicit default, so it stays 0 unless setAppletId is called.
     */
    private long appletId ;
    private String requestUrl;                //出差申请完整的url



    /**
     * Starts at 2 on every new request unless setCategory changes it.
     */
    private int category = 2;
    private LoginParam lgParam;         //登录参数对象



    public long getAppletId() {
        return appletId;
    }

    public int getCategory() {
        return category;
    }

    public String getCpyId() {
        return cpyId;
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public long getPlatformId() {
        return platformId;
    }

    public long getProdId() {
        return prodId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getUAId() {
        return UAId;
    }

    public void setAppletId(long appletId) {
        this.appletId = appletId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    /**
     * Takes an int and widens it into the long field.
     */
    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setProdId(long prodId) {
        this.prodId = prodId;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setUAId(String UAId) {
        this.UAId = UAId;
    }


    public CommDownloadBusinessTravellersRequest(String uaId, String cpyId, long prodId) {
        super(1096);
        this.cpyId = cpyId;
        this.UAId = uaId;
        // The argument replaces the default of 1, so a caller passing 0 gets 0, not 1.
        this.prodId = prodId;
        // The login parameters are taken from LoginParam.getLoginParam() when the request is
        // built; setLgParam can replace them later.
        this.lgParam = LoginParam.getLoginParam();
    }

    @Override
    public String toString() {
        // Returns an empty string, so logging an instance shows none of its fields.
        return "";
    }
}
