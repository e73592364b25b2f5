/*
 * Represents a request about the groups of one organization, sent as a WiMessage built with a
 * fixed integer and carrying the caller's id.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class GetOrganizationGroupsRequest extends WiMessage {
    /**
     * Taken from Base.getCurrentUserUaid() at construction; setBizMateId overrides it.
     */
    private String bizMateId = Base.getCurrentUserUaid();
    private String orgId;

    public GetOrganizationGroupsRequest(String orgId) {
        super(531);
        this.orgId = orgId;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
