/*
 * Result message with code 268435992; it adds no fields to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class AddOrganizationUserResult extends WiMessage {

	public AddOrganizationUserResult() {
		super(268435992);
	}
	
}
