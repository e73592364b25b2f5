package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 转移好友分类任务响应结果.
 */
public class ChangeFriendClassifyResult extends WiMessage {

    public ChangeFriendClassifyResult() {
        super(268441353);
    }
}
