/*
 * Push notice carrying one company ID, with a fixed message code set by the constructor; toString
 * prints a constant label without the ID.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

public class PushCriteriaUpdate extends WiMessage {
	
	private String cpyId;
	public PushCriteriaUpdate() {
		super(536872472);
	}
	public String getCpyId() {
		return cpyId;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	@Override
	public String toString() {
		return "PushCriteriaUpdate []";
	}
	
	

}
