/*
 * Holds the company id, cpyId, in a WiMessage created with the fixed number 268462081. toString
 * returns fixed text and leaves cpyId out.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class AddCompanyResult extends WiMessage {
	private String			 cpyId;

	public AddCompanyResult() {
		super(268462081);
	}

	public String getCpyId() {
		return cpyId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	@Override
	public String toString() {
		return "CCBAddCompanyResult []";
	}
}
