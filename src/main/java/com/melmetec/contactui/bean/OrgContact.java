/*
 * Holds one department's contact data for display: its id, name, member count, an int expand flag,
 * a count of chosen participants and its list of SSStaffContact members. Each accessor stores or
 * returns its field unchanged, with no checks or copying, and toString prints every field.
 */
package com.melmetec.contactui.bean;

import com.melmetec.tchat.contacts.message.SSStaffContact;

import java.util.ArrayList;

/**
 * 
 * ClassName: OrgContact 
 * @Description: 部门通讯录
 */
public class OrgContact {
	
	/**
	 * 部门id
	 */
	private String orgId;
	
	/**
	 * 部门下所有人数
	 */
	private int orgUserCount;
	
	/**
	 * 部门名字
	 */
	private String orgName;
	
	/**
	 * 该部门是否展开
	 */
	private int orgSelected ;
	
	/**
	 *  该部门已选择了多少个参会人员
	 */
	private int orgTotalNums;
	
	/**
	 * 部门成员列表
	 */
	
	private ArrayList<SSStaffContact> userList;

	
	
	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public int getOrgSelected() {
		return orgSelected;
	}

	/**
	 * Reads the orgTotalNums field, so the accessor pair uses "TotalCount" while the field and
	 * toString use "orgTotalNums".
	 */
	public int getOrgTotalCount() {
		return orgTotalNums;
	}

	public int getOrgUserCount() {
		return orgUserCount;
	}

	public ArrayList<SSStaffContact> getUserList() {
		return userList;
	}
	
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgSelected(int orgSelected) {
		this.orgSelected = orgSelected;
	}

	public void setOrgTotalCount(int orgTotalCount) {
		this.orgTotalNums = orgTotalCount;
	}

	public void setOrgUserCount(int orgUserCount) {
		this.orgUserCount = orgUserCount;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes the caller makes to that list
	 * show through getUserList.
	 */
	public void setUserList(ArrayList<SSStaffContact> userList) {
		this.userList = userList;
	}


	/**
	 * userList is printed through its own toString, so a large member list gives a long string,
	 * and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "OrgContact{" +
				"orgId=" + orgId +
				", orgUserCount=" + orgUserCount +
				", orgName=" + orgName +
				", orgSelected=" + orgSelected +
				", orgTotalNums=" + orgTotalNums +
				", userList=" + userList +
				'}';
	}
}
