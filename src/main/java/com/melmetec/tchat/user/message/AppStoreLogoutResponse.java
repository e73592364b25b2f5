package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to AppStoreLogoutRequest (7944 + 268435456); the outcome is carried by ret alone.
 */
public class AppStoreLogoutResponse extends WiMessage {

	public AppStoreLogoutResponse() {
		// 7944 + 268435456 = 268443400. Success or failure is read from getRet().
		super(268443400);
	}

	@Override
	public String toString() {
		return "AppStoreLogoutResponse{ret=" + getRet() + '}';
	}
}
