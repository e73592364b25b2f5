/*
 * Plain holder pairing a phone number with a text description; toString prints both fields.
 */
package com.melmetec.tchat.contacts.message;

public class AddUserFailedInfor {
	private String uPhone;
	private String desc;
	
	
	public String getDesc() {
		return desc;
	}
	public String getuPhone() {
		return uPhone;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setuPhone(String uPhone) {
		this.uPhone = uPhone;
	}
	
	@Override
	public String toString() {
		return "AddUserFailedInfor [uPhone=" + uPhone + ", desc=" + desc + "]";
	}
	
	
}
