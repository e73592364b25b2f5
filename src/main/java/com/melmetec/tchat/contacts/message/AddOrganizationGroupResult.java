/*
 * Result message with code 268435981 holding one field, the ID of the newly created group, which
 * stays null until setNewGroupId fills it.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class AddOrganizationGroupResult extends WiMessage {
	
	private String newGroupId;	// 新创建组ID 

	public AddOrganizationGroupResult() {
		super(268435981);
	}

	public String getNewGroupId() {
		return newGroupId;
	}

	public void setNewGroupId(String newGroupId) {
		this.newGroupId = newGroupId;
	}

}
