/*
 * Holds one authorization record: its code, sub-account, amount, balance, status, timing, flow id
 * and text fields, plus a LoginParam and a selection flag. It is a plain bean with only the
 * implicit no-argument constructor, so every field starts at 0, null or false and is set through
 * its setter.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.bean.LoginParam;

public class Auth {

	private long authCode;//授权码
	private String subAccount;//所属子账户
	/**
	 * Amount and balance are stored as long, so they hold whole numbers in whatever unit the
	 * sender uses.
	 */
	private long amount;//金额
	private long balance;//余额
	private int status;//授权状态
	private long authTime;//授权时间
	private String desc;//描述
	private long flowId;//流程id
	private long invalidTime;//失效时间
	private String purpose;//目的
	private String reason;//授权原因
	/**
	 * Login context stored with the record; nothing in this class sets it, so it stays null until
	 * setLgParam is called.
	 */
	private LoginParam lgParam;
	/**
	 * Selection state kept on the record itself, toggled with setSelected and read with
	 * isSelected; it starts as false.
	 */
	private boolean selected=false;

	public long getAmount() {
		return amount;
	}
	public long getAuthCode() {
		return authCode;
	}
	public long getAuthTime() {
		return authTime;
	}
	public long getBalance() {
		return balance;
	}
	public String getDesc() {
		return desc;
	}
	public long getFlowId() {
		return flowId;
	}
	public long getInvalidTime() {
		return invalidTime;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public String getPurpose() {
		return purpose;
	}
	public String getReason() {
		return reason;
	}

	public int getStatus() {
		return status;
	}
	public String getSubAccount() {
		return subAccount;
	}

	public boolean isSelected() {
		return selected;
	}
	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setAuthCode(long authCode) {
		this.authCode = authCode;
	}

	public void setAuthTime(long authTime) {
		this.authTime = authTime;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFlowId(long flowId) {
		this.flowId = flowId;
	}

	public void setInvalidTime(long invalidTime) {
		this.invalidTime = invalidTime;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSubAccount(String subAccount) {
		this.subAccount = subAccount;
	}

	/**
	 * Covers every field except lgParam; strings are quoted and numbers are not.
	 */
	@Override
	public String toString() {
		return "Auth{" +
				"authCode=" + authCode +
				", subAccount='" + subAccount + '\'' +
				", amount=" + amount +
				", balance=" + balance +
				", status=" + status +
				", authTime=" + authTime +
				", desc='" + desc + '\'' +
				", flowId=" + flowId +
				", authTime=" + authTime +
				", invalidTime=" + invalidTime +
				", purpose='" + purpose + '\'' +
				", reason='" + reason + '\'' +
				", selected=" + selected +
				'}';
	}
}
