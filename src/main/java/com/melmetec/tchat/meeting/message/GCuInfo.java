/*
 * Pairs a cpyId with a list of UAId strings. The list passed to the constructor or setter is
 * stored as the same reference, so later changes to it show through getUAIdList.
 */
package com.melmetec.tchat.meeting.message;

import java.util.ArrayList;

public class GCuInfo { // 会议组用户

	private String cpyId;
	private ArrayList<String> UAIdList;

	public GCuInfo(String cpyId, ArrayList<String> UAIdList) {
		this.cpyId = cpyId;
		this.UAIdList = UAIdList;
	}

	public String getCpyId() {
		return cpyId;
	}

	public ArrayList<String> getUAIdList() {
		return UAIdList;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setUAIdList(ArrayList<String> uAIdList) {
		UAIdList = uAIdList;
	}

	@Override
	public String toString() {
		return "GCUInfor [" + ", UAIdList=" + UAIdList + "]";
	}

	/**
	 * Leaves both cpyId and the list null.
	 */
	public GCuInfo() {

	}

}
