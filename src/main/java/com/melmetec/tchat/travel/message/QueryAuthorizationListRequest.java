/*
 * Paged query for a customer's authorisation list within a company. The constructor fixes the
 * customer and company IDs, sets status to 1 and fetches login parameters once; the paging values
 * are left to the caller.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class QueryAuthorizationListRequest extends WiMessage{

	private String UAId;//客户号
	private String cpyId;//公司号
	/**
	 * Both paging fields start at 0, and pages count from 1, so set pageIndex (e.g. 1 for the
	 * first page) and pageNum before sending.
	 */
	private int pageIndex;//请求的页码从1开始
	private int pageNum;//每页显示的条数		
	private int status;//1-可支付 9-全部
	private LoginParam lgParam;
	
	public QueryAuthorizationListRequest(String UAId, String cpyId) {
		super(36);
		this.UAId = UAId;
		this.cpyId = cpyId;
		this.status=1;
		this.lgParam=LoginParam.getLoginParam();
	}

	public String getCpyId() {
		return cpyId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getStatus() {
		return status;
	}

	public String getUAId() {
		return UAId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		// UAId and the login parameters are not printed.
		return "QueryAuthorizationListRequest{" +
				"cpyId=" + cpyId +
				", pageIndex=" + pageIndex +
				", pageNum=" + pageNum +
				", status=" + status +
				'}';
	}



}
