/*
 * Result message holding two lists, succList of AddUserSuccessInfor and failList of
 * AddUserFailedInfor, both null until set. toString prints both lists.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class AddCompanyUserResult extends WiMessage {
	
	/**
	 * Either list stays null if never set, so check for null before iterating.
	 */
	private ArrayList<AddUserSuccessInfor> succList;
	private ArrayList<AddUserFailedInfor> failList;
	
	public AddCompanyUserResult() {
		super(268437777);
	}
	public ArrayList<AddUserFailedInfor> getFailList() {
		return failList;
	}
	public ArrayList<AddUserSuccessInfor> getSuccList() {
		return succList;
	}
	public void setFailList(ArrayList<AddUserFailedInfor> failList) {
		this.failList = failList;
	}
	public void setSuccList(ArrayList<AddUserSuccessInfor> succList) {
		this.succList = succList;
	}
	@Override
	public String toString() {
		return "AddCompanyUserResult [succList=" + succList + ", failList="
				+ failList + "]";
	}
		
}
