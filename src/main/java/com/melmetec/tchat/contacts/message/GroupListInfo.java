/*
 * Extends DisGroupInfo with who created a group, from which company, and when. The creation time
 * is reachable under two accessor names that share one field.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.disgroup.message.DisGroupInfo;

/**
 * 群组列表信息，封装群详细信息
 */

public class GroupListInfo extends DisGroupInfo {

    /**
     * 创建者的企业code
     */
    private String createCompanyId;
    /**
     * 创建这个多人会话的时间
     */
    private int createDate;
    /**
     * 创建者的Uaid
     */
    private String createUserId;
    /**
     * 创建者的名称
     */
    private String createUserName;

    public String getCreateCompanyId() {
        return createCompanyId;
    }

    /**
     * An int, so values are limited to the int range; nothing here converts or checks them.
     */
    public int getCreateDate() {
        return createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    /**
     * 返回分组的创建时间，同 {@link #getCreateDate()}
     */
    public int getgCrtDate() {
        return createDate;
    }

    public void setCreateCompanyId(String createCompanyId) {
        this.createCompanyId = createCompanyId;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * 设置分组的创建时间，同 {@link #setCreateDate(int)}
     *
     * @param gCrtDate 时间
     */
    public void setgCrtDate(int gCrtDate) {
        // Example: after setgCrtDate(42), getCreateDate() also returns 42, since no separate field
        // exists.
        this.createDate = gCrtDate;
    }

    @Override
    public String toString() {
        // The string names only the class and lists no field values.
        return " GroupListInfo []";
    }

}
