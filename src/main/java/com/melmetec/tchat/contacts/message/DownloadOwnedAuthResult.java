/*
 * Carries the permission entries returned for an owned-permission query; permissionList is null
 * until set.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class DownloadOwnedAuthResult extends WiMessage
{
	/**
	 * 权限信息列表
	 */
	private ArrayList<PermissionInfo> permissionList;

	public DownloadOwnedAuthResult()
	{
		// 268436232 is the permission request's 776 plus 268435456.
		super(268436232);
	}

	public ArrayList<PermissionInfo> getPermissionList()
	{
		return permissionList;
	}

	public void setPermissionList(ArrayList<PermissionInfo> permissionList)
	{
		this.permissionList = permissionList;
	}

	@Override
	public String toString()
	{
		return "";
	}
}
