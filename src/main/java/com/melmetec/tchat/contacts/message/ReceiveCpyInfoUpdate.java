/*
 * Notification that the user's company information changed. It carries only the company id, not
 * the changed details.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 我所在公司信息改变通知.
 */
public class ReceiveCpyInfoUpdate extends WiMessage {

    private String orgId; // 公司ID

    public ReceiveCpyInfoUpdate() {
        super(536872469);
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public String toString() {
        return "ReceiveCpyInfoUpdate [orgId=" + orgId + "]";
    }
}
