/*
 * Request to add members to a discussion group. It carries the group id, the list of members to
 * add and the sender's id, which is read from Base once, when the object is created.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 邀请加入讨论组请求协议
 * */
public class InviteJoinDisGroupRequest extends WiMessage {

	/**
	 * 当前登录用户的用户接入标识
	 */
	private String userId = Base.getCurrentUserUaid();
	/**
	 * 群组GID
	 */
	private String groupId;
	/**
	 * 群组成员列表
	 */
	private ArrayList<GCUInfor> groupCreateUserLists;
	
	/**
	 * 构造
	 * @param gID
	 * @param gCUList
	 */
	public InviteJoinDisGroupRequest(String gID, ArrayList<GCUInfor> gCUList) {
		// Field initializers, including userId, run after this super call and before the two
		// assignments below.
		super(5635);
		this.groupId = gID;
		this.groupCreateUserLists = gCUList;
	}


	public String getUAId() {
		return userId;
	}


	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in the request.
	 */
	public ArrayList<GCUInfor> getgCUList() {
		return groupCreateUserLists;
	}


	public String getgId() {
		return groupId;
	}


	public void setUAId(String userId) {
		this.userId = userId;
	}


	public void setgCUList(ArrayList<GCUInfor> gCUList) {
		this.groupCreateUserLists = gCUList;
	}


	public void setgId(String gID) {
		this.groupId = gID;
	}


	@Override
    public String toString()
    {
        // Prints no field values.
        return "InviteJoinDisGroupRequest [" + "]";
    }
	
	
}
