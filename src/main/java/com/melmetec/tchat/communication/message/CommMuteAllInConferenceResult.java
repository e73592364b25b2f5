/*
 * Empty result message with type code 268435826; it carries nothing beyond WiMessage.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/** 
 * 全体静音(不能讲话)结果
 */
public class CommMuteAllInConferenceResult extends WiMessage {

	public CommMuteAllInConferenceResult() {
		super(268435826);
	}

}
