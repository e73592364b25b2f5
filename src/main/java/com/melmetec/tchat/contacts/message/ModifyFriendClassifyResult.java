package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 修改好友分类任务结果响应.
 * The handler works from the stored request and the ret code, so the reply carries no fields of its own.
 */
public class ModifyFriendClassifyResult extends WiMessage {

    public ModifyFriendClassifyResult() {
        // Each instance carries this fixed message id and no fields of its own.
        super(268441355);
    }
}
