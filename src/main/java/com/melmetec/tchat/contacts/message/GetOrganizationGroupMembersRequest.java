/*
 * Builds a request naming an organization and one of its groups, sent as a WiMessage built with a
 * fixed integer and stamped with a user id taken when the object is created.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class GetOrganizationGroupMembersRequest extends WiMessage {
    /**
     * Filled from Base.getCurrentUserUaid() each time an instance is built, before the constructor
     * body runs; setBizMateId can replace it afterwards.
     */
    private String bizMateId = Base.getCurrentUserUaid();
    private String orgId;
    private String targetGroupId;

    public GetOrganizationGroupMembersRequest(String orgId, String targetGroupId) {
        super(530);
        this.orgId = orgId;
        this.targetGroupId = targetGroupId;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getTargetGroupId() {
        return targetGroupId;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTargetGroupId(String targetGroupId) {
        this.targetGroupId = targetGroupId;
    }
}
