/*
 * Holds what one friend row needs for display: friend name, phone number and phone-book name,
 * friend-status text, invite button flag and message, UA id, and flags for phone contact and user
 * status. It also carries four visibility flags: the list head and footer start shown, and the
 * search head and footer start hidden. Every text field starts as "" except friendUaid, which is
 * null until it is set, so callers must handle a missing UA id. Selection state comes from the
 * parent class.
 */
package com.melmetec.contactui.bean;

import com.melmetec.tchat.contacts.message.AbstractContactsSelectAbleData;

/**
 * Description:好友的显示对象
 */
public class MyFriendContactModel extends AbstractContactsSelectAbleData {
    private String friendName = "";
    private String phoneNumber = "";
    private String phoneName = "";
    private String friendStatus = "";
    private boolean showInviteButton;
    private String inviteMessage = "";
    private String friendUaid;
    private boolean isPhoneContact;
    private boolean isTxinUser = false;
    /**
     * List head and footer default to shown, while the search versions below default to hidden, so
     * an ordinary list row and a search row need different flags set.
     */
    private boolean showHead = true;
    private boolean showFooter = true;
    private boolean showSearchHead = false;
    private boolean showSearchFooter = false;

    public String getFriendName() {
        return friendName;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    /**
     * Returns null for a row whose UA id was never set, unlike the text fields, which return "".
     */
    public String getFriendUaid() {
        return friendUaid;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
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

    public boolean isShowSearchFooter() {
        return showSearchFooter;
    }

    public boolean isShowSearchHead() {
        return showSearchHead;
    }

    public boolean isTxinUser() {
        return isTxinUser;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setFriendUaid(String friendUaid) {
        this.friendUaid = friendUaid;
    }

    public void setInviteMessage(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    public void setPhoneContact(boolean phoneContact) {
        isPhoneContact = phoneContact;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public void setShowSearchFooter(boolean showSearchFooter) {
        this.showSearchFooter = showSearchFooter;
    }

    public void setShowSearchHead(boolean showSearchHead) {
        this.showSearchHead = showSearchHead;
    }

    public void setTxinUser(boolean txinUser) {
        isTxinUser = txinUser;
    }
}
