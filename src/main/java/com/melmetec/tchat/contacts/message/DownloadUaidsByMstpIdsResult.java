package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * Carries the user id entries returned for an MSTP id lookup; UAIdList is null until setUAIdList
 * assigns it.
 */
public class DownloadUaidsByMstpIdsResult extends WiMessage
{
	/***
	 * 返回的UAId 列表
	 */
	private ArrayList<UserIdInfo> UAIdList;

	public DownloadUaidsByMstpIdsResult()
	{
		super(268436023);
	}

	public ArrayList<UserIdInfo> getUAIdList()
	{
		return UAIdList;
	}

	public void setUAIdList(ArrayList<UserIdInfo> list)
	{
		UAIdList = list;
	}

	@Override
	public String toString()
	{
		return "";
	}
}
