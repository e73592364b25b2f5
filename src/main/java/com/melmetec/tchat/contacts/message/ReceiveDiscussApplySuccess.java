/*
 * Incoming message of type 0x20001710 carrying a discussion group's id as a string, its version as
 * a long and a DisGInfo object, each filled through a setter after construction.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 收到会议申请，讨论组被成功创建
 * 
 * @ClassName: ReceiveDiscussApplySuccess
 * 
 */
public class ReceiveDiscussApplySuccess extends WiMessage {

	/* 讨论组Id */
	private String gId;

	/* 讨论组版本 */
	private long groupVersion;

	/* 讨论组资料 */
	private DisGInfo gInfo;

	public ReceiveDiscussApplySuccess() {
		super(0x20001710); // 将收到的系统消息的类型转成对应的消息类
	}

	public long getGroupVersion() {
		return groupVersion;
	}

	public String getgId() {
		return gId;
	}

	public DisGInfo getgInfo() {
		return gInfo;
	}

	public void setGroupVersion(long groupVersion) {
		this.groupVersion = groupVersion;
	}

	public void setgId(String gId) {
		this.gId = gId;
	}

	/**
	 * Stores the DisGInfo reference as given, so later changes to that object show through
	 * getgInfo.
	 */
	public void setgInfo(DisGInfo gInfo) {
		this.gInfo = gInfo;
	}

	@Override
	public String toString() {
		// Includes gInfo through its own toString, and string concatenation prints null if gInfo
		// was never set.
		return "ReceiveDiscussApplySuccess [gId=" + gId + ", gInfo=" + gInfo
				+ ", groupVersion=" + groupVersion + "]";
	}

}
