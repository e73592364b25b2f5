/*
 * Represents one contact in the UI, of any kind (friend, company member or non-member). Equality
 * and hashing both depend only on UAId, so sets and maps treat two objects with the same UAId as
 * one contact. The nested UserKind and Sex classes hold the values expected in userKind and sex.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 该类为界面显示不同种类的人员 （含好友/企业成员/和非成员）
 * 
 */
public class ContactAllKindsInfo {

	private String UAId;//用户唯一标识

	private int iconId;//{头像：0、混合:1、默认:2、上传}
	/**
	 * Only stored here; this class does not apply the uName, uPhone, UAId fallback order. Whoever
	 * builds the object must set the chosen text.
	 */
	private String uDefined;//先显示uName字段，uName为空则显示uPhone字段，uPhone为空，则显示UAId字段

	private String sex;
	/**
	 * Held as a long, unlike the String birthday in the add-user input.
	 */
	private long bthDate;
	private String wNO;//工号
	private String wPhone;//工作电话
	private String wEmail;//工作邮箱
	private String uPhone;//注册手机号
	private String uName;//姓名

	/** 用户类型 */
	private int userKind;

	private String mstpId;//软终端Id

	public long getBthDate() {
		return bthDate;
	}

	public int getIconId() {
		return iconId;
	}

	public String getMstpId() {
		return mstpId;
	}

	public String getSex() {
		return sex;
	}

	public String getUAId() {
		return UAId;
	}

	public int getUserKind() {
		return userKind;
	}

	public String getuDefined() {
		return uDefined;
	}

	public String getuName() {
		return uName;
	}

	public String getuPhone() {
		return uPhone;
	}

	public String getwEmail() {
		return wEmail;
	}

	public String getwNO() {
		return wNO;
	}

	public String getwPhone() {
		return wPhone;
	}

	public void setBthDate(long bthDate) {
		this.bthDate = bthDate;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setUserKind(int userKind) {
		this.userKind = userKind;
	}

	public void setuDefined(String uDefined) {
		this.uDefined = uDefined;
	}

	public void setuName(String uName) {
		this.uName = uName;
	}

	public void setuPhone(String uPhone) {
		this.uPhone = uPhone;
	}

	public void setwEmail(String wEmail) {
		this.wEmail = wEmail;
	}

	public void setwNO(String wNO) {
		this.wNO = wNO;
	}

	public void setwPhone(String wPhone) {
		this.wPhone = wPhone;
	}

	@Override
	public String toString() {
		return "ContactAllKindsInfo [sex=" + sex + ", bthDate=" + bthDate
				+ ", wEmail=" + wEmail + ", wNO=" + wNO + ", uDefined="
				+ uDefined + ", uName=" + uName + ", iconId=" + iconId
				+ ", userKind=" + userKind + ", uPhone=" + uPhone + ", wPhone="
				+ wPhone + "]";
	}

	@Override
	public boolean equals(Object o) {
		// Two contacts with the same UAId are equal even if every other field differs.
		if (o instanceof ContactAllKindsInfo) {
			ContactAllKindsInfo obj = (ContactAllKindsInfo) o;
			// Calls equals on this object's UAId, so a contact whose UAId is null throws
			// NullPointerException when compared with another contact.
			return UAId.equals(obj.getUAId());
		}
		// The class extends only Object, so this is an identity check. It returns false for null
		// and for objects of any other type.
		return super.equals(o);

	}

	/**
	 * Based on UAId, so two objects that are equal by UAId give the same hash.
	 * HashSet or HashMap lookups by UAId will find the match.
	 */
	@Override
	public int hashCode() {
		// A null UAId hashes to 0, so contacts without an id share one bucket.
		return UAId == null ? 0 : UAId.hashCode();
	}

	/** 用户类型 */
	public static class UserKind {
		/**
		 * userKind starts at 0, which matches DEFAULT until it is set.
		 */
		public static final int DEFAULT = 0; //默认
		public static final int ONOFFICER = 1; //已注册
		public static final int OFFOFFICER = 2;//未注册
	}

	/** 性别 */
	public static class Sex {
		/**
		 * These strings match the MALE and FEMALE values named for sex in the add-user input.
		 */
		public static final String MALE = "MALE"; //男
		public static final String FEMALE = "FEMALE"; //女
	}

}
