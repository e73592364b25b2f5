/*
 * Plain holder for one bank account's details: number, type, balance, time, bank id and name,
 * currency and holder name, with a getter and a setter for each.
 */
package com.melmetec.tchat.user.message;

public class BankInfo {
	// 银行账号
	private String		account;
	// 账户类型
	private int			accountType;
	// 账户余额
	private long		accountBalance;
	// 账户时间
	private long		accountTime;
	// 银行ID
	private int			bankId;
	// 银行名称
	private String		bankName;
	// 账户币种
	private int			currency;
	// 账户姓名
	private String		name;

	public String getAccount() {
		return account;
	}

	public long getAccountBalance() {
		return accountBalance;
	}

	public long getAccountTime() {
		return accountTime;
	}

	public int getAccountType() {
		return accountType;
	}

	/**
	 * bankId is an int here, while Account keeps its bankId as a long, so a value above
	 * Integer.MAX_VALUE from Account does not fit without a cast.
	 */
	public int getBankId() {
		return bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public int getCurrency() {
		return currency;
	}

	public String getName() {
		return name;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountBalance(long accountBalance) {
		this.accountBalance = accountBalance;
	}

	public void setAccountTime(long accountTime) {
		this.accountTime = accountTime;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setBankId(int bankId) {
		this.bankId = bankId;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCurrency(int currency) {
		this.currency = currency;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Prints every field, including the account number and holder name, in an order that
		// differs from the declarations.
		return "BankInfo [" + ", bankId=" + bankId + ", bankName=" + bankName + ", account=" + account + ", name=" + name + ", accountType=" + accountType + ", accountTime=" + accountTime + ", accountBalance=" + accountBalance + ", currency=" + currency + "]";
	}

}
