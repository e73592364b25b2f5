/*
 * Reply message carrying one account length, tagged with a numeric type code passed straight to
 * WiMessage.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

public class DssAccountLengthResult extends WiMessage {

	public DssAccountLengthResult() {
		super(36901);
	}

	private int accountLen;

	public int getAccountLen() {
		return accountLen;
	}

	public void setAccountLen(int accountLen) {
		this.accountLen = accountLen;
	}
}
