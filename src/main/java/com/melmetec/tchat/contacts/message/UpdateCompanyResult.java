/*
 * Empty reply message that has no fields of its own, only the fixed code passed to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class UpdateCompanyResult extends WiMessage {

	public UpdateCompanyResult() {
		super(268437832);
	}

}
