/*
 * Push notice about special permissions for one company ID; the constructor fixes the message
 * code, and toString prints only a constant label.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

public class PushSpecialPermission  extends WiMessage {

	private String cpyId;
	public PushSpecialPermission() {
		super(536872473);
	}
	
	public String getCpyId() {
		return cpyId;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	@Override
	public String toString() {
		return "PushSpecialPermission []";
	}
}
