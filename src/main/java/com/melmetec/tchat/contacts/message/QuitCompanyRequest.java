/*
 * Request message of type 0x950 carrying the UAId and cpyId given to the constructor, plus the
 * login parameters read from LoginParam.getLoginParam() when the object is built.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 用户主动退出机构 请求消息
 * 
 * @ClassName: QuitCompanyRequest
 * 
 */
public class QuitCompanyRequest extends WiMessage {
	private String UAId;
	private String cpyId;
	private LoginParam lgParam;

	public QuitCompanyRequest(String UAId, String cpyId) {
		super(0x950);
		this.UAId = UAId;
		this.cpyId = cpyId;

		this.lgParam = LoginParam.getLoginParam();
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	public String getcpyId() {
		return cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	/**
	 * The parameter uAId differs in case from the field UAId, so the assignment reaches the field
	 * without needing this.
	 */
	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setcpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	@Override
	public String toString() {
		// Fixed text with no field values.
		return "QuitCompanyRequest []";
	}

}
