/*
 * Request to change a discussion group's name and type. It carries the group id, name and type,
 * plus the current user's id read at creation. Each field has two accessor pairs under different
 * names, such as getgId and getGroupId, which read and write the same field.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * 修改讨论组请求协议
 * */
public class ModifyDisGroupInfoRequest extends WiMessage {
	
	
	
	/**
	 * 当前用户的用户接入标识
	 */
	private String userId = Base.getCurrentUserUaid();
	/**
	 * 待修改群组的编码
	 */
	private String groupId;
	/**
	 * 群组名称
	 */
	private String groupName;
	/**
	 * 待修改群组的类型
	 */
	private int groupType;
	
	/**
	 * gType is stored as given, with no check of its value.
	 */
	public ModifyDisGroupInfoRequest(String gID, String gName, int gType){
		super(5639);
		this.groupId = gID;
		this.groupName = gName;
		this.groupType = gType;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupType() {
		return groupType;
	}

	/**
	 * Reads the same field as getUserId; setUAId and setUserId likewise write one field.
	 */
	public String getUAId() {
		return userId;
	}
	
	public String getUserId() {
		return userId;
	}

	public String getgId() {
		return groupId;
	}


	public String getgName() {
		return groupName;
	}


	public int getgType() {
		return groupType;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public void setUAId(String UAId) {
		this.userId = UAId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setgId(String gID) {
		this.groupId = gID;
	}

	public void setgName(String gName) {
		this.groupName = gName;
	}

	public void setgType(int gType) {
		this.groupType = gType;
	}

	@Override
    public String toString()
    {
        // Prints no field values.
        return "ModifyDisGroupInfoRequest [" + "]";
    }
}
