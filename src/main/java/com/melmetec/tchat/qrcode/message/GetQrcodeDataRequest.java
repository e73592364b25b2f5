package com.melmetec.tchat.qrcode.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 获取二维码数据，返回消息：GetQrcodeDataResult (in). Carries the key read from a scanned code.
 */
public class GetQrcodeDataRequest extends WiMessage {
    private String qrCodeKey;

    public GetQrcodeDataRequest(String qrCodeKey) {
        super(6146);
        this.qrCodeKey = qrCodeKey;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }
}
