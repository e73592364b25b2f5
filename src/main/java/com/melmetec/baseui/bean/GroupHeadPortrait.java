/*
 * Extends a staff contact with per-member group state: an int status plus mute and share flags,
 * each with its own getter and setter.
 */
package com.melmetec.baseui.bean;

import com.melmetec.tchat.contacts.message.SSStaffContact;

public class GroupHeadPortrait extends SSStaffContact {
    private int status;
    @Override
    public String toString() {
        return "GroupHeadPortrait{" +
                "status=" + status +
                "shareStatus=" + shareStatus +
                '}';
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    private boolean isMute;

    public boolean isShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(boolean shareStatus) {
        this.shareStatus = shareStatus;
    }

    private boolean shareStatus;

    public GroupHeadPortrait() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
