/*
 * Result of type 268441605 for the scan-to-login request, holding a temporary token.
 */
package com.melmetec.tchat.qrcode.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 二维码扫描成功
 */
public class ScanQrcodeToLoginResult extends WiMessage {

	String temporaryToken;

	public ScanQrcodeToLoginResult() {
		super(268441605);
	}

	public String getTemporaryToken() {
		return temporaryToken;
	}

	public void setTemporaryToken(String temporaryToken) {
		this.temporaryToken = temporaryToken;
	}

}
