/*
 * Builds a contact search request from a mobile number and attaches the login parameters at
 * construction, under type code 5889.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 查找联系人请求: looks a user up by mobile number.
 */
public class SearchMembersRequest extends WiMessage {

    private String mobile; // 手机号
    private LoginParam lgParam; // 登录参数

    public SearchMembersRequest(String mobile) {
        super(5889);
        this.mobile = mobile;
        // The login parameters are fetched once here from LoginParam.getLoginParam(), and only
        // setLgParam replaces them later. A null mobile is stored without a check.
        this.lgParam = LoginParam.getLoginParam();
    }

    public String getMobile() {
        return mobile;
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    @Override
    public String toString() {
        return "SearchMembersRequest [mobile=" + mobile + ", lgParam=" + lgParam + "]";
    }
}
