/*
 * Empty result message with type code 268435825, carrying nothing beyond WiMessage.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/*
 * 部分用户静音(不能讲话)结果
 */
public class CommMuteUserInConferenceResult extends WiMessage {

	public CommMuteUserInConferenceResult() {
		super(268435825);
	}

}
