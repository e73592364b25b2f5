/*
 * Request message with type code 564 that names one organization and a single member to remove
 * from it. Unlike the list-based removal requests, it carries one target id rather than a list.
 * The acting user's id is filled from Base.getCurrentUserUaid() when the object is built.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * 踢出组织成员请求
 */
public class RemoveOrganizationUserRequest extends WiMessage {
    private String bizMateId;
    private String orgId;
    private String targetBizMateId;

    public RemoveOrganizationUserRequest(String orgId, String targetBizMateId) {
        super(564);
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

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTargetBizMateId(final String targetBizMateId) {
        this.targetBizMateId = targetBizMateId;
    }
}
