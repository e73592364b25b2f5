/*
 * A WiMessage built with the fixed value 34 that carries the query for a page of authorization
 * records: company and user ids, paging, a time window, a status filter, a keyword and two type
 * selectors. All fields are set through setters after construction, and the class does not
 * override toString.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class AuthInfosRequest extends WiMessage{

	private String companyId;
	private String userId;
	/**
	 * pageNum and pageSize start at 0 until set.
	 */
	private int pageNum;
	private int pageSize;
	/**
	 * Lists are stored by reference, not copied, so later changes by the caller show in this
	 * request; they stay null until set.
	 */
	private List<String> userIdList;
	/**
	 * Both filter times default to 0 until set.
	 */
	private long filterStartTime;
	private long filterEndTime;
	private List<Integer> statusList;
	private String searchKeyword;
	private int optType=1;//1有权限的授权信息 3下属授权信息
	/**
	 * Starts at 0 until setType is called, while optType starts at 1.
	 */
	private int type;//1老板授权信息 2助理授权信息 3下属授权信息 4助理-老板授权信息
	
	public AuthInfosRequest(){
		super(34);
	}

	public String getCompanyId() {
		return companyId;
	}

	public long getFilterEndTime() {
		return filterEndTime;
	}

	public long getFilterStartTime() {
		return filterStartTime;
	}

	public int getOptType() {
		return optType;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getSearchKeyword() {
		return searchKeyword;
	}

	public List<Integer> getStatusList() {
		return statusList;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public List<String> getUserIdList() {
		return userIdList;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setFilterEndTime(long filterEndTime) {
		this.filterEndTime = filterEndTime;
	}

	public void setFilterStartTime(long filterStartTime) {
		this.filterStartTime = filterStartTime;
	}

	public void setOptType(int optType) {
		this.optType = optType;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

	public void setStatusList(List<Integer> statusList) {
		this.statusList = statusList;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserIdList(List<String> userIdList) {
		this.userIdList = userIdList;
	}
	
	
}
