/*
 * Result message carrying one boolean flag, read with isSpt and written with setSpt. It is built
 * with the fixed type code 0x9013.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

public class DssAuthorizSettingResult extends WiMessage {

	private boolean mIsSpt;

	public DssAuthorizSettingResult() {
		super(0x9013);
	}

	public boolean isSpt() {
		return mIsSpt;
	}

	public void setSpt(boolean isSpt) {
		mIsSpt = isSpt;
	}

	@Override
	public String toString() {
		// Builds a debug string from the inherited type, return code, created time, sequence,
		// superclass text and hash code. The flag itself is not printed.
		return "DSSCommandCheckResult [getType()=" + getWiType() + ", getRet()=" + getRet() + ", getCreatedTime()=" + getCreatedTime() + ", getSeq()=" + getSeq() + ", toString()=" + super.toString() + ", getClass()=" + DssAuthorizSettingResult.class + ", hashCode()=" + hashCode() + "]";
	}

}
