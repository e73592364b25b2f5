/*
 * Builds the request for removing one member from an organisation. The requester id is captured
 * from the session when the object is built. The organisation and target member ids come from the
 * constructor arguments.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class DelCompanyUserRequest extends WiMessage {

    private String orgId;
    private String bizMateId;
    private String targetBizMateId;


    /**
     * The caller supplies only the organisation and the member to remove. The acting user's id is
     * filled in from Base.getCurrentUserUaid().
     */
    public DelCompanyUserRequest(String orgId, String targetBizMateId) {
        super(2323);
        this.bizMateId = Base.getCurrentUserUaid();
        this.orgId = orgId;
        this.targetBizMateId = targetBizMateId;
    }


    public String getBizMateId() {
        return bizMateId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getTargetBizMateId() {
        return targetBizMateId;
    }

    /**
     * Replaces the session-derived requester id set by the constructor.
     */
    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTargetBizMateId(String targetBizMateId) {
        this.targetBizMateId = targetBizMateId;
    }
}
