/*
 * Request to create a group named newGroupName, with bizMateId read from Base.getCurrentUserUaid()
 * when the object is built.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class AddGroupRequest extends WiMessage {

	/**
	 * Set after super(552) returns; it is not a constructor argument.
	 */
	private String bizMateId = Base.getCurrentUserUaid();
	private String newGroupName;

	public AddGroupRequest(String newGroupName) {
		super(552);
		this.newGroupName = newGroupName;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public String getNewGroupName() {
		return newGroupName;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setNewGroupName(String newGroupName) {
		this.newGroupName = newGroupName;
	}

}
