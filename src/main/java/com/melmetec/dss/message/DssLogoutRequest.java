/*
 * Logout request with no payload, tagged with the logout request type from DssWiMessageRequest.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 登出请求
 * 
 */
public class DssLogoutRequest extends WiMessage {

	public DssLogoutRequest() {

		super(DssWiMessageRequest.MSG_TYPE_DSS_LOGOUT_REQUEST);

	}

}
