/*
 * Builds a request to update the contact book of an organization. It carries the organization ID,
 * the current user as the business account, and paging values, on a WiMessage with a fixed code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * 更新通讯录包申请
 */
public class UpdateContactBookListRequest extends WiMessage {
	/** 组织ID */
	private String orgId;
	/**
	 * 页码
	 */
	private int pageNum = 1 ;
	/**
	 * 每页数量
	 */
	private int pageSize = 100000 ;
	/**
	 * 账号信息 业务账号
	 */
	private String bizMateId;

	// the int argument is not used; bizMateId is always the current user
	public UpdateContactBookListRequest(String orgId, int bizMateId) {
		// The paging fields start with pageNum at 1 and pageSize at 100000, so unless setPageNum
		// or setPageSize is called, the request holds page 1 with a size of 100000.
		super(1040);
		this.orgId = orgId;
		this.bizMateId =Base.getCurrentUserUaid();
	}

	public String getOrgId() {
		return orgId;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}
	public int getPageNum() {
		return pageNum;
	}


	public int getPageSize() {
		return pageSize;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String toString() {
		return "";
	}
}
