/*
 * Holds one account: its number as a string and its bank as a long id, with accessors and a
 * toString that prints both.
 */
package com.melmetec.tchat.user.message;

public class Account {
	// 账号号码
	private String accountNO;
	// 账号银行ID
	private long bankId;

	public String getAccountNO() {
		return accountNO;
	}

	public long getBankId() {
		return bankId;
	}

	public void setAccountNO(String accountNO) {
		this.accountNO = accountNO;
	}

	public void setBankId(long bankId) {
		this.bankId = bankId;
	}

	@Override
	public String toString() {
		return "Account [accountNO=" + accountNO + ", bankId=" + bankId + "]";
	}

}
