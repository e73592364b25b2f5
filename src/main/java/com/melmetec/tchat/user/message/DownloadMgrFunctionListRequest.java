/*
 * Request message with code 2393 asking for the function permissions of one platform user (UAId)
 * within one company (cpyId), with login parameters read from LoginParam.getLoginParam() at
 * construction.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 *  下载行长助理功能权限
 */
public class DownloadMgrFunctionListRequest extends WiMessage {
    private String cpyId;
    private String UAId;
    private LoginParam lgParam;

    /**
     * Arguments come as user id first and company id second, which is the reverse of
     * DelUserIconRequest; both are Strings, so a swapped call compiles and stores each id in the
     * other field.
     */
    public DownloadMgrFunctionListRequest(String uAId, String cpyId) {
        super(2393);
        this.cpyId = cpyId;
        UAId = uAId;
        lgParam = LoginParam.getLoginParam();
    }

    public String getCpyId() {
        return cpyId;
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public String getUAId() {
        return UAId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setUAId(String UAId) {
        this.UAId = UAId;
    }

    @Override
    public String toString() {
        return "DownloadMgrFunctionListRequest{}";
    }
}
