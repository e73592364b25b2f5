package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * Reply to QueryAuthorizationListRequest: the user's payment authorisations of the company.
 */
public class QueryAuthorizationListResult extends WiMessage {

	/**
	 * Null until setAuthList runs, so readers check before iterating.
	 */
	private List<Auth> authList;

	public QueryAuthorizationListResult() {
		super(268435492);
	}

	public List<Auth> getAuthList() {
		return authList;
	}

	public void setAuthList(List<Auth> authList) {
		this.authList = authList;
	}
}
