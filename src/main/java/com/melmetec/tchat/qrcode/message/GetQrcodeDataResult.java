package com.melmetec.tchat.qrcode.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 获取二维码数据，返回: the code data (a BaseCode as JSON) stored under the scanned key.
 */
public class GetQrcodeDataResult extends WiMessage {
    private String qrData;

    public GetQrcodeDataResult() {
        super(268441602);
    }

    public String getQrData() {
        return qrData;
    }

    public void setQrData(String qrData) {
        this.qrData = qrData;
    }
}
