package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 修改好友分类任务结果响应.
 */
public class ModifyFriendClassifyResult extends WiMessage {

    public ModifyFriendClassifyResult() {
        super(268441355);
    }
}
