/*
 * Incoming authorization-update message carrying a company id, set after the no-arg constructor
 * fixes the message code; toString prints no fields.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 *     描述:下发授权更新消息
 **/
public class ReceiveAuthUpdate extends WiMessage {

	private String cpyId;

	public ReceiveAuthUpdate() {
		super(0x20000603);
	}

	public String getCpyId() {
		return cpyId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	@Override
	public String toString() {
		return "ReceiveAuthUpdate [" 
				+ "]";
	}

}
