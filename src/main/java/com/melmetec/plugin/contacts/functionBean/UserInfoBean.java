/*
 * Bean sent back per user, holding an id, a name and an int status. The converting constructor
 * copies id and name from a ContactUserStatus and folds its user kind and activation flag into
 * status.
 */
package com.melmetec.plugin.contacts.functionBean;

import com.melmetec.tchat.contacts.message.ContactUserStatus;

public class UserInfoBean {
    private String uaid;

    private String userName;

    private int status;

    /**
     * Leaves status at 0, the same value the converting constructor gives an activated user.
     */
    public UserInfoBean() {
        super();
    }

    public UserInfoBean(ContactUserStatus userStatus) {
        this.uaid = userStatus.getUaid();
        this.userName = userStatus.getUserName();
        // Kind 2 sets status 2 regardless of activation; any other kind gives 0 when isActive is 1
        // and 1 for every other value. Example: kind 1, isActive 0 gives status 1.
        if (userStatus.getUserKind() == 2) {
            this.status = 2;
        } else {
            if (userStatus.getIsActive() == 1) { //已激活用户
                this.status = 0;
            } else {                             //未激活用户
                this.status = 1;
            }
        }
    }

    public String getUaid() {
        return uaid;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "uaid=" + uaid +
                ", userName='" + userName + '\'' +
                ", status=" + status +
                '}';
    }
}
