/*
 * Request carrying a group id gId and a list of GCUInfor entries, plus UAId and lgParam. The
 * constructor fills those two after storing the caller's arguments, in the body rather than
 * through field initializers. The list is stored by reference, so later changes to the caller's
 * list show up in the request.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

/**
 * 添加分组成员请求消息
 *
 */
public class AddGroupMemberRequest extends WiMessage {
	
	
	private String UAId;
	private LoginParam lgParam;
	private String gId; // 分组id
	private ArrayList<GCUInfor> gCUList;
	
	public AddGroupMemberRequest(String gId, ArrayList<GCUInfor> gCUList) {
		super(1794);
		this.gId = gId;
		this.gCUList = gCUList;
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	public ArrayList<GCUInfor> getgCUList() {
		return gCUList;
	}

	public String getgId() {
		return gId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setgCUList(ArrayList<GCUInfor> gCUList) {
		this.gCUList = gCUList;
	}

	public void setgId(String gId) {
		this.gId = gId;
	}

	@Override
	public String toString() {
		// Prints gId and the list through ArrayList.toString, which calls each GCUInfor's
		// toString.
		return "AddGroupMemberRequest [, gId=" + gId + ", gCUList=" + gCUList
				+ "]";
	}

	
	
	
	
}
