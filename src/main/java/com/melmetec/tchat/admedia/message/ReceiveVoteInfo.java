/*
 * Inbound message that carries only a company id; its constructor passes 536872470 to the
 * WiMessage base, and its toString prints no fields.
 */
package com.melmetec.tchat.admedia.message;

import com.melmetec.tchat.message.WiMessage;

public class ReceiveVoteInfo extends WiMessage {

	private String cpyId;//公司ID

	public ReceiveVoteInfo() {
		super(536872470);//0x20000616
	}

	

	public String getCpyId() {
		return cpyId;
	}



	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}



	@Override
	public String toString() {
		return "ReceiveVoteInfo{" +
				"}";
	}
}
