package com.melmetec.tchat.contacts.message;

/**
 * 群成员信息
 * 
 */
public class UserInfors {

	public UserInfors() {
	}

	private String UAId;
	private String phone;

	private String gUName;
	// 是否是群组管理员 0 - 不是 ； 1 - 是
	private int isGMgr;
	// 是否被屏蔽 0 - 不被屏蔽 ； 1 - 屏蔽
	private int isSilc;
	private String pinyin;

	/**
	 * @return uAId
	 */
	public String getUAId() {
		return UAId;
	}

	/**
	 * @return isGMgr
	 */
	public int getIsGMgr() {
		return isGMgr;
	}

	/**
	 * @return isSilc
	 */
	public int getIsSilc() {
		return isSilc;
	}

	/**
	 * @return pinyin
	 */
	public String getPinyin() {
		return pinyin;
	}

	/**
	 * @return gUName
	 */
	public String getgUName() {
		return gUName;
	}

	/**
	 * @param uaId
	 *            要设置的 uAId
	 */
	public void setUAId(String uaId) {
		UAId = uaId;
	}

	/**
	 * @param isGMgr
	 *            要设置的 isGMgr
	 */
	public void setIsGMgr(int isGMgr) {
		this.isGMgr = isGMgr;
	}

	/**
	 * @param isSilc
	 *            要设置的 isSilc
	 */
	public void setIsSilc(int isSilc) {
		this.isSilc = isSilc;
	}

	/**
	 * @param pinyin
	 *            要设置的 pinyin
	 */
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * @param gUName
	 *            要设置的 gUName
	 */
	public void setgUName(String gUName) {
		this.gUName = gUName;
	}

	/**
	 * @return phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone
	 *            要设置的 phone
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public String toString() {
		// UAId and phone are left out of this text.
		return "UserInfors [, gUName=" + gUName + ", isGMgr=" + isGMgr + ", isSilc=" + isSilc + ", pinyin=" + pinyin
				+ "]";
	}

	/**
	 * @param uaId
	 * @param gUName
	 * @param isGMgr
	 * @param isSilc
	 * @param pinyin
	 */
	public UserInfors(String uaId, String gUName, int isGMgr, int isSilc, String pinyin) {
		UAId = uaId;
		this.gUName = gUName;
		this.isGMgr = isGMgr;
		this.isSilc = isSilc;
		this.pinyin = pinyin;
	}

}
