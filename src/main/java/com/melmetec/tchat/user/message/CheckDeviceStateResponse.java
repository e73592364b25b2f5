package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to CheckDeviceStateRequest (7948 + 268435456): the device's state, handled by
 * TUser.processTerminalOptMsg like a pushed terminal operation.
 */
public class CheckDeviceStateResponse extends WiMessage {
	private int state;

	public CheckDeviceStateResponse() {
		// 7948 + 268435456 = 268443404. state stays 0 until the reply's fields are filled in.
		super(268443404);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "CheckDeviceStateResponse{" + "state=" + state + '}';
	}
}
