/*
 * Holds the special permission list returned in reply; the constructor only fixes the message
 * code, so the list stays null until setSpecialPermissionInfos is called.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class GetMySpecialPermissionResult extends WiMessage {

	private List<SpecialPermissionInfos>specialPermissionInfos;
	public GetMySpecialPermissionResult() {
		super(268435812);
	}

	public List<SpecialPermissionInfos> getSpecialPermissionInfos() {
		return specialPermissionInfos;
	}

	public void setSpecialPermissionInfos(List<SpecialPermissionInfos> specialPermissionInfos) {
		this.specialPermissionInfos = specialPermissionInfos;
	}

	@Override
	public String toString() {
		return "";
	}
	
	
	
}
