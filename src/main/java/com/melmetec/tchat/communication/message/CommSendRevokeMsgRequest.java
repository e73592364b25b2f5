/*
 * Carries a request to revoke a sent message: the message id, whether it was in a group chat and
 * which group, plus the UAId and mstpId strings. Both constructors pass the same code 131 to
 * WiMessage, so a request built either way reports the same code.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 撤回消息.
 */

public class CommSendRevokeMsgRequest extends WiMessage {

    private boolean isGroup;

    private String msgId;

    private String mstpId;

    private String UAId;

    private String groupId;

    public CommSendRevokeMsgRequest() {
        super(131);
    }

    /**
     * Leaves mstpId null; it can only be filled afterwards through setMstpId.
     */
    public CommSendRevokeMsgRequest(boolean isGroup, String msgId, String UAId, String groupId) {
        super(131);
        this.isGroup = isGroup;
        this.msgId = msgId;
        this.UAId = UAId;
        this.groupId = groupId;
    }


    public String getGroupId() {
        return groupId;
    }


    public String getMsgId() {
        return msgId;
    }


    public String getMstpId() {
        return mstpId;
    }


    public String getUAId() {
        return UAId;
    }


    public boolean isGroup() {
        return isGroup;
    }


    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


    public void setMstpId(String mstpId) {
        this.mstpId = mstpId;
    }


    public void setUAId(String uAId) {
        UAId = uAId;
    }


    @Override
    public String toString() {
        // Prints isGroup, msgId, mstpId and groupId only, so UAId never appears in this text.
        return "SendRevokeMsgRequest [isGroup=" + isGroup + ", msgId=" + msgId + ", mstpId=" + mstpId + ", groupId="
                + groupId + "]";
    }

}
