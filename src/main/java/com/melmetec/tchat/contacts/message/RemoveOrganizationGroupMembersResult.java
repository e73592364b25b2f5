/*
 * Result message for the organization group member removal, built with fixed type code 268435988
 * and no fields.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class RemoveOrganizationGroupMembersResult extends WiMessage{
	public RemoveOrganizationGroupMembersResult() {
		super(268435988);
	}
}
