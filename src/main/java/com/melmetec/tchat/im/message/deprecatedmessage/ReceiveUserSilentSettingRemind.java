/*
 * Holds a silent-setting notice under WiMessage code 536872466: a status plus the uaid and company
 * id of the user it concerns, all filled through setters.
 */
package com.melmetec.tchat.im.message.deprecatedmessage;

import com.melmetec.tchat.message.WiMessage;

public class ReceiveUserSilentSettingRemind extends WiMessage {
	
	/**
	 * Defaults to 0; no range is checked here.
	 */
	private int status;
	
	/** 当前被设置消息免打扰用户的UAID，如果不是当前用户则为他人. */
	private String setUAId;
	
	/** 设置消息免打扰用户的公司ID. */
	private String cpyId;

	public ReceiveUserSilentSettingRemind() {
		super(536872466);
	}

	
	public String getCpyId() {
		return cpyId;
	}


	public String getSetUAId() {
		return setUAId;
	}


	public int getStatus() {
		return status;
	}

	
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}


	public void setSetUAId(String setUAId) {
		this.setUAId = setUAId;
	}


	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// Prints only status; setUAId and cpyId are not shown.
		return "ReceiveUserSilentSettingRemind [status=" + status + "]";
	}
}
