/*
 * Result message that holds a list of CpyStatusList records, filled through the setter and read
 * back through the getter.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class CheckCpyStatusResult extends WiMessage{

	/**
	 * Null until setCpyMgrStatusList is called; the getter returns that same list object, not a
	 * copy.
	 */
	private ArrayList<CpyStatusList> cpyMgrStatusList;

	public CheckCpyStatusResult() {

		super(268437814);
	}

	public ArrayList<CpyStatusList> getCpyMgrStatusList() {
		return this.cpyMgrStatusList;
	}

	public void setCpyMgrStatusList(
			ArrayList<CpyStatusList> cpyMgrStatusList) {
		this.cpyMgrStatusList = cpyMgrStatusList;
	}

	@Override
	public String toString() {
		return "CheckCpyStatusResult ["
				+ "cpyMgrStatusList=" + cpyMgrStatusList + "]";
	}
	
	
}
