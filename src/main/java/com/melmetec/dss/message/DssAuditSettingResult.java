/*
 * Reply message with a single boolean flag, tagged with a numeric type code passed straight to
 * WiMessage.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

public class DssAuditSettingResult extends WiMessage {

	public DssAuditSettingResult() {
		super(36882);
	}

	private boolean mIsSpt;

	public boolean isSpt() {
		return mIsSpt;
	}

	public void setSpt(boolean isSpt) {
		this.mIsSpt = isSpt;
	}
	
	
	@Override
	public String toString() {
		// Prints the inherited header values and the class, not the flag held here.
		return "DSSCommandCheckResult [getType()=" + getWiType() + ", getRet()="
				+ getRet() + ", getCreatedTime()=" + getCreatedTime()
				+ ", getSeq()=" + getSeq() + ", toString()=" + super.toString()
				+ ", getClass()=" + DssAuditSettingResult.class + ", hashCode()="
				+ hashCode() + "]";
	}

}
