/*
 * Carries a request that sets a group member's display name. The constructor passes code 5640 to
 * WiMessage and stores the group id, target user id and new name, while the requesting user's id
 * is read from Base when the object is built. Paired getters and setters under two names each read
 * and write the same field.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/** 
* @ClassName: ModifyDisGroupMemberCardRequest 
* @Description: 修改员工名片信息
*/
public class ModifyDisGroupMemberCardRequest extends WiMessage {
	
	private String groupId;
	
	private String groupUserName;
	
	private String mdyUserId;
	
	/**
	 * Filled from the current user during construction, after the super call and before the
	 * constructor body runs; a later setUserId or setUAId replaces it.
	 */
	private String userId = Base.getCurrentUserUaid();

	public ModifyDisGroupMemberCardRequest(String groupId, String mdyUserId,
			String groupUserName) {
		super(5640);
		this.groupId = groupId;
		this.mdyUserId = mdyUserId;
		this.groupUserName = groupUserName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupUserName() {
		return groupUserName;
	}

	/**
	 * Same field as getMdyUserId; in the same way getUAId/getUserId, getgId/getGroupId and
	 * getgUName/getGroupUserName each share one field, so a change through either name is seen by
	 * both.
	 */
	public String getMdyUAId() {
		return mdyUserId;
	}

	public String getMdyUserId() {
		return mdyUserId;
	}

	public String getUAId() {
		return userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getgId() {
		return groupId;
	}

	public String getgUName() {
		return groupUserName;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupUserName(String groupUserName) {
		this.groupUserName = groupUserName;
	}

	public void setMdyUAId(String mdyUserId) {
		this.mdyUserId = mdyUserId;
	}

	public void setMdyUserId(String mdyUserId) {
		this.mdyUserId = mdyUserId;
	}

	public void setUAId(String userId) {
		this.userId = userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setgId(String groupId) {
		this.groupId = groupId;
	}

	public void setgUName(String groupUserName) {
		this.groupUserName = groupUserName;
	}

	@Override
	public String toString() {
		// Returns fixed text that contains no field values.
		return "ModifyDisGroupMemberCardRequest []";
	}

}
