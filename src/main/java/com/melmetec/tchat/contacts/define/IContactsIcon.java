/*
 * Contract that maps a user, optionally scoped by company, to an int icon id, with setters for new
 * ids and a release call.
 */
package com.melmetec.tchat.contacts.define;

import com.melmetec.tchat.contacts.message.SSStaffContact;

public interface IContactsIcon {

    public int getIconIdByUserId(String userId, String companyId, SSStaffContact cloneContact);

    public void setNewConId(String userId, int conId);
    
    public void setNewConId(String userId, String companyId, int conId);

    public void release();
}
