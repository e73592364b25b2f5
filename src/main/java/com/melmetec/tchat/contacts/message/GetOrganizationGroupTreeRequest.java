/*
 * Describes a request about an organization's group tree, built as a WiMessage with a fixed
 * integer and tagged with a user id at creation.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class GetOrganizationGroupTreeRequest extends WiMessage {
    /**
     * Read from Base.getCurrentUserUaid() when the object is built, so it reflects the user at
     * construction time, not when the request is used.
     */
    private String bizMateId = Base.getCurrentUserUaid();
    private String orgId;

    public GetOrganizationGroupTreeRequest(String orgId) {
        super(550);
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

    @Override
    public String toString() {
        return "";
    }
}
