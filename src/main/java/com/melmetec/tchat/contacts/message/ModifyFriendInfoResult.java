package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 修改好友信息任务结果响应.
 */
public class ModifyFriendInfoResult extends WiMessage {

    public ModifyFriendInfoResult() {
        super(268441351);
    }
}
