/*
 * Receives the results of a login in a WiMessage created with the fixed number 268443399: the
 * UAId, login parameters, a list of authority codes and the isRoot flag. isRoot is an Integer, so
 * it is null rather than 0 when it has not been set.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.List;

public class AppStoreLoginResponse extends WiMessage {
    private LoginParam lgParam;
    private String UAId;
    // 权限列表
    private List<Integer> authList;
    // 是否是元老用户
    private Integer isRoot;

    public AppStoreLoginResponse() {
        super(268443399);
    }

    public List<Integer> getAuthList() {
        return authList;
    }

    public Integer getIsRoot() {
        return isRoot;
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public String getUAId() {
        return UAId;
    }

    public void setAuthList(List<Integer> authList) {
        this.authList = authList;
    }

    public void setIsRoot(Integer isRoot) {
        this.isRoot = isRoot;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setUAId(String uAId) {
        UAId = uAId;
    }

    @Override
    public String toString() {
        // Prints only authList and isRoot; UAId and lgParam are left out of the text.
        return "AppStoreLoginResponse{" +
        ", authList=" + authList +
        ", isRoot=" + isRoot +
        '}';
    }

}
