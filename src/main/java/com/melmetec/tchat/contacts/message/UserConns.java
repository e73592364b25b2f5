package com.melmetec.tchat.contacts.message;

/**
 * 
 * 用户通讯录联系人
 * 
 */
public class UserConns {

	private String cpyId;
	// 用户UAId
	private String UAId;
	// 用户姓名
	private String uName;
	// 用户手机
	private String uPhone;

	/**
	 * The default is 0 until it is set.
	 */
	private int iconId;

	public UserConns() {
	}

	public String getCpyId() {
		return cpyId;
	}

	public int getIconId() {
		return iconId;
	}

	/**
	 * @return uAId
	 */
	public String getUAId() {
		return UAId;
	}

	/**
	 * @return uName
	 */
	public String getuName() {
		return uName;
	}

	/**
	 * @return uPhone
	 */
	public String getuPhone() {
		return uPhone;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	/**
	 * @param uaId
	 *            要设置的 uAId
	 */
	public void setUAId(String uaId) {
		UAId = uaId;
	}

	/**
	 * @param uName
	 *            要设置的 uName
	 */
	public void setuName(String uName) {
		this.uName = uName;
	}

	/**
	 * @param uPhone
	 *            要设置的 uPhone
	 */
	public void setuPhone(String uPhone) {
		this.uPhone = uPhone;
	}

	@Override
	public String toString() {
		// The company id and UAId are left out of this text.
		return "UserConns{" + "uName='" + uName + '\'' + ", uPhone='" + uPhone + '\'' + ", iconId=" + iconId + '}';
	}
}
