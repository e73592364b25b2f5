/*
 * Holds the per-user contact entries of an organisation address book download. userList stays null
 * until setUserList is called, and the list is stored by reference rather than copied.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 下载机构通讯录的结果消息
 *
 */
public class DownloadOrgAddressResult extends WiMessage {

    private ArrayList<ContactBaseInforInOrg> userList;

    public DownloadOrgAddressResult() {
        // 268436497 is the address request's 1041 plus 268435456.
        super(268436497);
    }

    public ArrayList<ContactBaseInforInOrg> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<ContactBaseInforInOrg> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        return "DownloadContactBookListByOrgIdResult [userList=" + userList + "]";
    }

}
