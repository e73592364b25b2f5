/*
 * A WiMessage built with the fixed code 268435993 and no fields.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class UpdateOrganizationUserResult extends WiMessage {

	public UpdateOrganizationUserResult(int status) {
		super(268435993);
	}
}
