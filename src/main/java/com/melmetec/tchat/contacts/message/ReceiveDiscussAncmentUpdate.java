/*
 * Incoming message of type 0x20001708 holding a discussion group id and an announcement id, both
 * as longs. The fields have package access, so code in this package can read or write them
 * directly without the accessors.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 收到讨论组公告更新
 * 
 * @ClassName: ReceiveDiscussAncmentUpdate
 * 
 */
public class ReceiveDiscussAncmentUpdate extends WiMessage {
	/* 讨论组ID */
	long gId;
	/* 讨论组更新公告Id */
	long gAnnId;

	public ReceiveDiscussAncmentUpdate() {
		super(0x20001708); // 将收到的消息的类型转成对应的消息类
	}

	public long getgAnnId() {
		return gAnnId;
	}

	public long getgId() {
		return gId;
	}

	public void setgAnnId(long gAnnId) {
		this.gAnnId = gAnnId;
	}

	public void setgId(long gId) {
		this.gId = gId;
	}

	@Override
	public String toString() {
		// Prints both ids.
		return "ReceiveDiscussAncmentUpdate [gId=" + gId + ", gAnnId=" + gAnnId
				+ "]";
	}

}
