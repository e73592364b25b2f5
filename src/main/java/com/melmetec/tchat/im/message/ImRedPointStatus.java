/*
 * Holds whether a red dot should show for a given company id and type id. isShow defaults to false
 * until it is set.
 */
package com.melmetec.tchat.im.message;

/**
 * 小红点
 */
public class ImRedPointStatus {
	/**
	 * 公司号
	 */
	private String companyId;

	/**
	 * 类型
	 */
	private String typeId;

	/**
	 * 是否显示小红点
	 */
	private boolean isShow;

	public String getCompanyId() {
		return companyId;
	}

	/**
	 * This getter is named getIsShow, so bean-style tools pair it with setIsShow under the
	 * property name isShow.
	 */
	public boolean getIsShow() {
		return isShow;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	@Override
	public String toString() {
		return "ImRedPointStatus [" + ", isShow=" + isShow + ", typeId=" + typeId + "]";
	}

}
