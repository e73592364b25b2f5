/*
 * Field-less request message with code 521 for obtaining a token before login.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 登录前获取token
 * 类名称：GetUnLoginTokenRequest 
 */
public class GetUnLoginTokenRequest extends WiMessage {

	public GetUnLoginTokenRequest() {
		super(521);
	}


	@Override
	public String toString() {
		return "GetUnLoginTokenRequest{" +
				'}';
	}
}
