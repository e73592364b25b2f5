/*
 * Plain data holder for one special permission granted to an employee. It records who holds the
 * permission, the organisation, whether and whom to notify, and either a start and end time or a
 * forever flag. Dates stay as unparsed strings. No code here checks that startTime comes before
 * endTime, or that the notify fields are filled when enableNotify is true.
 */
package com.melmetec.tchat.travel.message;

public class SpecialPermissionInfos {

	/** 特殊权限Id */
	private String specialPermissionId;
	/** 被授权的员工Id */
	private String bizMateId;
	/** 被授权的员工编码 */
	private String memberUserId;
	/** 被授权的员工名称 */
	private String memberName;
	/** 机构Id */
	private String orgId;
	/** 是否通知 */
	private boolean enableNotify;
	/** 被通知的员工编码 */
	private String notifyUserUserId;
	/** 被通知的员工名称 */
	private String notifyUserName;
	/** 特殊权限生效日期 */
	private String startTime;
	/** 特殊权限结束生效日期 */
	private String endTime;
	/** 是否永久有效 */
	private boolean isForever;

	
	
	public String getSpecialPermissionId() {
		return specialPermissionId;
	}



	public String getBizMateId() {
		return bizMateId;
	}



	public String getMemberUserId() {
		return memberUserId;
	}



	public String getMemberName() {
		return memberName;
	}



	public String getOrgId() {
		return orgId;
	}



	public boolean isEnableNotify() {
		return enableNotify;
	}



	public String getNotifyUserUserId() {
		return notifyUserUserId;
	}



	public String getNotifyUserName() {
		return notifyUserName;
	}



	public String getStartTime() {
		return startTime;
	}



	public String getEndTime() {
		return endTime;
	}



	/**
	 * The getter isForever and the setter setForever follow the boolean bean pattern, so
	 * bean-style tools see a property named forever, not isForever.
	 */
	public boolean isForever() {
		return isForever;
	}



	public void setSpecialPermissionId(String specialPermissionId) {
		this.specialPermissionId = specialPermissionId;
	}



	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}



	public void setMemberUserId(String memberUserId) {
		this.memberUserId = memberUserId;
	}



	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}



	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}



	public void setEnableNotify(boolean enableNotify) {
		this.enableNotify = enableNotify;
	}



	public void setNotifyUserUserId(String notifyUserUserId) {
		this.notifyUserUserId = notifyUserUserId;
	}



	public void setNotifyUserName(String notifyUserName) {
		this.notifyUserName = notifyUserName;
	}



	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}



	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}



	public void setForever(boolean isForever) {
		this.isForever = isForever;
	}



	@Override
	public String toString() {
		// Prints only the permission id, member name, forever flag, time window and the notify
		// flag and name. bizMateId, memberUserId, orgId and notifyUserUserId are left out, and a
		// null string prints as null inside the quotes.
		return "SpecialPermissionInfos{" +
				"SpecialPermissionId='" + specialPermissionId + '\'' +
				", MemberName='" + memberName + '\'' +
				", IsForever=" + isForever +
				", StartTime='" + startTime + '\'' +
				", EndTime='" + endTime + '\'' +
				", EnableNotify=" + enableNotify +
				", NotifyUserName='" + notifyUserName + '\'' +
				'}';
	}
}
