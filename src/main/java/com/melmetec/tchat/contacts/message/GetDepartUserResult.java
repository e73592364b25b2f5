/*
 * Response message holding the DepartUserInfo list for a GetDepartUserRequest.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class GetDepartUserResult extends WiMessage 
{

	/**
	 * Stays null until setOrgUserList is called; the constructor creates no empty list.
	 */
	private ArrayList<DepartUserInfo> orgUserList;
	
	public GetDepartUserResult() 
	{
		super(0x10000674);
	}

	public ArrayList<DepartUserInfo> getOrgUserList() {
		return orgUserList;
	}

	public void setOrgUserList(ArrayList<DepartUserInfo> orgUserList) {
		this.orgUserList = orgUserList;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}
	
}
