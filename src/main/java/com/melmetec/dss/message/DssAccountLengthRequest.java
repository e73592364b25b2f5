/*
 * Message tagged with the account-length request type that pairs an AccountInfo with an int
 * length; both stay at 0 and null until set.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;

public class DssAccountLengthRequest extends WiMessage {

	public DssAccountLengthRequest() {
		super(DssWiMessageRequest.MSG_TYPE_DSS_ACCOUNT_LENGTH_REQUEST);
	}
	
	private int accountLength;

	public int getAccountLength() {
		return accountLength;
	}

	public void setAccountLength(int accountLength) {
		this.accountLength = accountLength;
	}

	private AccountInfo accountInfo;

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}
}
