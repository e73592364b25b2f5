/*
 * Identifies one conversation to delete: the peer or group id, whether it is a group, and the
 * company.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 会话集合 作为删除记录
 *
 */
public class ContactConversationRecord {
    private String uaid;
    private boolean isGroup;
    private String companyId;

    public String getCompanyId() {
        return companyId;
    }

    public boolean getIsGroup() {
        return isGroup;
    }

    public String getUaid() {
        return uaid;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    @Override
    public String toString() {
        // Prints only isGroup, so ids do not appear in logs.
        return "ContactConversationRecord [, isGroup=" + isGroup + "]";
    }

}
