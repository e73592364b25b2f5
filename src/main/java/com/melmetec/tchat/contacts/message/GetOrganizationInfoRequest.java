/*
 * Asks for one organization's details, sent as a WiMessage built with a fixed integer.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class GetOrganizationInfoRequest extends WiMessage {
    String orgId;
    /**
     * Unlike the other request types here, supplied by the caller through the constructor instead
     * of read from Base; package-private like orgId.
     */
    String bizMateId;

    public GetOrganizationInfoRequest(String orgId, String bizMateId) {
        super(535);
        this.orgId = orgId;
        this.bizMateId = bizMateId;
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
