package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * Carries the role-to-user entries returned when one user's roles are queried; roleWithUserList is
 * null until set.
 */
public class DownloadSomeoneRoleResult extends WiMessage {

    private ArrayList<RoleUserInfo> roleWithUserList;

    public DownloadSomeoneRoleResult() {
        // 268436025 is the single-user role request's 569 plus 268435456.
        super(268436025);
    }

    public ArrayList<RoleUserInfo> getRoleWithUserList() {
        return roleWithUserList;
    }

    public void setRoleWithUserList(ArrayList<RoleUserInfo> roleWithUserList) {
        this.roleWithUserList = roleWithUserList;
    }

    @Override
    public String toString() {
        return "";
    }
}
