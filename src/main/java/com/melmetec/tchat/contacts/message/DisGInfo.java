/*
 * Plain data holder describing one discussion group: its id, name, type and member count, plus who
 * performed the operation and that person's company. It has no logic of its own.
 */
package com.melmetec.tchat.contacts.message;

/**
 * @Description: 讨论组信息
 */

public class DisGInfo {
	private String mstpGId;       //讨论组ID
	private String optCpyId;      //操作用户的公司id
	private String optUAId;       //操作者的UaID
	private String optUName;      //操作用户的名称（创建者）
	private String gName;         //名称
	/**
	 * Both ints start at 0 until set; no range is checked here.
	 */
	private int gType;            //类型
	private int gUserNum;         //数目
	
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
	 * Leaves out optCpyId and optUAId, so the operator appears only by name in log text.
	 */
	@Override
	public String toString() {
		return "DisGInfo [mstpGId=" + mstpGId + ", gType=" + gType + ", gName="
				+ gName + ", optUName=" + optUName + ", gUserNum=" + gUserNum
				+ "]";
	}

}
