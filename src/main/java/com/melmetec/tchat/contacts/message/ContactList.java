/*
 * Pairs a contact's user id with that contact's direct-chat setting.
 */
package com.melmetec.tchat.contacts.message;

public class ContactList {
    private String contactUaId; // 联系人Id
    /**
     * Stored as an int, and it starts at 0 when never set.
     */
    private int directChat; // 是否允许直聊

    public String getContactUaId() {
        return contactUaId;
    }

    public int getDirectChat() {
        return directChat;
    }

    public void setContactUaId(String contactUaId) {
        this.contactUaId = contactUaId;
    }

    public void setDirectChat(int directChat) {
        this.directChat = directChat;
    }
}
