/*
 * Request message with code 5645 naming a group and carrying the current user's ID as the owner
 * ID. getUAId/getgId and their setters are second names for userId and groupId.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class BreakDisGroupRequest  extends WiMessage{
	private String userId;			// owner ID;
	private String groupId;
	
	public BreakDisGroupRequest(String groupId){
		super(5645);
		// The user ID comes from Base.getCurrentUserUaid() at construction; only the group ID is
		// passed in.
		this.userId = Base.getCurrentUserUaid();
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getUAId() {
		return this.userId;
	}

	public String getUserId() {
		return userId;
	}


	public String getgId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setUAId(String uAId) {
		this.userId = uAId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setgId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public String toString() {
		return "BreakDisGroupRequest [, gId=" + groupId + "]";
	}



}
