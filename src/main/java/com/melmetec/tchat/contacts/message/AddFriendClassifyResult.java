package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 添加好友分类响应结果.
 */
public class AddFriendClassifyResult extends WiMessage {

    public AddFriendClassifyResult() {
        super(268441354);
    }
}
