/*
 * Builds the request for deleting an organisation entry within a company. The requester id and
 * login parameters are captured at construction time. cpyId and delOrgId stay null until their
 * setters are called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class DelCompanyOrgRequest  extends WiMessage {
	
    private String UAId;
    private String cpyId;
    private String delOrgId;
    private LoginParam lgParam;
    /**
     * Takes no arguments, so the caller must call setCpyId and setDelOrgId afterwards, or those
     * fields stay null.
     */
    public DelCompanyOrgRequest() {
        super(2328);
        // Both values come from the current session when the object is built and do not follow
        // later session changes.
        this.UAId = Base.getCurrentUserUaid();
        this.lgParam = LoginParam.getLoginParam();
    }

	public String getCpyId() {
		return cpyId;
	}

	public String getDelOrgId() {
		return delOrgId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setDelOrgId(String delOrgId) {
		this.delOrgId = delOrgId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	/**
	 * Prints only delOrgId.
	 */
	@Override
	public String toString() {
		return "DelCompanyOrgRequest [, delOrgId="
				+ delOrgId + "]";
	}
    
    
}
