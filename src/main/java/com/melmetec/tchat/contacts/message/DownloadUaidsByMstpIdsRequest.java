package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

/**
 * Request that maps a list of MSTP ids to user ids, carrying login parameters that are read once
 * in the constructor.
 */
public class DownloadUaidsByMstpIdsRequest extends WiMessage
{
	private LoginParam lgParam;

	/***
	 * MSTP ID 列表
	 */
	private ArrayList<String> mstpIdList;

	public DownloadUaidsByMstpIdsRequest()
	{
		super(568);
		lgParam = LoginParam.getLoginParam();
	}

	public LoginParam getLgParam()
	{
		return lgParam;
	}

	public ArrayList<String> getMstpIdList()
	{
		return mstpIdList;
	}

	public void setLgParam(LoginParam lgParam)
	{
		this.lgParam = lgParam;
	}

	/**
	 * mstpIdList has no default and stays null until this is called. The list is kept by
	 * reference, so later edits by the caller show in the request.
	 */
	public void setMstpIdList(ArrayList<String> mstpIdList)
	{
		this.mstpIdList = mstpIdList;
	}

	@Override
	public String toString()
	{
		return "";
	}
}
