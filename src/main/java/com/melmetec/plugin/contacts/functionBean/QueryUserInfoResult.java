/*
 * Result bean whose list stays null until set; QueryUserInfoFunction reads that null to choose
 * code "-1" over "0".
 */
package com.melmetec.plugin.contacts.functionBean;

import java.util.ArrayList;

public class QueryUserInfoResult {
    private ArrayList<UserInfoBean> userList;

    public ArrayList<UserInfoBean> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<UserInfoBean> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        return "QueryUserInfoResult{" +
                "userList=" + userList +
                '}';
    }
}
