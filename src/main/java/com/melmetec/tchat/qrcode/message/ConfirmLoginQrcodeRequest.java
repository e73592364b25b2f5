/*
 * Request of type 6147 that sends a temporary token and a status string for a QR code login.
 * QrCodeOption.confirmLoginQrCode builds and sends it, and MessageTypeDefine maps 6147 to the
 * update-status path.
 */
package com.melmetec.tchat.qrcode.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 二维码登录，uid确认二维码登陆(in)
 */
public class ConfirmLoginQrcodeRequest extends WiMessage {
    String temporaryToken;
    String quickResponseCodeStatus;

    public ConfirmLoginQrcodeRequest(String temporaryToken, String status) {
        // 6147 must equal the type of the matching request entry in ControllerMessageDefine.
        super(6147);
        this.temporaryToken = temporaryToken;
        this.quickResponseCodeStatus = status;
    }

    public String getQuickResponseCodeStatus() {
        return quickResponseCodeStatus;
    }

    public String getTemporaryToken() {
        return temporaryToken;
    }

    public void setQuickResponseCodeStatus(String quickResponseCodeStatus) {
        this.quickResponseCodeStatus = quickResponseCodeStatus;
    }

    public void setTemporaryToken(String temporaryToken) {
        this.temporaryToken = temporaryToken;
    }
}
