/*
 * Holds one authorisation record as plain fields that are set and read through paired getters and
 * setters. No method checks or changes a value, so later readers get exactly what the caller
 * stored. The strings name, mark, setName and companyId start as empty strings, while bisCode,
 * resourceType and both lists start as null.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/**
 * 权限、角色、功能鉴权对象
 * 
 * 
 */

public class PermissionInfo {

	private long perId;
	private String name = "";
	private String mark = "";
	private long appId;
	/**
	 * The setter stores the caller's list reference and the getter hands back that same reference,
	 * so edits made through either side change this object's list too.
	 */
	private ArrayList<String> authCodeList;
	private String bisCode;
	private String setName = "";
	private long perType;
	private String resourceType;
	private ArrayList<Long> cpyIds;
	private String companyId = "";

	public long getAppId() {
		return appId;
	}

	public ArrayList<String> getAuthCodeList() {
		return authCodeList;
	}

	public String getBisCode() {
		return bisCode;
	}

	public String getCompanyId() {
		return companyId;
	}

	public ArrayList<Long> getCpyIds() {
		return cpyIds;
	}

	public String getMark() {
		return mark;
	}

	public String getName() {
		return name;
	}

	public long getPerId() {
		return perId;
	}

	public long getPerType() {
		return perType;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getSetName() {
		return setName;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setAuthCodeList(ArrayList<String> authCodeList) {
		this.authCodeList = authCodeList;
	}

	public void setBisCode(String bisCode) {
		this.bisCode = bisCode;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCpyIds(ArrayList<Long> cpyIds) {
		this.cpyIds = cpyIds;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPerId(long perId) {
		this.perId = perId;
	}

	public void setPerType(long perType) {
		this.perType = perType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public void setSetName(String setName) {
		this.setName = setName;
	}

	@Override
	public String toString() {
		// Returns the same fixed text for every instance, with no field values in it.
		return "AuthInfo{" + "}";
	}
}
