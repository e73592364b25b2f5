/*
 * Request that looks up users by phone number, carrying the current user's UAId, login parameters,
 * a query type and the phone list. UAId is read by a field initializer and lgParam in the
 * constructor, each once per instance.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

public class DownloadUserConnsRequest extends WiMessage{
    private String UAId = Base.getCurrentUserUaid();
    private LoginParam lgParam;
    /**
     * Stays 1 unless setQueryType changes it. The setter takes any int without checking it against
     * the two listed values.
     */
    private int queryType = 1;//1根据手机号获取到uaid,2 根据手机号和企业id查询人员信息
    private ArrayList<String> uPhones;

    public LoginParam getLgParam() {
        return lgParam;
    }

    public int getQueryType() {
        return queryType;
    }

    public String getUAId() {
        return UAId;
    }

    public ArrayList<String> getuPhones() {
        return uPhones;
    }

    public DownloadUserConnsRequest(ArrayList<String> uPhones) {
        super(2070);
        // The caller's list is stored by reference, so changes made to it before sending show in
        // the request.
        this.uPhones = uPhones;
        lgParam = LoginParam.getLoginParam();
    }


    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setUAId(String UAId) {
        this.UAId = UAId;
    }

    public void setuPhones(ArrayList<String> uPhones) {
        this.uPhones = uPhones;
    }

    @Override
    public String toString() {
        // Prints queryType and uPhones only; UAId and lgParam are left out.
        return "DownloadUserConnsRequest{" +
                "queryType=" + queryType +
                ", uPhones=" + uPhones +
                '}';
    }
}
