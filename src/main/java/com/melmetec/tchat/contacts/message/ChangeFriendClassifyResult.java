package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 转移好友分类任务响应结果.
 * The handler works from the stored request and the ret code, so the reply carries no fields of its own.
 */
public class ChangeFriendClassifyResult extends WiMessage {

    public ChangeFriendClassifyResult() {
        // Each instance carries this fixed message id and no fields of its own.
        super(268441353);
    }
}
