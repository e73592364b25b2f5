/*
 * Asks for a password check for one business subject under message code 1079. The constructor
 * fills only the password and bizMateId. prodId and the one-time-pad token stay null until their
 * setters are called.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class VerifyUserPwdRequest extends WiMessage {
	private String bizMateId;   		    //业务主体ID
	private String password;
	private String prodId;
	private String pwdOneTimepadToken;
	
	public VerifyUserPwdRequest(String password,String bizMateId,String certifyId) {
		super(1079);
		this.bizMateId = bizMateId;
		this.password = password;
	}
	
	public String getBizMateId() {
		return bizMateId;
	}

	public String getPassword() {
		return password;
	}

	public String getProdId() {
		return prodId;
	}

	public String getPwdOneTimepadToken() {
		return pwdOneTimepadToken;
	}
	
	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	
	public void setPwdOneTimepadToken(String pwdOneTimepadToken) {
		this.pwdOneTimepadToken = pwdOneTimepadToken;
	}

	@Override
	public String toString() {
		// The password is printed as a fixed *** mask, and no other field is printed.
		return "VerifyUserPwdRequest [" + ", userPwd=" + "***" + "]";
	}
}
