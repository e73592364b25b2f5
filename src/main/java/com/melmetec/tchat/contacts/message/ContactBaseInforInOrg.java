/*
 * Holds one non-friend person's record within a company department. An object can be built from
 * user, company and department ids, copied from an SSStaffContact, or created empty and then
 * filled through setters. The copy constructor also fills the inherited isFriend and pinyin name
 * fields that the parent class uses.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/**
 * 该类为非好友在群组内的人员信息
 * 
 */
public class ContactBaseInforInOrg extends AbstractContactsSelectAbleData {
	private String UAId;
	private String cpyId;
	private String mstpId;
	private String orgId;
	private String uPhone;
	private String uName;
	private String alias;
	private String wPhone;
	private String wNO;
	private int gLevel;
	/**
	 * Both iconId and isActive start at 0. For isActive, 0 means the person is still employed, so
	 * an object that is never set reads as active.
	 */
	private int iconId = 0;
	private int rankSeq;
	private int isActive = 0; // 0:在职，1：离职

	/**
	 * @param uaId
	 *            用户Id
	 * @param cpyId
	 *            公司Id
	 * @param orgId
	 *            部门Id
	 */
	public ContactBaseInforInOrg(String uaId, String cpyId, String orgId) {
		this.UAId = uaId;
		this.cpyId = cpyId;
		this.orgId = orgId;
	}

	public String getAlias() {
		return alias;
	}

	public String getCpyId() {
		return cpyId;
	}

	public int getIconId() {
		return iconId;
	}

	public int getIsActive() {
		return isActive;
	}

	public String getMstpId() {
		return mstpId;
	}

	public String getOrgId() {
		return orgId;
	}

	public int getRankSeq() {
		return rankSeq;
	}

	public String getUAId() {
		return UAId;
	}

	public int getgLevel() {
		return gLevel;
	}

	public String getuName() {
		return uName;
	}

	public String getuPhone() {
		return uPhone;
	}

	public String getwNO() {
		return wNO;
	}

	public String getwPhone() {
		return wPhone;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setRankSeq(int rankSeq) {
		this.rankSeq = rankSeq;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setgLevel(int gLevel) {
		this.gLevel = gLevel;
	}

	public void setuName(String uName) {
		this.uName = uName;
	}

	public void setuPhone(String uPhone) {
		this.uPhone = uPhone;
	}

	public void setwNO(String wNO) {
		this.wNO = wNO;
	}

	public void setwPhone(String wPhone) {
		this.wPhone = wPhone;
	}

	@Override
	public String toString() {
		// The output leaves out UAId, cpyId and mstpId, so log lines cannot be matched to a user
		// by id.
		return "ContactBaseInforInOrg [, uPhone=" + uPhone + ", uName=" + uName
				+ ", alias=" + alias + ", gLevel=" + gLevel + ", iconId="
				+ iconId + ", rankSeq=" + rankSeq + ", isActive=" + isActive
				+ ", orgId=" + orgId + ", wPhone=" + wPhone + ", wNO=" + wNO
				+ "]";
	}

	/**
	 * Copies only the fields listed below. cpyId, alias, wPhone and wNO stay null, so callers that
	 * need them must set them afterwards.
	 */
	public ContactBaseInforInOrg(SSStaffContact mStaffContact) {
		// The first call on mStaffContact throws NullPointerException if the argument is null.
		this.UAId = mStaffContact.getUAId();

		this.uName = mStaffContact.getuName();
		this.gLevel = mStaffContact.getgLevel();
		this.iconId = mStaffContact.getIconId();
		this.uPhone = mStaffContact.getuPhone();
		this.isActive = mStaffContact.getIsActive();
		// A null list or an empty list leaves orgId null and rankSeq 0.
		ArrayList<SSStaffContact.ContactOrgInfo> arr = mStaffContact.getOrgList();
		if (arr != null) {
			// Each pass overwrites orgId and rankSeq, so the last entry wins. For example, with
			// departments A (rank 1) then B (rank 5), the result is orgId B and rankSeq 5.
			for (SSStaffContact.ContactOrgInfo info : arr) {
				this.orgId = info.getOrgId();
				this.rankSeq = info.getRankSeq();
			}
		}
		// These three fields are inherited from AbstractContactsSelectAbleData.
		this.isFriend = mStaffContact.getIsFriend();
		this.mNamePinyin = mStaffContact.getNamePinyin();
		this.mNamePinyinArr = mStaffContact.getNamePinyinArr();
		this.mstpId = mStaffContact.getMstpId();
	}

	/**
	 * Leaves every id null, so setters must fill the object before use.
	 */
	public ContactBaseInforInOrg() {
	}
}
