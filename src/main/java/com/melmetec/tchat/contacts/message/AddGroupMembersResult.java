/*
 * Result message with no fields of its own; it only passes a fixed code to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class AddGroupMembersResult extends WiMessage {

	public AddGroupMembersResult() {
		super(268436009);
	}
}
