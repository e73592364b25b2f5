/*
 * Result message with no fields of its own; its constructor only hands a fixed code to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class AddOrganizationGroupMembersResult extends WiMessage {

	public AddOrganizationGroupMembersResult() {
		super(268435982);
	}

}
