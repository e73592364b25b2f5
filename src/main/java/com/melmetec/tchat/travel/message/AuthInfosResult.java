/*
 * Holds the authorisation letters of one reply; the list stays null until setAuthorizedInfos is
 * called.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * Reply to AuthInfosRequest: the authorisation letters found.
 */
public class AuthInfosResult extends WiMessage {

	private List<AuthorizedInfo> authorizedInfos;

	public AuthInfosResult() {
		// Every instance gets the same fixed id; the list is filled only afterwards.
		super(268435490);
	}

	public List<AuthorizedInfo> getAuthorizedInfos() {
		return authorizedInfos;
	}

	public void setAuthorizedInfos(List<AuthorizedInfo> authorizedInfos) {
		this.authorizedInfos = authorizedInfos;
	}
}
