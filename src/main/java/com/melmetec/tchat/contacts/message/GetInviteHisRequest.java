/*
 * Request message for invitation history. Unlike most requests here, all user and company ids come
 * from the constructor arguments rather than Base, and only the login parameters are captured
 * automatically. GetInviteHisResult answers it through 0x1000170E against 0x170E.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * @doc 云门户--获取邀请记录
 */
public class GetInviteHisRequest extends WiMessage {

	private LoginParam lgParam;
	private String cpyId;
	private String UAId;
	private int lVersion;
	// 发送人UAId 【必填项】
	private String fromUAId;
	// 发送人cpyId【必填项】
	private String fromCpyId;

	/**
	 * Argument order is uAId, cpyId, fromUAId, fromCpyId, version; fromUAId and fromCpyId are the
	 * sender fields marked required.
	 */
	public GetInviteHisRequest(String uAId, String cpyId, String fromUAId, String fromCpyId, int version) {
		super(0x170E);
		this.UAId = uAId;
		this.cpyId = cpyId;
		this.fromCpyId = fromCpyId;
		this.fromUAId = fromUAId;
		this.lVersion = version;
		this.lgParam = LoginParam.getLoginParam();
	}

	public String getCpyId() {
		return cpyId;
	}

	public String getFromCpyId() {
		return fromCpyId;
	}

	public String getFromUAId() {
		return fromUAId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	public int getlVersion() {
		return lVersion;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setFromCpyId(String fromCpyId) {
		this.fromCpyId = fromCpyId;
	}

	public void setFromUAId(String fromUAId) {
		this.fromUAId = fromUAId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setlVersion(int lVersion) {
		this.lVersion = lVersion;
	}

	/**
	 * Prints only lVersion.
	 */
	@Override
	public String toString() {
		return "GetInviteHisRequest [" + "lVersion=" + lVersion + "]";
	}
}
