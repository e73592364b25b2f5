/*
 * Requests deletion of several groups under one organization: orgId picks the organization and
 * targetGroupIdList the groups, while bizMateId is filled from the current user at construction
 * and code 527 goes to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class DeleteOrganizationGroupRequest extends WiMessage {
    private String bizMateId;
    private String orgId;
    private List<String> targetGroupIdList;

    public DeleteOrganizationGroupRequest(String orgId, List<String> targetGroupIdList) {
        super(527);
        this.bizMateId = Base.getCurrentUserUaid();
        this.orgId = orgId;
        // Neither argument is checked; a null orgId or a null or empty list is stored as given,
        // and the list is held by reference.
        this.targetGroupIdList = targetGroupIdList;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getOrgId() {
        return orgId;
    }

    public List<String> getTargetGroupIdList() {
        return targetGroupIdList;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTargetGroupIdList(List<String> targetGroupIdList) {
        this.targetGroupIdList = targetGroupIdList;
    }
}
