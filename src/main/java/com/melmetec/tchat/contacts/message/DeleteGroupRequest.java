/*
 * Requests deletion of the groups whose ids are in targetGroupIdList, sent as the current user
 * read at construction, with code 560.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class DeleteGroupRequest extends WiMessage {

    private String bizMateId;
    private List<String> targetGroupIdList;

    public DeleteGroupRequest(List<String> targetGroupIdList) {
        super(560);
        this.bizMateId = Base.getCurrentUserUaid();
        // The list reference is stored as given, so later edits by the caller show up in this
        // request; a null or empty list is passed through unchecked.
        this.targetGroupIdList = targetGroupIdList;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public List<String> getTargetGroupIdList() {
        return targetGroupIdList;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setTargetGroupIdList(List<String> targetGroupIdList) {
        this.targetGroupIdList = targetGroupIdList;
    }
}
