/*
 * Pairs a conversation id with its display name and group flag for a company; it holds data only,
 * with accessors and a debug toString.
 */
package com.melmetec.tchat.contacts.message;

public class GroupConversationName {
    private String companyId;
    private String conversId;
    /**
     * Package-private, as is isGroup, so classes in this package may write them directly.
     */
    String conversName;
    /**
     * Starts false, so a new instance counts as a one-to-one chat until setIsGroup(true).
     */
    boolean isGroup;//true：公共群组 false:单聊

    public GroupConversationName() {
        super();
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getConversId() {
        return conversId;
    }

    public String getConversName() {
        return conversName;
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

    public void setConversName(String conversName) {
        this.conversName = conversName;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    @Override
    public String toString() {
        return "GroupConversationName [, conversId=" + conversId + ", conversName=" + conversName + ", isGroup="
                + isGroup + "]";
    }

}
