/*
 * Incoming message of type 0x20000608 carrying a company's id and name plus a crtName string. Each
 * field stays null until its setter runs, because the constructor sets only the type.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 接收邀请广播消息结构
 * 
 * @ClassName: ReceiveCompanyInvite
 * 
 */
public class ReceiveCompanyInvite extends WiMessage {
	private String cpyId;
	private String cpyName;
	private String crtName;

	public ReceiveCompanyInvite() {
		super(0x20000608);
	}

	public String getCpyId() {
		return cpyId;
	}

	public String getCpyName() {
		return cpyName;
	}

	public String getCrtName() {
		return crtName;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setCpyName(String cpyName) {
		this.cpyName = cpyName;
	}

	public void setCrtName(String crtName) {
		this.crtName = crtName;
	}

	@Override
	public String toString() {
		// Prints cpyName and crtName but leaves out cpyId.
		return "ReceiveCompanyInvite [" + ", cpyName=" + cpyName + ", crtName="
				+ crtName + "]";
	}
}
