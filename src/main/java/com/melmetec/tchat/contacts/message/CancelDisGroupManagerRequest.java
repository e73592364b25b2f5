/*
 * Request message with code 5644 that names a group and a list of user IDs, along with the current
 * user's ID. The list can be reached as useIdList and as delMUAIdList, and userId and groupId also
 * have second accessor names.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class CancelDisGroupManagerRequest extends WiMessage{
	
	private String userId;			// owner ID;
	private String groupId;
	private ArrayList<String>  useIdList;
	
	public CancelDisGroupManagerRequest(String groupId,ArrayList<String> useIdList){
		super(5644);
		this.userId=Base.getCurrentUserUaid();
		this.groupId = groupId;
		// The list is stored by reference, so changes the caller makes to it later are seen by
		// this request; a null list stays null.
		this.useIdList = useIdList;
	}
	

	/**
	 * getDelMUAIdList and getUseIdList return the same list, and setDelMUAIdList and setUseIdList
	 * replace the same field.
	 */
	public ArrayList<String> getDelMUAIdList() {
		return useIdList;
	}
	public String getGroupId() {
		return groupId;
	}
	
	public String getUAId() {
		return userId;
	}
	public ArrayList<String> getUseIdList() {
		return useIdList;
	}
	public String getUserId() {
		return userId;
	}

	public String getgId() {
		return groupId;
	}

	public void setDelMUAIdList(ArrayList<String> delMUAIdList) {
		this.useIdList = delMUAIdList;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	public void setUAId(String uAId) {
		this.userId = uAId;
	}

	public void setUseIdList(ArrayList<String> useIdList) {
		this.useIdList = useIdList;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setgId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public String toString() {
		return "CancelDisGroupManagerRequest []";
	}
	
	
}
