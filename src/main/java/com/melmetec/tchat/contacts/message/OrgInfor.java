package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.util.CPResourceUtil;

import java.util.ArrayList;

/** 
* @ClassName: OrgInfor 
* @Description: 组织信息 
*/
public class OrgInfor {

	/**
	 * ID for the pseudo-group holding entries with no organisation.
	 */
	public static final String ORG_UN_GROUP_ID = "-3";

	/**
	 * Both localised names are read once, when the class is first loaded, so later language
	 * changes do not update them.
	 */
	public static final String ORG_UN_GROUP_NAME = CPResourceUtil
			.getStringContent("nogroup");

	/**
	 * POST_UN_GROUP_ID is a long 0 and its name an empty string, unlike the String "-3" used for
	 * organisations.
	 */
	public static final long POST_UN_GROUP_ID = 0;
	
	public static final String POST_UN_GROUP_NAME = "";

	public static final String ORG_MY_FRIEND_NAME = CPResourceUtil
			.getStringContent("group_workmate");

	/** 组织ID */
	private String orgId;

	/** 组织名称 */
	private String orgName;

	/** 父组织ID */
	private String pOrgId;

	/** 子组织id列表 */
	private ArrayList<String> cOrgIdList;

	/**
	 * 获得组织ID
	 * 
	 * @return orgId 组织ID
	 */
	public String getOrgId() {
		return orgId;
	}

	/**
	 * 获得组织名称
	 * 
	 * @return orgName 组织名称
	 */
	public String getOrgName() {
		return orgName;
	}

	/**
	 * 获得子组织id列表
	 * 
	 * @return cOrgIdList 子组织id列表
	 */
	public ArrayList<String> getcOrgIdList() {
		// Returns the list itself, so changes through it alter this object.
		return cOrgIdList;
	}

	/**
	 * 获得父组织ID
	 * 
	 * @return pOrgId 父组织ID
	 */
	public String getpOrgId() {
		return pOrgId;
	}

	/**
	 * 设置组织ID
	 * 
	 * @param orgId
	 *            组织ID
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * 设置组织名称
	 * 
	 * @param orgName
	 *            组织名称
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * 设置子组织id列表
	 * 
	 * @param cOrgIdList
	 *            子组织id列表
	 */
	public void setcOrgIdList(ArrayList<String> cOrgIdList) {
		this.cOrgIdList = cOrgIdList;
	}

	/**
	 * 设置父组织ID
	 * 
	 * @param pOrgId
	 *            父组织ID
	 */
	public void setpOrgId(String pOrgId) {
		this.pOrgId = pOrgId;
	}

	@Override
	public String toString() {
		return "OrgInfor [orgId=" + orgId + ", orgName=" + orgName
				+ ", pOrgId=" + pOrgId + ", cOrgIdList=" + cOrgIdList + "]";
	}

}
