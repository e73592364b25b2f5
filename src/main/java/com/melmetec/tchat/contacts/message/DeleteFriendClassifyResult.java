package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 删除好友分类任务结果响应消息.
 */
public class DeleteFriendClassifyResult extends WiMessage {

    public DeleteFriendClassifyResult() {
        super(268441356);
    }
}
