/*
 * Holds extra profile details of one contact: sex, birth date, work email, employee number,
 * credentials and free text. It is a plain bean read and written through its getters and setters.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 
 * 功能:通信录中联系人的详细信息 备注：
 */
public class SSStaffContactDetailInfo {
	
	/**
	 * Codes for the sex field. setSex does not check its argument, so values other than these
	 * three are stored as given.
	 */
	public static class Sex{
		public static final int DEFAULT = -1;
		public static final int FEMALE = 0;
		public static final int MALE = 1;
	}
	
	/**
	 * Starts at Sex.DEFAULT (-1), so an unset sex stays distinct from FEMALE (0).
	 */
	private int sex=Sex.DEFAULT; // 0 女，1 男，默认为-1
	private long bthDate; // 生日
	private String wEmail; // 工作电子邮箱
	private String wNO; // 员工工号
	private Credentials credentials; // 证件号码
	private String uDefined; // 个人其他信息

	public SSStaffContactDetailInfo() {
		super();
	}

	public long getBthDate() {
		return bthDate;
	}

	public Credentials getCredentials() {
		return credentials;
	}

	public int getSex() {
		return sex;
	}

	public String getuDefined() {
		return uDefined;
	}

	public String getwEmail() {
		return wEmail;
	}

	public String getwNO() {
		return wNO;
	}

	public void setBthDate(long bthDate) {
		this.bthDate = bthDate;
	}

	public void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setuDefined(String uDefined) {
		this.uDefined = uDefined;
	}

	public void setwEmail(String wEmail) {
		this.wEmail = wEmail;
	}

	public void setwNO(String wNO) {
		this.wNO = wNO;
	}

	@Override
	public String toString() {
		// credentials is not included in the printout.
		return "SSStaffContactDetailInfo [sex=" + sex + ", bthDate="
				+ bthDate + ", wEmail=" + wEmail + ", wNO=" + wNO + ", uDefined="
				+ uDefined + "]";
	}
	
	
}
