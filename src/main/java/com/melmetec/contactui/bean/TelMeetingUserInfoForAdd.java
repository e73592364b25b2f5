/*
 * Holds one participant to add to a telephone conference: phone number, name and an int phone
 * type. The fields are set and read through plain accessors with no validation, and toString lists
 * all three.
 */
package com.melmetec.contactui.bean;

/**
 * 
 * ClassName: TelMeetingUserInfoForAdd 
 * @Description: 增加电话会议人员
 */
public class TelMeetingUserInfoForAdd {
	/**
	 * 参会人员电话号码
	 */
	private String uPhone ;
	
	/**
	 * 参会人员名字
	 */
	private String uName ;
	/**
	 * 电话类型
	 */
	private int phoneType;
	
	public int getPhoneType() {
		return phoneType;
	}
	public String getuName() {
		return uName;
	}
	public String getuPhone() {
		return uPhone;
	}
	/**
	 * Any int is accepted as the phone type.
	 */
	public void setPhoneType(int phoneType) {
		this.phoneType = phoneType;
	}
	public void setuName(String uName) {
		this.uName = uName;
	}
	public void setuPhone(String uPhone) {
		this.uPhone = uPhone;
	}
	
	
	
	@Override
	public String toString() {
		return "TelMeetingUserInfoForAdd [uPhone=" + uPhone + ", uName=" + uName + ", phoneType=" + phoneType + "]";
	}
	
}
