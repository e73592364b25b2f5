/*
 * Reply that carries the friend list as FriendUser objects. The setter keeps the list reference it
 * is given rather than a copy, so the caller and this message share one list.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import java.util.ArrayList;

/**
 * 获取好友列表响应.
 */
public class GetFriendListResult extends WiMessage {

    private ArrayList<FriendUser> userProfileList; // 好友列表

    public GetFriendListResult() {
        // The fixed message code for this reply type, handed to the base WiMessage.
        super(268441346);
    }

    public ArrayList<FriendUser> getUserProfileList() {
        return userProfileList;
    }

    public void setUserProfileList(ArrayList<FriendUser> userProfileList) {
        this.userProfileList = userProfileList;
    }

    @Override
    public String toString() {
        return "GetFriendListResult [userProfileList=" + userProfileList + "]";
    }
}
