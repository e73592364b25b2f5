/*
 * Result message carrying newGroupId, which stays null until setNewGroupId is called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class AddGroupResult extends WiMessage {

	private String newGroupId;

	public AddGroupResult() {
		super(268436008);
	}

	public String getNewGroupId() {
		return newGroupId;
	}

	public void setNewGroupId(String newGroupId) {
		this.newGroupId = newGroupId;
	}

}
