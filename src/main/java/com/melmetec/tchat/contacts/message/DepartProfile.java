/*
 * Plain data holder for one department in an organization tree. Each node can point up through
 * departProfile and parentId, point down through departmentList, and list its users in userList.
 * Nothing here keeps these links consistent with each other, so whoever fills the object must set
 * both directions if both are needed.
 */
package com.melmetec.tchat.contacts.message;

import java.util.List;

/**
 * @Description: 部门信息通知内容各字段属性
 */

public class DepartProfile {
	private DepartProfile departProfile;  //父部门信息
	private String departmentId;      //部门id
	private List<DepartProfile> departmentList; //子部门列表
	private String departmentName;   //部门名称
	private String parentId;         //父部门id
	/**
	 * All fields start null; the getters return the stored lists themselves, not copies.
	 */
	private List<UserProfile> userList;        //用户信息列表

	public DepartProfile getDepartProfile() {
		return departProfile;
	}
	public String getDepartmentId() {
		return departmentId;
	}
	public List<DepartProfile> getDepartmentList() {
		return departmentList;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public String getParentId() {
		return parentId;
	}
	public List<UserProfile> getUserList() {
		return userList;
	}
	public void setDepartProfile(DepartProfile departProfile) {
		this.departProfile = departProfile;
	}
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}
	public void setDepartmentList(List<DepartProfile> departmentList) {
		this.departmentList = departmentList;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setUserList(List<UserProfile> userList) {
		this.userList = userList;
	}

}
