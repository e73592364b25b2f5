/*
 * Incoming message of type 0x20000309 carrying a company id and two lists of long ids, filled
 * through the setters after the no-argument constructor. Nothing here reads or changes the
 * contents of the lists.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 权限资料更新 通知 消息
 * 
 * @ClassName: ReceiveAuthInfoUpdate
 * 
 */
public class ReceiveAuthInfoUpdate extends WiMessage {
	/* 公司Id */
	private String companyId;
	/* 权限类型Id列表 */
	private ArrayList<Long> typeIdList;
	/* 应用模块列表 */
	private ArrayList<Long> appIdList;

	public ReceiveAuthInfoUpdate() {
		super(0x20000309);// 对应收到的消息类型
	}

	public ArrayList<Long> getAppIdList() {
		return appIdList;
	}

	public String getCompanyId() {
		return companyId;
	}

	public ArrayList<Long> getTypeIdList() {
		return typeIdList;
	}

	/**
	 * The setters keep the caller's list reference, so later edits to that list show through the
	 * getters.
	 */
	public void setAppIdList(ArrayList<Long> appIdList) {
		this.appIdList = appIdList;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setTypeIdList(ArrayList<Long> typeIdList) {
		this.typeIdList = typeIdList;
	}

	@Override
	public String toString() {
		// Prints both lists but not companyId.
		return "ReceiveAuthInfoUpdate{" + ", typeIdList=" + typeIdList
				+ ", appIdList=" + appIdList + "}";
	}
}
