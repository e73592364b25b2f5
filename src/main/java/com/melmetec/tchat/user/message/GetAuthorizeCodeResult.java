package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to GetAuthorizeCodeRequest (12802 + 268435456): the authorization code for the client.
 */
public class GetAuthorizeCodeResult extends WiMessage {
	/** 授权码 **/
	private String code;

	public GetAuthorizeCodeResult() {
		// 12802 + 268435456 = 268448258.
		super(268448258);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		// The code is left out so that it does not appear in logged replies.
		return "GetAuthorizeCodeResult []";
	}
}
