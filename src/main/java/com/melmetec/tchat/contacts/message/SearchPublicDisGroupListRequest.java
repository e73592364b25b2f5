/*
 * Carries a search for public discussion groups to WiMessage with a fixed code: a keyword, a
 * company ID and the ID of the current user. The caller supplies the company ID and keyword, and
 * the user ID is read when the request is built.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class SearchPublicDisGroupListRequest extends WiMessage{
	/**用户ID*/
	private String userId ;
	/**公司ID*/
	private String companyId;
	/**关键字*/
	private String keyword;
	
	public SearchPublicDisGroupListRequest(String cpyId, String keyword){
		super(5650);
		// The user ID is read once here, so a request built earlier keeps that ID until setUserId
		// or setUAId replaces it.
		this.userId = Base.getCurrentUserUaid();
		this.companyId = cpyId;
		this.keyword = keyword;
	}
	
	/**
	 * getUAId/setUAId and getUserId/setUserId share one field, as do the cpy and company
	 * accessors, so setting either name changes both.
	 */
	public String getUAId() {
		return userId;
	}
	public void setUAId(String userId) {
		this.userId = userId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setCpyId(String cpyId) {
		this.companyId = cpyId;
	}
	public String getCompanyId() {
		return companyId;
	}
	public String getCpyId() {
		return companyId;
	}
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	
	@Override
	public String toString() {
		return "SearchPublicDisGroupListRequest [, keyword=" + keyword +"]";
	}
	
}
