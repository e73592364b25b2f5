/*
 * Describes one discussion group as a selectable list item: ids, name, intro, pinyin, display
 * form, member count and creator, with selection behaviour inherited from AbstractSelectAbleData.
 * Values are set through the full constructor or the setters. The full constructor leaves mstpGId
 * null and gUserNum 0, so those two need their own setters.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.disgroup.message.AbstractSelectAbleData;

/**
 * 
 * 功能：讨论组信息。 备注：讨论组信息，与通信录协议中的 联系人群同属一个类
 */
public class SSDiscuss extends AbstractSelectAbleData{
	/** 公司ID */
	private String cpyId;
	/** 讨论组ID */
	private String gId;
	/**
	 * Protected, so subclasses can read and write it directly as well as through getMstpGId and
	 * setMstpGId.
	 */
	protected String mstpGId; // mstpId
	/** 联系人类型 1:通讯录联系人，讨论组,部门联系人群 2:临时联系人群 */
	private int gType;
	/** 讨论组名称 */
	private String gName;
	/** 讨论组简介 */
	private String gAncment;
	/** 拼音 */
	private String pinYin;
	/** 讨论组表现形式，0：普通，1：收藏，2：最近 */
	private int gFormType;
	/** 讨论组人数 */
	private int gUserNum;
	/** 讨论组创建者 */
	private String gCrtUAId;
	public SSDiscuss() {
		super();
	}
	/**
	 * Only assigns; no argument is checked, so null ids or names are stored as given.
	 */
	public SSDiscuss(String cpyId, String gId, int gType, String gName,
			String gAncment, String pinYin, int gFormType, String gCrtUAId) {
		super();
		this.cpyId = cpyId;
		this.gId = gId;
		this.gType = gType;
		this.gName = gName;
		this.gAncment = gAncment;
		this.pinYin = pinYin;
		this.gFormType = gFormType;
		this.gCrtUAId = gCrtUAId;
	}
	public String getCpyId() {
		return cpyId;
	}
	public String getMstpGId() {
		return mstpGId;
	}	
	public String getPinYin() {
		return pinYin;
	}
	public String getgAncment() {
		return gAncment;
	}
	public String getgCrtUAId() {
		return gCrtUAId;
	}
	public int getgFormType() {
		return gFormType;
	}
	public String getgId() {
		return gId;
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
	/**
	 * True only when gType is exactly 3; values 1 and 2 from the field's description, and any
	 * other value, give false.
	 */
	public boolean isMeeting() {
		return gType == 3;
	}
	
	
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setMstpGId(String mstpGId) {
		this.mstpGId = mstpGId;
	}	
	
	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}
	
	public void setgAncment(String gAncment) {
		this.gAncment = gAncment;
	}
	public void setgCrtUAId(String gCrtUAId) {
		this.gCrtUAId = gCrtUAId;
	}
	public void setgFormType(int gFormType) {
		this.gFormType = gFormType;
	}
	public void setgId(String gId) {
		this.gId = gId;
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
	
	
	
	
	
	@Override
	public String toString() {
		// Lists ids, type, name, intro, pinyin, form and count; mstpGId and gCrtUAId are not
		// printed, so two groups that differ only there print alike.
		return "SSDiscuss{" + 
				"cpyId='" + cpyId + '\'' + //公司ID
				",gId='" + gId + '\''+//讨论组ID
				",gType='" + gType + '\'' + //联系人类型 1:通讯录联系人，联系人群 2:临时联系人群
				",gName='" + gName + '\'' +//联系人群名称
				",gAncment='" + gAncment + '\'' + //联系人群简介
				",pinYin='" + pinYin + '\'' +
				",gFormType='" + gFormType + '\'' + //联系人群表现形式，0：普通，1：收藏，2：最近
				",gUserNum='" + gUserNum + '\'' + //联系人群人数
				'}';
	}
	
}
