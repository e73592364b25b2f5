/*
 * Holds one contact's account id, name and phone as a plain mutable bean; toString prints the
 * phone and name but leaves out UAId.
 */
package com.melmetec.tchat.contacts.message;

public class ContactUserInformation {
	private long  UAId;
	private String uName;
	private String uPhone;
	public long getUAId() {
		return UAId;
	}
	public String getuName() {
		return uName;
	}
	public String getuPhone() {
		return uPhone;
	}
	public void setUAId(long uAId) {
		UAId = uAId;
	}
	public void setuName(String uName) {
		this.uName = uName;
	}
	public void setuPhone(String uPhone) {
		this.uPhone = uPhone;
	}
	@Override
	public String toString() {
		return "ContactUserInformation [, uPhone=" + uPhone + ", uName=" + uName
				+ "]";
	}
	
	
}
