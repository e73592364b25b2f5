/*
 * Incoming message of type 0x20001805 carrying a company id string and an int version, both set
 * through the setters after construction.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 机构组织分类配置变更 通知
 * 
 * 
 */
public class ReceiveClassifyChange extends WiMessage {

	/* 机构Id */
	private String cpyId;
	/* 版本 */
	private int version;

	public ReceiveClassifyChange() {
		super(0x20001805); // 将收到的系统消息的类型转成对应的消息类
	}

	public String getCpyId() {
		return cpyId;
	}

	public int getVersion() {
		return version;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// Only the version appears in the printed text; cpyId is left out.
		return "ReceiveClassifyChange [" + ", version=" + version + "]";
	}

}
