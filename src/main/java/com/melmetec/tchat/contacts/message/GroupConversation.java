/*
 * Identifies one conversation within a company together with its group flag; a plain bean with no
 * logic.
 */
package com.melmetec.tchat.contacts.message;

public class GroupConversation {
    private String companyId;
    private String conversId;
    /**
     * Package-private and a primitive, so it reads false, the one-to-one case, until setIsGroup is
     * called.
     */
    boolean isGroup;//true：公共群组 false:单聊

    public GroupConversation() {
        super();
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getConversId() {
        return conversId;
    }

    public boolean getIsGroup() {
        return isGroup;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setConversId(String conversId) {
        this.conversId = conversId;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    @Override
    public String toString() {
        return "GroupConversation [, conversId=" + conversId + ", isGroup=" + isGroup + "]";
    }
}
