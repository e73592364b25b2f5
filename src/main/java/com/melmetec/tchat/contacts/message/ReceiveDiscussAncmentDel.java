/*
 * Incoming message of type 0x20001709 holding a discussion group id as a long and gAnnIdList as a
 * single int. Both are filled through the setters after the no-argument constructor, and toString
 * prints both values.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 收到讨论组公告删除
 * 
 * @ClassName: ReceiveDiscussAncmentDel
 * 
 */
public class ReceiveDiscussAncmentDel extends WiMessage {

	/* 讨论组ID */
	private long gId;
	/* 删除的消息 */
	private int gAnnIdList;

	public ReceiveDiscussAncmentDel() {
		super(0x20001709); // 将收到的消息的类型转成对应的消息类
	}

	public int getgAnnIdList() {
		return gAnnIdList;
	}

	public long getgId() {
		return gId;
	}

	public void setgAnnIdList(int gAnnIdList) {
		this.gAnnIdList = gAnnIdList;
	}

	public void setgId(long gId) {
		this.gId = gId;
	}

	@Override
	public String toString() {
		return "ReceiveDiscussAncmentDel [gId=" + gId + ", gAnnIdList="
				+ gAnnIdList + "]";
	}

}
