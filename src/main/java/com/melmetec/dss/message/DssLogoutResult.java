/*
 * Logout result with no payload, built with type code 0x9020. Its toString shows only the
 * inherited type, return code, created time, sequence, superclass text and hash code.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 登出结果
 * 
 */
public class DssLogoutResult extends WiMessage {

	public DssLogoutResult() {

		super(0x9020);

	}

	@Override
	public String toString() {
		return "DSSLoginResult [getType()=" + getWiType() + ", getRet()=" + getRet() + ", getCreatedTime()=" + getCreatedTime() + ", getSeq()=" + getSeq() + ", toString()=" + super.toString() + ", getClass()=" + DssLogoutResult.class + ", hashCode()=" + hashCode() + "]";
	}

}
