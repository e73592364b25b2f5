/*
 * Request message for a phone number with an optional company id. Both constructors pass the same
 * code, 7949, to WiMessage.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CheckUserStatusRequest extends WiMessage{

	private String uPhone;
	private String cpyId;

	public CheckUserStatusRequest(String uPhone, String cpyId) {
		super(7949);
		this.uPhone = uPhone;
		this.cpyId = cpyId;
	}

	public String getCpyId() {
		
		return cpyId;
	}

	public String getuPhone() {
		
		return uPhone;
	}

	public void setCpyId(String cpyId) {
		
		this.cpyId = cpyId;
	}

	public void setuPhone(String uPhone) {
		
		this.uPhone = uPhone;
	}

	@Override
	public String toString() {
		// Only uPhone is printed; cpyId is left out.
		return "CheckUserStatusRequest [" + "uPhone=" + uPhone + "]";
	}

	/**
	 * Phone-only form; cpyId stays null.
	 */
	public CheckUserStatusRequest(String uPhone) {
		super(7949);
		this.uPhone = uPhone;
	}

}
