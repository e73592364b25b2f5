/*
 * Data holder describing one company: ids, name, customer number, icon and logo, an active flag, a
 * creation time, a status string and whether the user is a company manager. The accessors only
 * read or write fields, and toString summarizes a subset of them.
 */
package com.melmetec.tchat.contacts.message;

public class SSCompany {
	/**
	 * Declared next to status, but the class itself never assigns status this value or SIGNED, and
	 * never compares against either.
	 */
	public static final String UNSIGNED = "UNSIGNED";
	public static final String SIGNED = "SIGNED";
	private String status;
	/** 企业ID */
	private String cpyId;
	private String cUAID;
	/** 企业名称 */
	private String cpyName;
	/** 企业编号 */
	private String customerNo;
	private String icon;
	/**
	 * Its accessors are getIsActive and setIsActive, so JavaBeans introspection names the property
	 * isActive.
	 */
	private boolean isActive;
	/**
	 * Kept as a raw long; no conversion or unit check is applied here.
	 */
	private long createTime;
	/** 是否为企业管理员 */
	private boolean isCpyMgr = false;
	private String logoUrl;

	/**
	 * @return 企业ID
	 */
	public String getCpyId() {
		return cpyId;
	}

	/**
	 * @return 企业名称
	 */
	public String getCpyName() {
		return cpyName;
	}

	/**
	 * @return 创建时间
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @return 企业编号
	 */
	public String getCustomerNo() {
		return customerNo;
	}

	public String getIcon() {
		return icon;
	}

	public boolean getIsActive() {
		return isActive;
	}

	/**
	 * @return 是否为企业管理员
	 */
	public boolean getIsCpyMgr() {
		return isCpyMgr;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getStatus() {
		return status;
	}

	public String getcUAID() {
		return cUAID;
	}

	/**
	 * @param cpyId
	 *            企业ID
	 */
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	/**
	 * @param cpyName
	 *            企业名称
	 */
	public void setCpyName(String cpyName) {
		this.cpyName = cpyName;
	}

	/**
	 * @param createTime
	 *            创建时间
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param customerNo
	 *            企业编号
	 */
	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIsActive(boolean active) {
		this.isActive = active;
	}

	/**
	 * @param isCpyMgr
	 *            是否为企业管理员
	 */
	public void setIsCpyMgr(boolean isCpyMgr) {
		this.isCpyMgr = isCpyMgr;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setcUAID(String cUAID) {
		this.cUAID = cUAID;
	}

	@Override
	public String toString() {
		// Leaves out cUAID, customerNo and createTime; the booleans print as true or false inside
		// quotes.
		return "SSCompany{" +
				"cpyId='" + cpyId + '\'' +
				",cpyName='" + cpyName + '\'' +
				",isCpyMgr='" + isCpyMgr + '\'' +
				",status='" + status + '\'' +
				",isActive='" + isActive + '\'' +
				",icon='" + icon + '\'' +
				",logoUrl='" + logoUrl + '\'' +
				'}';
	}
}
