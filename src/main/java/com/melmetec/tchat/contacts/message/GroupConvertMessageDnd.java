/*
 * Carries a status value for one conversation of a company, with the group flag; a bean with no
 * behavior.
 */
package com.melmetec.tchat.contacts.message;

public class GroupConvertMessageDnd {
    private String companyId;
    private String conversId;
    /**
     * Defaults to false when never set.
     */
    boolean isGroup;// true：公共群组 false:单聊
    /**
     * Package-private like isGroup; the class neither defines nor checks allowed values, and an
     * unset status reads 0.
     */
    int status;

    public GroupConvertMessageDnd() {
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

    public int getStatus() {
        return status;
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

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GroupConvertMessageDnd [, conversId=" + conversId + ", status=" + status + ", isGroup=" + isGroup + "]";
    }

}
