/*
 * Result message created with the fixed type code 268435979 and carrying no fields of its own.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class RemoveMembersResult extends WiMessage {
	public RemoveMembersResult(int errorCode) {
		super(268435979);
	}
}
