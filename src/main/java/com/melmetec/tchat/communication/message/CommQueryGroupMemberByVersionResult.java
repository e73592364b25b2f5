/*
 * Result listing the member ids of a group queried by version. The list is stored and returned by
 * reference, so a caller's changes to it show in the message, and it stays null until
 * setMemberList runs.
 */
package com.melmetec.tchat.communication.message;

import java.util.List;

/**
 * 按版本查询群成员的结果：群主与群成员的 mstpId 列表，fileId 为请求的 msgId
 */
public class CommQueryGroupMemberByVersionResult extends CommBaseMessage {

    private List<String> memberList; // 成员 mstpId

    public CommQueryGroupMemberByVersionResult() {
        super(268435593);
    }

    public List<String> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<String> memberList) {
        this.memberList = memberList;
    }

    @Override
    public String toString() {
        return "CommQueryGroupMemberByVersionResult{" + "memberList=" + memberList + "}";
    }
}
