package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * Reply to the 0x1610 paged request. Every field stays null, or 0 for groupVersion, until it is
 * set.
 */
public class DownloadJoinedDisGroupListByPageResult extends WiMessage{
	private int groupVersion;
	private ArrayList<GroupListInfo> groupList;
	/**
	 * Paging state returned with this page of groups.
	 */
	private PagingResultInfo paging;

	public DownloadJoinedDisGroupListByPageResult() {
		super(0x10001610);
	}

	/**
	 * @return the groupVersion
	 */
	public int getGroupVersion() {
		return groupVersion;
	}

	/**
	 * @return the groupList
	 */
	public ArrayList<GroupListInfo> getGroupList() {
		return groupList;
	}

	/**
	 * @return the paging
	 */
	public PagingResultInfo getPaging() {
		return paging;
	}

	/**
	 * @param groupVersion the groupVersion to set
	 */
	public void setGroupVersion(int groupVersion) {
		this.groupVersion = groupVersion;
	}

	/**
	 * @param groupList the groupList to set
	 */
	public void setGroupList(ArrayList<GroupListInfo> groupList) {
		this.groupList = groupList;
	}

	/**
	 * @param paging the paging to set
	 */
	public void setPaging(PagingResultInfo paging) {
		this.paging = paging;
	}

	@Override
	public String toString() {
		return "";
	}
	
}
