/*
 * Carries the renewed Token of the reply through a plain getter and setter pair; the token stays
 * null until set.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to ExtendTokenRequest (1047 + 268435456): the renewed login token.
 */
public class ExtendTokenResult extends WiMessage {
	private Token token;

	public ExtendTokenResult() {
		super(268436503);
	}

	public Token getToken() {
		return token;
	}

	public void setToken(Token token) {
		this.token = token;
	}

	@Override
	public String toString() {
		// No field is printed, so the token never reaches log text.
		return "ExtendTokenResult []";
	}
}
