package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 删除好友任务结果响应.
 */
public class DeleteFriendResult extends WiMessage {

    public DeleteFriendResult() {
        super(268441352);
    }
}
