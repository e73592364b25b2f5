/*
 * Holds a list of ContactBaseInforInOrg entries inside a WiMessage whose constructor passes a
 * fixed integer to its parent.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 获取企业好友列表的结果数据
 */
public class GetOrgFriendListResult extends WiMessage {
    /**
     * Null until setUserList is called; the setter keeps the caller's list object itself.
     */
    private ArrayList<ContactBaseInforInOrg> userList;

    public GetOrgFriendListResult() {
        super(268441347);
    }

    public ArrayList<ContactBaseInforInOrg> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<ContactBaseInforInOrg> alist) {
        this.userList = alist;
    }

    @Override
    public String toString() {
        return "GetOrgFriendListResult [userList=" + userList + "]";
    }
}
