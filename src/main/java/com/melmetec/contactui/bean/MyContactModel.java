/*
 * Adds display state to a staff contact: whether it is a phone contact, friend-status text,
 * whether to show an invite button and its message, a user flag, and head and footer visibility.
 * The text fields start as "", the head and footer flags start true, and the rest start false.
 */
package com.melmetec.contactui.bean;

import com.melmetec.tchat.contacts.message.SSStaffContact;

public class MyContactModel extends SSStaffContact {
    private boolean isPhoneContact;
    private String friendStatus = "";
    private boolean showInviteButton;
    private String inviteMessage = "";
    private boolean isTxinUser = false;
    /**
     * Head and footer show by default, so a caller must turn them off for rows that should not
     * have them.
     */
    private boolean showHead = true;
    private boolean showFooter = true;

    public String getFriendStatus() {
        return friendStatus;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public boolean isPhoneContact() {
        return isPhoneContact;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public boolean isShowHead() {
        return showHead;
    }

    public boolean isShowInviteButton() {
        return showInviteButton;
    }

    public boolean isTxinUser() {
        return isTxinUser;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setInviteMessage(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    public void setPhoneContact(boolean phoneContact) {
        isPhoneContact = phoneContact;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setShowHead(boolean showHead) {
        this.showHead = showHead;
    }

    public void setShowInviteButton(boolean showInviteButton) {
        this.showInviteButton = showInviteButton;
    }

    public void setTxinUser(boolean txinUser) {
        isTxinUser = txinUser;
    }

    /**
     * Lists only the fields declared here; none of the inherited contact fields appear.
     */
    @Override
    public String toString() {
        return "MyContactModel{" +
                "isPhoneContact=" + isPhoneContact +
                ", friendStatus='" + friendStatus + '\'' +
                ", showInviteButton=" + showInviteButton +
                ", inviteMessage='" + inviteMessage + '\'' +
                ", isTxinUser=" + isTxinUser +
                ", showHead=" + showHead +
                ", showFooter=" + showFooter +
                '}';
    }
}
