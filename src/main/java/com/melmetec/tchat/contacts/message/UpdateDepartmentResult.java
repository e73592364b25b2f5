/*
 * Empty reply message that has no fields of its own, only the fixed code passed to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class UpdateDepartmentResult extends WiMessage {

	public UpdateDepartmentResult() {
		super(268435980);
	}

}
