/*
 * Requests the authorisation letters a user may use within a company for a given total amount. The
 * no-arg constructor sets only the message code, so company ID, user ID and amount stay null until
 * their setters run.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

import java.math.BigDecimal;

public class ListMyAvailableAuthLettersRequest extends WiMessage{

	private String companyId;//公司ID
	private String userId;//客户ID
	private BigDecimal amount;//总金额
	
	public ListMyAvailableAuthLettersRequest() {
		super(48);
	}
	
	public BigDecimal getAmount() {
		return amount;
	}
	public String getCompanyId() {
		return companyId;
	}
	public String getUserId() {
		return userId;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
