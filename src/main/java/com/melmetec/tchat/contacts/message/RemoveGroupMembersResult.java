/*
 * Result message with the fixed type code 268436017 and no payload fields of its own.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class RemoveGroupMembersResult extends WiMessage {
	public RemoveGroupMembersResult() {
		super(268436017);
	}
}
