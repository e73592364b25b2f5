package com.melmetec.tchat.contacts.message;

/**
 * 用户信息ID
 * 
 */
public class UserIdInfo {

	public UserIdInfo() {
	}

	private String UAId;
	private String mstpId;

	/**
	 * @return mstpId
	 */
	public String getMstpId() {
		return mstpId;
	}

	/**
	 * @return UAId
	 */
	public String getUAId() {
		return UAId;
	}

	/**
	 * @param mstpId
	 *            要设置的 mstpId
	 */
	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	/**
	 * @param UAId
	 *            要设置的 UAId
	 */
	public void setUAId(String UAId) {
		this.UAId = UAId;
	}

	@Override
	public String toString() {
		// Always returns the same text with no field values, so it cannot tell instances apart.
		return "UserIdInfo{" + '}';
	}
}
