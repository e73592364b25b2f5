package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 添加好友分类响应结果.
 * The handler works from the stored request and the ret code, so the reply carries no fields of its own.
 */
public class AddFriendClassifyResult extends WiMessage {

    public AddFriendClassifyResult() {
        // Each instance carries this fixed message id and no fields of its own.
        super(268441354);
    }
}
