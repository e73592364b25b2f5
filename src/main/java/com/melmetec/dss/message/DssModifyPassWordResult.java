/*
 * Reply to a password change that has no fields of its own; the constructor fixes the type to the
 * modify-password result code, 0x9017.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 修改密码响应
 */
public class DssModifyPassWordResult extends WiMessage {

	/**
	 * 构造
	 */
	public DssModifyPassWordResult() {
		super(DssWiMessageResult.MSG_TYPE_DSS_MODIFY_PASSWORD_RESULT);
	}

	public String toString() {
		// The label reads DSSCommandCheckResult, as in the reset and unlock results, so in logs
		// only the type value tells these replies apart.
		return "DSSCommandCheckResult [getType()=" + this.getWiType()
				+ ", getRet()=" + this.getRet() + ", getCreatedTime()="
				+ this.getCreatedTime() + ", getSeq()=" + this.getSeq()
				+ ", toString()=" + super.toString() + ", getClass()="
				+ DssModifyPassWordResult.class + ", hashCode()=" + this.hashCode() + "]";
	}

}
