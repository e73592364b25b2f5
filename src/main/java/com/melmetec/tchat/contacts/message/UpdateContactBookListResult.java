/*
 * Carries the contact-book sync reply as a list of OrganizationUser entries, with type code
 * 268436496 fixed by the constructor.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import java.util.ArrayList;

/**
 * 通讯录同步响应: the company users on the server.
 */
public class UpdateContactBookListResult extends WiMessage {

    private ArrayList<OrganizationUser> organizationUserList; // 公司成员列表

    public UpdateContactBookListResult() {
        super(268436496);
    }

    public ArrayList<OrganizationUser> getOrganizationUserList() {
        // Null until set, and it returns the list itself rather than a copy.
        return organizationUserList;
    }

    public void setOrganizationUserList(ArrayList<OrganizationUser> organizationUserList) {
        this.organizationUserList = organizationUserList;
    }

    @Override
    public String toString() {
        // Prints each entry through that entry's own toString.
        return "UpdateContactBookListResult [organizationUserList=" + organizationUserList + "]";
    }
}
