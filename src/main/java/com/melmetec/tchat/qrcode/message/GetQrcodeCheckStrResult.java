/*
 * Result that carries the QR code URL for the upload request. ControllerMessageDefine registers
 * this class for result types 268441601 and 268441604, while the no-argument constructor always
 * uses 268441601.
 */
package com.melmetec.tchat.qrcode.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 获取二维码确认串返回 (out)
 */
public class GetQrcodeCheckStrResult extends WiMessage {
    private String qrCodeKeyUrl;//返回二维码URL

    public GetQrcodeCheckStrResult() {
        super(268441601);
    }

    public String getQrCodeKeyUrl() {
        return qrCodeKeyUrl;
    }

    public void setQrCodeKeyUrl(String qrCodeKeyUrl) {
        this.qrCodeKeyUrl = qrCodeKeyUrl;
    }

    @Override
    public String toString() {
        return "GetQrcodeCheckStrResult [qrCodeKeyUrl=" + qrCodeKeyUrl + "]";
    }

}
