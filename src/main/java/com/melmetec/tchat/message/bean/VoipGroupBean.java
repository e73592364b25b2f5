/*
 * Holds four values for a group call, namely group id, caller, an int extra type and cpyId, as a
 * plain mutable bean. Unset strings stay null and groupExtraType defaults to 0.
 */
package com.melmetec.tchat.message.bean;

public class VoipGroupBean {
    private String groupId;
    private String caller;
    private int    groupExtraType;
    private String cpyId;

    public VoipGroupBean() {

    }

    public String getCaller() {
        return caller;
    }

    public String getCpyId() {
        return cpyId;
    }

    public int getGroupExtraType() {
        return groupExtraType;
    }

    public String getGroupId() {
        return groupId;
    }


    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setGroupExtraType(int groupExtraType) {
        this.groupExtraType = groupExtraType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        // Only groupId is printed, so caller, groupExtraType and cpyId never appear in this text.
        return "VoipGroupBean [groupId=" + groupId + "]";
    }
}
