/*
 * Builds a request that sets managers for a discussion group, on a WiMessage with a fixed code. It
 * carries the current user's ID, read by the field initializer at construction, the group ID and a
 * list of member IDs.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class SettingDisGroupManagerRequest extends WiMessage{
	/**用户ID*/
	private String userId = Base.getCurrentUserUaid();
	/**讨论组ID*/
	private String groupId;
	/**讨论组成员列表*/
	private ArrayList<String> useIdList;
	public SettingDisGroupManagerRequest(String groupId, ArrayList<String> userIdList){
		super(5643);
		this.groupId = groupId;
		// The list is kept by reference, and getUseIdList and getAddMUAIdList both return this
		// same object.
		this.useIdList =userIdList;
	}

	/**
	 * Three pairs of accessor names each reach one field: UAId/UserId reach userId, GroupId/gId
	 * reach groupId, and UseIdList/AddMUAIdList reach the list. A setter under either name changes
	 * what both getters return.
	 */
	public String getUAId() {
		return userId;
	}
	public void setUAId(String userId) {
		this.userId = userId;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public ArrayList<String> getUseIdList() {
		return useIdList;
	}
	public ArrayList<String> getAddMUAIdList() {
		return useIdList;
	}
	public void setUseIdList(ArrayList<String> useIdList) {
		this.useIdList = useIdList;
	}

	public void setAddMUAIdList(ArrayList<String> userIdList) {
		this.useIdList = userIdList;
	}

	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getgId() {
		return groupId;
	}
	public void setgId(String gId) {
		this.groupId = gId;
	}

	@Override
	public String toString() {
		return "SettingDisGroupManagerRequest []";
	}
}
