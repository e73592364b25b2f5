/*
 * Request message with type code 2356 asking to reset the password of one user in a company. The
 * constructor records the company id and the user to reset. It then captures the current user's id
 * from Base and the login parameters from LoginParam.getLoginParam() at that moment.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class ResetCompanyUserPwdRequest extends WiMessage {

	private String cpyId;
    private String UAId;
	private String rstUAId;
	private LoginParam lgParam; 


	public ResetCompanyUserPwdRequest(String cpyId, String rstUAId) {
		super(2356);
        this.cpyId = cpyId;
        this.rstUAId = rstUAId;
        UAId = Base.getCurrentUserUaid();
        // Fetched once here and not re-read, so newer login parameters only reach this request
        // through setLgParam.
        this.lgParam = LoginParam.getLoginParam();

	}

	public String getCpyId() {
		return cpyId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getRstUAId() {
		return rstUAId;
	}

    public String getUAId() {
        return UAId;
    }

    public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setRstUAId(String rstUAId) {
		this.rstUAId = rstUAId;
	}

    public void setUAId(String UAId) {
        this.UAId = UAId;
    }

    @Override
    public String toString() {
        // Returns the class name with empty brackets and no field values.
        return "ResetCompanyUserPwdRequest []";
    }
}
