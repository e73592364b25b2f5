/*
 * Empty reply message that has no fields of its own, only the fixed code passed to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class UpdateGroupResult extends WiMessage {


	public UpdateGroupResult() {
		super(268436018);
	}

}
