/*
 * Plain holder for one company contact: a name, a phone number, a numeric ID and a flag for
 * whether direct chat is allowed.
 */
package com.melmetec.tchat.contacts.message;

public class CompanyContactListBean {
     private String contactName;
     private String contactPhone;
     /**
      * Unlike the String IDs used elsewhere in this package, this ID is a long, so it reads as 0
      * when unset.
      */
     private long contactUaId;
     /**
      * Stored as an int rather than a boolean, and no code here defines which values mean yes or
      * no.
      */
     private int directChat;//能否直接聊天

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public long getContactUaId() {
        return contactUaId;
    }

    public int getDirectChat() {
        return directChat;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactUaId(long contactUaId) {
        this.contactUaId = contactUaId;
    }

    public void setDirectChat(int directChat) {
        this.directChat = directChat;
    }



    /**
     * toString leaves out contactUaId.
     */
    @Override
    public String toString() {
        return "CompanyContactListBean{" +
                "contactName='" + contactName + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", directChat=" + directChat +
                '}';
    }
}
