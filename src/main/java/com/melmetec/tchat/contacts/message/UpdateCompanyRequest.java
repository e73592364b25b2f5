/*
 * Builds a request that updates a company with a CpyInfo object. It carries the account ID, the
 * company ID, that CpyInfo and the login parameters on a WiMessage with a fixed code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class UpdateCompanyRequest extends WiMessage{
	//LoginParam 加入方法
	private LoginParam lgParam;
	
	private String UAId;
	private String cpyId;
	private CpyInfo cpyInfo;
	
	public UpdateCompanyRequest(String accountId, String cpyId, CpyInfo cpyInfo) {
		super(2403);
		// Here the user ID comes from the caller rather than from Base.getCurrentUserUaid().
		this.UAId = accountId;
		this.cpyId = cpyId;
		this.cpyInfo = cpyInfo;
		this.lgParam = LoginParam.getLoginParam();
	}
	
	public String getUAId() {
		return UAId;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	public String getCpyId() {
		return cpyId;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public CpyInfo getCpyInfo() {
		return cpyInfo;
	}
	public void setCpyInfo(CpyInfo cpyInfo) {
		this.cpyInfo = cpyInfo;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	@Override
	public String toString() {
		return "UpdateCompanyRequest{" +
				"cpyInfo=" + cpyInfo +
				'}';
	}
	
	/**
	 * This form passes the same code and takes the login parameters, but it leaves UAId, cpyId and
	 * cpyInfo null until the setters fill them.
	 */
	public UpdateCompanyRequest() {
		super(2403);
		this.lgParam = LoginParam.getLoginParam();
	}
	

}
