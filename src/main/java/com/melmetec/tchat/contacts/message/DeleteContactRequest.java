/*
 * Builds the request for deleting one contact. The acting user's id is taken from the session when
 * the object is built, and the contact to delete is taken from the caller.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class DeleteContactRequest extends WiMessage {

    //操作者的UAID
    private String bizMateId;
    //目标联系人UAID
    private String friendBizMateId;

    /**
     * Only the target contact is a parameter; bizMateId is filled from Base.getCurrentUserUaid()
     * at this point.
     */
    public DeleteContactRequest(String friendBizMateId) {
        super(565);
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
