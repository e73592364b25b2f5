/*
 * Reply message with no fields of its own, so its content is only what WiMessage carries, such as
 * ret and seq; its type code is a number passed straight to the superclass.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

public class DssAuthBalanceResult extends WiMessage {

	public DssAuthBalanceResult() {
		super(36888);

	}

	@Override
	public String toString() {
		return "DSSCommandCheckResult [getType()=" + getWiType() + ", getRet()="
				+ getRet() + ", getCreatedTime()=" + getCreatedTime()
				+ ", getSeq()=" + getSeq() + ", toString()=" + super.toString()
				+ ", getClass()=" + DssAuthBalanceResult.class + ", hashCode()="
				+ hashCode() + "]";
	}
}
