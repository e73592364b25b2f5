/*
 * Request of type 6149 that binds an access token to a QR code id, for a login that needs no
 * separate confirmation. QrCodeOption.loginQrCodeKey builds and sends it.
 */
package com.melmetec.tchat.qrcode.message;

import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.qrcode.operation.QrCodeOption;

/**
 * 二维码登录，直接调用登陆，不需要uid确认二维码登陆orgId(in)
 */
public class ScanQrcodeToLoginRequest extends WiMessage {
	private String quickResponseCodeId;
	private String keycloakToken;

	public ScanQrcodeToLoginRequest(String id){
		super(6149);
		this.quickResponseCodeId = id;
		// The token is fetched once, when the request is built. If no user component is available,
		// getToken returns an empty string.
		this.keycloakToken = QrCodeOption.getToken(ExtendInterface.getInstance().getEnvConfig("PrivateClientIdAddr"), "idm_service_name",false);
	}

	public String getKeycloakToken() {
		return keycloakToken;
	}

	public String getQuickResponseCodeId() {
		return quickResponseCodeId;
	}

	public void setKeycloakToken(String keycloakToken) {
		this.keycloakToken = keycloakToken;
	}

	public void setQuickResponseCodeId(String quickResponseCodeId) {
		this.quickResponseCodeId = quickResponseCodeId;
	}

}
