package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to DelUserIconRequest; the outcome is carried by ret alone.
 */
public class DelUserIconResult extends WiMessage {

	public DelUserIconResult() {
		// This reply has no fields of its own. The outcome is read from getRet().
		super(268436739);
	}

	@Override
	public String toString() {
		return "DelUserIconResult [ret=" + getRet() + "]";
	}
}
