/*
 * Incoming message of type 0x20000603 holding one company id as a long, unlike the string company
 * ids used in the other messages here. toString prints no value.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 权限更新通知消息
 * 
 * @ClassName: ReceiveAuthUpdate
 * 
 */
public class ReceiveAuthUpdate extends WiMessage {
	/* 机构Id */
	private long cpyId;

	public ReceiveAuthUpdate() {
		super(0x20000603);
	}

	public long getCpyId() {
		return cpyId;
	}

	public void setCpyId(long cpyId) {
		this.cpyId = cpyId;
	}

	@Override
	public String toString() {
		return "ReceiveAuthUpdate []";
	}

}
