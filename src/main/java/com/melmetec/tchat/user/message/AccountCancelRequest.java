/*
 * Builds a message with the fixed number 529 for the given UAId, which is stored in bizMateId.
 * toString labels it UAId, and no getter exposes it.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class AccountCancelRequest extends WiMessage {
	
	private String bizMateId;
	
	public AccountCancelRequest(String UAId){
		super(529);
		this.bizMateId = UAId;
	}
	
	@Override
	public String toString() {
		return "AccountCancelRequest{" +
		"UAId=" + bizMateId +
		'}';
	}
}
