/*
 * Empty result with type code 268435815 for a declined conference invitation.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 结果：拒绝接受邀请
 */
public class CommRejectConferenceResult extends WiMessage {

	public CommRejectConferenceResult() {
		super(268435815);
	}

}
