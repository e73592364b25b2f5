/*
 * Carries the role and role-group sets returned by a role-list query; the list is null until
 * setRoleWithRoleGroupList is called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class DownloadRoleListResult extends WiMessage
{
	/**
	 * 角色角色组信息 JsonArray<RoleSets>
	 */
	private ArrayList<RoleSets> roleWithRoleGroupList;

	public DownloadRoleListResult()
	{
		// 268435975 is the role-list request's 519 plus 268435456.
		super(268435975);
	}

	public ArrayList<RoleSets> getRoleWithRoleGroupList()
	{
		return roleWithRoleGroupList;
	}

	public void setRoleWithRoleGroupList(ArrayList<RoleSets> roleWithRoleGroupList)
	{
		this.roleWithRoleGroupList = roleWithRoleGroupList;
	}

	@Override
	public String toString()
	{
		return "";
	}
}
