/*
 * Holds the id token text of the reply, which stays null until the setter fills it.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to GetIdTokenRequest (528 + 268435456).
 */
public class GetIdTokenResult extends WiMessage {
	private String idToken;

	public GetIdTokenResult() {
		super(268435984);
	}

	public String getIdToken() {
		return idToken;
	}

	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}

	@Override
	public String toString() {
		// The token is left out of the log text.
		return "GetIdTokenResult{}";
	}
}
