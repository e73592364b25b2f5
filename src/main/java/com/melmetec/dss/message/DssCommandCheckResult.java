/*
 * Result with no payload of its own, built with type code 0x9011. Its toString reports only the
 * inherited type, return code, created time, sequence, superclass text and hash code.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

public class DssCommandCheckResult extends WiMessage {

	public DssCommandCheckResult() {

		super(0x9011);
	}

	@Override
	public String toString() {
		return "DSSCommandCheckResult [getType()=" + getWiType() + ", getRet()=" + getRet() + ", getCreatedTime()=" + getCreatedTime() + ", getSeq()=" + getSeq() + ", toString()=" + super.toString() + ", getClass()=" + DssCommandCheckResult.class + ", hashCode()=" + hashCode() + "]";
	}

}
