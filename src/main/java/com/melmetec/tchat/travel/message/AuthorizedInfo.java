/*
 * Describes one authorization granted to a user: who holds it, its status, amount and available
 * amount, purpose, time window, flow and authorization number. Two flags sit alongside these:
 * available, true by default, and selected, false by default. The class has no toString override.
 */
package com.melmetec.tchat.travel.message;

import java.math.BigDecimal;

public class AuthorizedInfo {

	private String authedUserId;
	private String authedUserName;
	private int status;
	/**
	 * Amounts use BigDecimal and stay null until set, so callers must check for null before doing
	 * arithmetic.
	 */
	private BigDecimal amount;// 授权金额
	private String purpose;//授权目的
	private BigDecimal availableAmount;//可用额度
	/**
	 * Both times are plain longs defaulting to 0; no ordering between them is enforced here.
	 */
	private long startTime;
	private long endTime;//可用时间
	private long flow;
	/**
	 * Defaults to true, so a record counts as usable until setAvailable(false) is called.
	 */
	private boolean available=true;//是否可用，默认可用

	private boolean selected=false;

	/**
	 * Declared after the other fields but exposed first; it is a String, like
	 * Authorization.authorizedNo and unlike Auth's long authCode.
	 */
	private String authorizedNo;//授权码

	public String getAuthorizedNo() {
		return authorizedNo;
	}

	public void setAuthorizedNo(String authorizedNo) {
		this.authorizedNo = authorizedNo;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public String getAuthedUserId() {
		return authedUserId;
	}

	public String getAuthedUserName() {
		return authedUserName;
	}


	public BigDecimal getAvailableAmount() {
		return availableAmount;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getFlow() {
		return flow;
	}

	public String getPurpose() {
		return purpose;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public boolean isAvailable() {
		return available;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setAuthedUserId(String authedUserId) {
		this.authedUserId = authedUserId;
	}

	public void setAuthedUserName(String authedUserName) {
		this.authedUserName = authedUserName;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public void setAvailableAmount(BigDecimal availableAmount) {
		this.availableAmount = availableAmount;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setFlow(long flow) {
		this.flow = flow;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
