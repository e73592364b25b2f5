/*
 * Plain data holder for one employee record in a department update: identity, contact numbers,
 * avatar id, owning department and the lifecycle times. It has no logic; every field is set
 * through its setter, and the two long times stay 0 until set.
 */
package com.melmetec.tchat.contacts.message;

/**
 * @Description: 用户信息更新通知
 */

public class DepartUserInfo {
	/**
	 * Stored as a String, so compare it with "0" or "1" rather than numerically.
	 */
	private String active;     //该成员状体 0:在职 1:已删除
	private String bizMateId;  //用户bizMateId
	private long createTime;   //创建时间
	private String employeeNo; //员工编号
	private String mobile;     //手机号码
	private String name;       //用户名称
	private String orgId;      //用户所属的部门ID
	private String phone;      //电话号码
	private String photo;      //用户头像id
	/**
	 * No unit conversion happens here; the value is kept exactly as set.
	 */
	private long resignedTime; //离职或删除时间
	
	public String getActive() {
		return active;
	}
	public String getBizMateId() {
		return bizMateId;
	}
	
	public long getCreateTime() {
		return createTime;
	}
	public String getEmployeeNo() {
		return employeeNo;
	}
	
	public String getMobile() {
		return mobile;
	}
	public String getName() {
		return name;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getPhone() {
		return phone;
	}
	public String getPhoto() {
		return photo;
	}
	public long getResignedTime() {
		return resignedTime;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setResignedTime(long resignedTime) {
		this.resignedTime = resignedTime;
	}
	/**
	 * Returns an empty string, so logging an instance never shows its field values.
	 */
	@Override
	public String toString() {
		return "";
	}

}
