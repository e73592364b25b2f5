/*
 * Carries a red-dot toggle for the contacts screen: which robot (typeId), in which company, and
 * whether the dot shows. Every field is set through a plain setter with no checks.
 */
package com.melmetec.tchat.robotplugin.message;

/**
 * 设置联系人界面小红更新消息
 */
public class ContactRedPointStatus {
    private long typeId;
    private boolean isShow;
    private String companyId;

    /**
     * 拿到公司的id
     *
     * @return
     */
    public String getCompanyId() {
        return companyId;
    }

    /**
     * 是否显示小红点
     *
     * @return
     */
    public boolean getIsShow() {
        return isShow;
    }

    /**
     * 机器人的id
     *
     * @return
     */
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
        // Leaves out companyId. For example, isShow true and typeId 7 print "ContactRedPointStatus
        // [, isShow=true, typeId=7]".
        return "ContactRedPointStatus [" + ", isShow=" + isShow + ", typeId=" + typeId + "]";
    }
}
