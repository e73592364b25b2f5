/*
 * Response message wrapping an OrgListInfo with the friend group data.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
  * @doc 获取云门户好友分组列表 */
public class GetFriendClassifyListResult extends WiMessage {
	/**
	 * Null until setOrgInfo is called.
	 */
	private OrgListInfo orgInfo;

	public GetFriendClassifyListResult() {
		super(0x1000170D);
	}

	public OrgListInfo getOrgInfo() {
		return orgInfo;
	}

	public void setOrgInfo(OrgListInfo orgInfo) {
		this.orgInfo = orgInfo;
	}

	@Override
	public String toString() {
		return "GetFriendClassifyListResult [orgInfo=" + orgInfo + "]";
	}

}
