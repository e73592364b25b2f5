/*
 * Incoming message of type 0x20000609 carrying only a company id as a string, which setCpyId
 * fills. toString prints no field values.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 删除机构消息
 * 
 * @ClassName: ReceiveCompanyDel
 * 
 */
public class ReceiveCompanyDel extends WiMessage {
	private String cpyId;

	public ReceiveCompanyDel() {
		super(0x20000609); // 将收到的消息的类型转成消息类型
	}

	public String getCpyId() {
		return cpyId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	@Override
	public String toString() {
		return "ReceiveCompanyDel []";
	}

}
