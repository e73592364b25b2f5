package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 获取好友列表.
 */
public class GetFriendListResult extends WiMessage {

    public GetFriendListResult() {
        super(268441346);
    }
}
