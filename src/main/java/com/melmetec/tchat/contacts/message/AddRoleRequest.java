/*
 * Request message with code 68356 describing a new role: its group, name, scope, and an optional
 * member list and mark. The constructor fills the organization, sender and scope from the current
 * session, so the caller supplies only roleGroupId and roleName.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class AddRoleRequest extends WiMessage{
	
	private String orgId;
	private String bizMateId;			// 业务ID
	/**
	 * bizMateIdList and mark are not set by the constructor and stay null unless setBizMateIdList
	 * or setMark is called.
	 */
	private ArrayList<String> bizMateIdList;	// 需要加入该组的成员列表
	private String roleGroupId;		// 角色组ID
	private String roleName;			// 角色名称
	private String roleScope;		// 角色适用范围
	private String mark;			// 角色标志
	
	public AddRoleRequest(String roleGroupId,String roleName){
		super(68356);
		// orgId and roleScope both start as Base.getCurrentUserCompanyId(), but they are separate
		// fields afterwards, so setOrgId does not change roleScope.
		this.orgId = Base.getCurrentUserCompanyId();
		bizMateId=Base.getCurrentUserUaid();
		this.roleName = roleName;
		this.roleScope = Base.getCurrentUserCompanyId();
		this.roleGroupId = roleGroupId;
	}
	
	public String getBizMateId() {
		return bizMateId;
	}
	public ArrayList<String> getBizMateIdList() {
		return bizMateIdList;
	}
	
	/**
	 * getCpyId/setCpyId and getUAId/setUAId are second names for orgId and bizMateId; writing
	 * through either name changes the same field.
	 */
	public String getCpyId() {
		return orgId;
	}
	public String getMark() {
		return mark;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getRoleGroupId() {
		return roleGroupId;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getRoleScope() {
		return roleScope;
	}

	public String getUAId() {
		return bizMateId;
	}
	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setBizMateIdList(ArrayList<String> bizMateIdList) {
		this.bizMateIdList = bizMateIdList;
	}

	public void setCpyId(String cpyId) {
		this.orgId = cpyId;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setRoleGroupId(String roleGroupId) {
		this.roleGroupId = roleGroupId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleScope(String roleScope) {
		this.roleScope = roleScope;
	}

	public void setUAId(String uAId) {
		this.bizMateId = uAId;
	}

	@Override
	public String toString() {
		return "";
	}
}
