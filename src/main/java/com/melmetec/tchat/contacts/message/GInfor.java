/*
 * Describes one group: its id, type, name, member count and the operator who added it (name,
 * company id and user id). The class only stores and prints these values, with no checks or
 * derived state.
 */
package com.melmetec.tchat.contacts.message;

/**
  * @doc  组类*/
public class GInfor {
	/** 全网唯一*/
	private String mstpGId;
	/** 组类型*/
	private int gType;
	/** 组名称*/
	private String gName;
	/** 添加组操作员*/
	private String optUName;
	/** 顶级企业ID*/
	private String optCpyId;
	/** 操作者用户uaid*/
	private String optUAId;
	/** 用户num*/
	private int gUserNum;
	
	public String getMstpGId() {
		return mstpGId;
	}
	public String getOptCpyId() {
		return optCpyId;
	}
	public String getOptUAId() {
		return optUAId;
	}
	public String getOptUName() {
		return optUName;
	}
	/**
	 * The g-prefixed accessors keep the field's lower-case g after get or set (getgName, setgType,
	 * getgUserNum), so renaming a field or accessor breaks that pairing.
	 */
	public String getgName() {
		return gName;
	}
	public int getgType() {
		return gType;
	}
	public int getgUserNum() {
		return gUserNum;
	}
	public void setMstpGId(String mstpGId) {
		this.mstpGId = mstpGId;
	}
	public void setOptCpyId(String optCpyId) {
		this.optCpyId = optCpyId;
	}
	public void setOptUAId(String optUAId) {
		this.optUAId = optUAId;
	}
	public void setOptUName(String optUName) {
		this.optUName = optUName;
	}
	public void setgName(String gName) {
		this.gName = gName;
	}
	public void setgType(int gType) {
		this.gType = gType;
	}
	public void setgUserNum(int gUserNum) {
		this.gUserNum = gUserNum;
	}
	/**
	 * Prints every field except optCpyId and optUAId.
	 */
	@Override
	public String toString() {
		return "GInfor [mstpGId=" + mstpGId + ", gType=" + gType + ", gName=" + gName + ", optUName=" + optUName + ", gUserNum="
				+ gUserNum + "]";
	}
}
