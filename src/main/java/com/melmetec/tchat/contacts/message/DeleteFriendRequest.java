/*
 * Carries a request to remove one friend, pairing the current user's id, read once at
 * construction, with the friend's id; code 5896 goes to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class DeleteFriendRequest extends WiMessage {
    private String bizMateId;
    private String friendBizMateId;

    public DeleteFriendRequest(String friendBizMateId) {
        super(5896);
        // Read at construction, so a later change of signed-in user is not reflected unless
        // setBizMateId is called.
        this.bizMateId = Base.getCurrentUserUaid();
        this.friendBizMateId = friendBizMateId;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getFriendBizMateId() {
        return friendBizMateId;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setFriendBizMateId(String friendBizMateId) {
        this.friendBizMateId = friendBizMateId;
    }
}
