/*
 * Holds a user's profile and work details as plain fields with getters and setters, plus a copy
 * constructor and a readable toString. The nested DefaultIcon and UserStatus classes hold int
 * constants, and MALE_SEX and FEMALE_SEX give the values for the sex field. isSysValid turns the
 * raw sysValid integer into a boolean.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 用户信息
 * 
 * 
 */
public class UserInfo {

	private long userID;

	private String userName;

	private String userPhone;

	private String userEName;

	private int organizationID;

	private String roleID;

	private String postName;

	private int sex;

	private String userIDCard;

	private String workPhone;

	private String workExtension;

	private String workEmail;

	private String workNO;

	private String icon;

	private String birthdate;

	/**
	 * Starts at 0, the same value as UserStatus.UNACTIVE.
	 */
	private int isActive;

	private int sysValid;

	/**
	 * A newly built UserInfo has sex 0, which equals FEMALE_SEX, so an unset sex matches female
	 * when compared with these values.
	 */
	public static int MALE_SEX = 1;

	public static int FEMALE_SEX = 0;

	public UserInfo() {
	}

	/**
	 * A null source leaves every field at its default (0 or null) instead of throwing. The fields
	 * are copied one by one, and all of them are primitives or Strings, so the copy shares no
	 * mutable state with the source.
	 */
	public UserInfo(UserInfo userInfo) {
		if (userInfo == null) {
			return;
		}

		userID = userInfo.userID;
		userName = userInfo.userName;
		userPhone = userInfo.userPhone;
		userEName = userInfo.userEName;
		organizationID = userInfo.organizationID;
		roleID = userInfo.roleID;
		postName = userInfo.postName;
		sex = userInfo.sex;
		userIDCard = userInfo.userIDCard;
		workPhone = userInfo.workPhone;
		workExtension = userInfo.workExtension;
		workEmail = userInfo.workEmail;
		workNO = userInfo.workNO;
		icon = userInfo.icon;
		birthdate = userInfo.birthdate;
		isActive = userInfo.isActive;
		sysValid = userInfo.sysValid;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public String getIcon() {
		return icon;
	}

	public int getIsActive() {
		return isActive;
	}

	public int getOrganizationID() {
		return organizationID;
	}

	public String getPostName() {
		return postName;
	}

	public String getRoleID() {
		return roleID;
	}

	public int getSex() {
		return sex;
	}

	public int getSysValid() {
		return sysValid;
	}

	public String getUserEName() {
		return userEName;
	}

	public long getUserID() {
		return userID;
	}

	public String getUserIDCard() {
		return userIDCard;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getWorkEmail() {
		return workEmail;
	}

	public String getWorkExtension() {
		return workExtension;
	}

	public String getWorkNO() {
		return workNO;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	/**
	 * Only exactly 1 counts as valid: 0, 2 or -1 all give false, while getSysValid returns the raw
	 * number.
	 */
	public boolean isSysValid() {
		return sysValid == 1;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public void setOrganizationID(int organizationID) {
		this.organizationID = organizationID;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSysValid(int sysValid) {
		this.sysValid = sysValid;
	}

	public void setUserEName(String userEName) {
		this.userEName = userEName;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public void setUserIDCard(String userIDCard) {
		this.userIDCard = userIDCard;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setWorkEmail(String workEmail) {
		this.workEmail = workEmail;
	}

	public void setWorkExtension(String workExtension) {
		this.workExtension = workExtension;
	}

	public void setWorkNO(String workNO) {
		this.workNO = workNO;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	@Override
	public String toString() {
		// Lists every field, including the phone numbers, ID card and email, so any logged output
		// holds all of them.
		return "UserInfo [userID=" + userID + ", userName=" + userName + ", userPhone=" + userPhone + ", userEName="
				+ userEName + ", organizationID=" + organizationID + ", roleID=" + roleID + ", postName=" + postName
				+ ", sex=" + sex + ", userIDCard=" + userIDCard + ", workPhone=" + workPhone + ", workExtension="
				+ workExtension + ", workEmail=" + workEmail + ", workNO=" + workNO + ", icon=" + icon + ", birthdate="
				+ birthdate + ", isActive=" + isActive + ", sysValid=" + sysValid + "]";
	}

	/**
	 * 默认头像类型
	 * 
	 * 
	 */
	public static class DefaultIcon {

		/**
		 * Three negative ids plus 0, and the 0 value equals the default of an unset int field.
		 */
		public static final int YQT_ICON_ID = -3;

		public static final int MALE_ICON_ID = -1;

		public static final int FEMALE_ICON_ID = -2;

		public static final int DEAFULT_ICON_ID = 0;

	}

	/**
	 * Values 0 and 1, where UNACTIVE matches the default of an unset isActive.
	 */
	public static class UserStatus {
		/**
		 * 用户未激活
		 */
		public static final int UNACTIVE = 0;
		
		/**
		 * 用户已激活
		 */
		public static final int ISACTIVIED = 1;
	}
}
