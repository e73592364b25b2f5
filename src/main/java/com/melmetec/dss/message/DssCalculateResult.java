/*
 * Result carrying a pay code string under type code 0x9008. Both constructors pass that same code,
 * and the no-argument one leaves the pay code null until setPayCode is called.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

public class DssCalculateResult extends WiMessage {
	/**
	 * 数字密码
	 */
	private String mPayCode;

	public DssCalculateResult() {

		super(0x9008);

	}

	public String getPayCode() {
		return mPayCode;
	}

	public void setPayCode(String payCode) {
		mPayCode = payCode;
	}

	@Override
	public String toString() {
		return "DSSCalculateResult [payCode=" + mPayCode + "]";
	}

	/**
	 * @param payCode
	 */
	public DssCalculateResult(String payCode) {
		super(0x9008);
		mPayCode = payCode;
	}

}
