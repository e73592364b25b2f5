/*
 * Plain holder pairing a phone number with a user ID; toString prints only the phone number, so
 * the ID does not appear in its output.
 */
package com.melmetec.tchat.contacts.message;

public class AddUserSuccessInfor {
	private String uPhone;
	private String UAId;

	public String getUAId() {
		return UAId;
	}
	
	public String getuPhone() {
		return uPhone;
	}
	
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	public void setuPhone(String uPhone) {
		this.uPhone = uPhone;
	}
	
	@Override
	public String toString() {
		return "AddUserSuccessInfor [uPhone=" + uPhone + "]";
	}
	
	
}
