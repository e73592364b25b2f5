/*
 * Lookup contract that returns a staff contact from a cache, keyed by company id and uaId.
 */
package com.melmetec.tchat.contacts.define;

import com.melmetec.tchat.contacts.message.SSStaffContact;

public interface IContactsCache {
	SSStaffContact getContactBaseInfoFromCache(String companyId,
			String uaId);
}
