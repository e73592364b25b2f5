/*
 * Reply to an unlock request with no fields of its own: the type is fixed to 0x9021, and status
 * comes from inherited getters such as getRet.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 解锁用户响应
 */
public class DssUnlockUserResult extends WiMessage {

	/**
	 * 构造
	 */
	public DssUnlockUserResult() {
		super(DssWiMessageResult.MSG_TYPE_DSS_UNLOCK_USER_RESULT);
	}

	public String toString() {
		// Apart from the label, the entries come from WiMessage getters, Object's toString and
		// hashCode, and the class literal.
		return "DSSCommandCheckResult [getType()=" + this.getWiType()
				+ ", getRet()=" + this.getRet() + ", getCreatedTime()="
				+ this.getCreatedTime() + ", getSeq()=" + this.getSeq()
				+ ", toString()=" + super.toString() + ", getClass()="
				+ DssUnlockUserResult.class + ", hashCode()=" + this.hashCode() + "]";
	}

}
