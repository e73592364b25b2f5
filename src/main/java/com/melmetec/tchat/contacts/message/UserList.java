/*
 * Pairs a phone number with a long organization id. The only constructor needs both values, the
 * setters can change them later, and toString prints both.
 */
package com.melmetec.tchat.contacts.message;

public class UserList {
	/**
	 * 创建一个新的实例 UserList.
	 * 
	 * @param uPhone
	 * @param orgId
	 */
	public UserList(String uPhone, long orgId) {
		this.uPhone = uPhone;
		this.orgId = orgId;
	}

	private String uPhone;
	private long orgId;

	public long getOrgId() {
		return orgId;
	}

	public String getuPhone() {
		return uPhone;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public void setuPhone(String uPhone) {
		this.uPhone = uPhone;
	}

	@Override
	public String toString() {

		return "UserList [uPhone=" + uPhone + ", orgId=" + orgId + "]";
	}
}
