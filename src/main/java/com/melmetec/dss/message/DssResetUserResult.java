/*
 * Reply to a reset-user request with no fields of its own: the type is fixed to 0x9022, and status
 * comes from inherited getters such as getRet.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 重置用户响应
 */
public class DssResetUserResult extends WiMessage {

	/**
	 * 构造
	 */
	public DssResetUserResult() {
		super(DssWiMessageResult.MSG_TYPE_DSS_RESET_USER_RESULT);
	}

	public String toString() {
		// The getClass() entry is the one part that names DssResetUserResult itself.
		return "DSSCommandCheckResult [getType()=" + this.getWiType()
				+ ", getRet()=" + this.getRet() + ", getCreatedTime()="
				+ this.getCreatedTime() + ", getSeq()=" + this.getSeq()
				+ ", toString()=" + super.toString() + ", getClass()="
				+ DssResetUserResult.class + ", hashCode()=" + this.hashCode() + "]";
	}

}
