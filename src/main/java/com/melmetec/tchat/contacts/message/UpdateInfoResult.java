/*
 * A WiMessage carrying only the fixed code 268436000, with no fields.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class UpdateInfoResult extends WiMessage {

	public UpdateInfoResult() {
		super(268436000);
	}

}
