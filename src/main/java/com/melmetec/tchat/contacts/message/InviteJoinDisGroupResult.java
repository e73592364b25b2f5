/*
 * Reply to an invitation into a discussion group, listing the ids of users who did not join. The
 * list stays null until a setter fills it.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import java.util.List;

/**
 * 邀请加入讨论组响应: the ids of the invited users that could not join.
 */
public class InviteJoinDisGroupResult extends WiMessage {

    /**
     * The setter stores the list reference it is given, not a copy.
     */
    private List<String> invalidUserList; // 未成功加入的用户ID

    public InviteJoinDisGroupResult() {
        super(268441091);
    }

    public List<String> getInvalidUserList() {
        return invalidUserList;
    }

    public void setInvalidUserList(List<String> invalidUserList) {
        this.invalidUserList = invalidUserList;
    }

    @Override
    public String toString() {
        return "InviteJoinDisGroupResult [invalidUserList=" + invalidUserList + "]";
    }
}
