/*
 * Request for the permissions the current user holds in one company. The constructor pre-fills
 * userIdList with the current user's UAId and typeIdList with the single type "2", so a fresh
 * request asks about that user and that type only. bisCodeList is left null unless it is set.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class DownloadOwnedAuthRequest extends WiMessage
{
	/**
	 * 企业ID
	 */
	private String companyId;
	/***
	 * 权限编码列表
	 */
	private ArrayList<String> bisCodeList;
	/***
	 * 是否筛选有效权限，1只获取有效权限
	 */
	private int filterByDate = 1;

	private ArrayList<String> typeIdList;

	private ArrayList<String> userIdList;

	public DownloadOwnedAuthRequest(String cpyId)
	{
		super(776);
		this.companyId = cpyId;
		typeIdList = new ArrayList<>();
		userIdList = new ArrayList<>();
		userIdList.add(Base.getCurrentUserUaid());
		// 权限类型
		typeIdList.add("2");
	}

	public ArrayList<String> getBisCodeList()
	{
		return bisCodeList;
	}

	public String getCompanyId()
	{
		return companyId;
	}

	public int getFilterByDate()
	{
		return filterByDate;
	}

	public ArrayList<String> getTypeIdList()
	{
		return typeIdList;
	}

	public ArrayList<String> getUserIdList()
	{
		return userIdList;
	}

	public void setBisCodeList(ArrayList<String> bisCodeList)
	{
		this.bisCodeList = bisCodeList;
	}

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}

	/**
	 * Any int is accepted here. By the field's comment, only 1 limits the result to valid
	 * permissions.
	 */
	public void setFilterByDate(int filterByDate)
	{
		this.filterByDate = filterByDate;
	}

	/**
	 * Replaces the whole list, dropping the constructor's "2" and anything added before.
	 */
	public void setTypeIdList(ArrayList<String> typeIdList)
	{
		this.typeIdList = typeIdList;
	}

	/**
	 * Replaces the list, so the current user's UAId added by the constructor is lost unless the
	 * new list contains it.
	 */
	public void setUserIdList(ArrayList<String> userIdList)
	{
		this.userIdList = userIdList;
	}

	@Override
	public String toString()
	{
		return "";
	}
}
