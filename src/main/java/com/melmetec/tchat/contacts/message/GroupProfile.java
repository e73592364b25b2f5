/*
 * Id and display name of one group in a tree. Both start as null and are set separately, and
 * toString prints both for logs.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 组资料 in a group tree.
 */
public class GroupProfile {

    private String groupId; // 组ID
    private String groupName; // 组名称

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        return "GroupProfile [groupId=" + groupId + ", groupName=" + groupName + "]";
    }
}
