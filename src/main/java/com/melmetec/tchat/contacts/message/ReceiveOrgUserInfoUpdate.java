/*
 * Carries a company member sync notice naming one company id and one user id, with type code
 * 536872482 fixed by the constructor; both ids stay null until set.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 公司成员信息同步通知.
 */
public class ReceiveOrgUserInfoUpdate extends WiMessage {

    private String orgId; // 公司ID
    private String bizMateId; // 用户ID

    public ReceiveOrgUserInfoUpdate() {
        super(536872482);
    }

    public String getOrgId() {
        return orgId;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    @Override
    public String toString() {
        // Prints both ids and shows null for any id never set.
        return "ReceiveOrgUserInfoUpdate [orgId=" + orgId + ", bizMateId=" + bizMateId + "]";
    }
}
