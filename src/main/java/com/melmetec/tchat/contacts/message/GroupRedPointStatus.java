/*
 * Records, for a company and a numeric type id, whether a red-point marker should be shown; a data
 * holder only.
 */
package com.melmetec.tchat.contacts.message;

public class GroupRedPointStatus {
    private String companyId;
    /**
     * False until setIsShow(true), so a fresh instance reads as not shown.
     */
    private boolean isShow;
    /**
     * A long; no allowed values are defined here.
     */
    private long typeId;

    public GroupRedPointStatus() {
        super();
    }

    public String getCompanyId() {
        return companyId;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        return "GroupRedPointStatus [, isShow=" + isShow + ", typeId=" + typeId + "]";
    }

}
