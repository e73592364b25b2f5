/*
 * Records a user id and company id together with whether the conversation is a group; a data
 * holder without behavior.
 */
package com.melmetec.tchat.contacts.message;

public class GroupConversationRecord {
    private String companyId;
    /**
     * Primitive, so false until set; the accessor pair is getIsGroup and setIsGroup.
     */
    private boolean isGroup;
    private String uaid;

    public GroupConversationRecord() {
        super();
    }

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
        return "GroupConversationRecord [, isGroup=" + isGroup + "]";
    }

}
