/*
 * Holds whether a red-dot hint is shown, for which type and for which company.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 对通讯录红点的实现 1: 当前群组的提示 true false 2：关于通讯录的的总的红点提示
 *
 */
public class ContactRedPointStatus {
    /**
     * Starts false, so a new status hides the red dot until setIsShow(true) is called.
     */
    private boolean isShow;
    private long typeId;
    private String companyId;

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
        // companyId is not printed.
        return "ContactRedPointStatus [, isShow=" + isShow + ", typeId="
                + typeId + "]";
    }

}
