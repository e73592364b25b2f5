/*
 * Upload request of type 6145 that sends a serialized QR payload with its validity period and scan
 * policy, along with the device imei, terminal type and a URL prefix. The constructor fills imei
 * from the application context and prefixUrl from the product config. QrCodeOption.applyQrCode may
 * overwrite prefixUrl before sending. ControllerMessageDefine also registers this class for type
 * 6148.
 */
package com.melmetec.tchat.qrcode.message;

import android.text.TextUtils;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ChannelConstants;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * 获取二维码确认串，返回消息：GetQrcodeCheckStrResult (in)
 */
public class GetQrcodeCheckStrRequest extends WiMessage {
    private String imei;
    private int terType;
    private String qrData;
    private int validPeriod;
    private int policyType;
    //二维码前缀
    private String prefixUrl;


    public GetQrcodeCheckStrRequest(String qrData, int validPeriod, int policyType) {
        super(6145);
        // Every request starts with terminal type 0, and only setTerType changes it.
        this.terType = 0;//终端类型默认为0
        this.imei = SCPSystemUtil.getImei(Base.getContext());
        this.qrData = qrData;
        this.validPeriod = validPeriod;
        this.policyType = policyType;

        // TextUtils.isEmpty is true for both null and a zero-length string, so a missing config
        // entry gives prefixUrl = "" rather than null. A non-empty configured value is used as it
        // is.
        String mPreUrl = SCPSystemUtil.getProductConfig(ChannelConstants.APP_QRCODE_PREURL);
        if (!TextUtils.isEmpty(mPreUrl)) {
            this.prefixUrl = mPreUrl;
        } else {
            this.prefixUrl = "";
        }
    }

    public String getImei() {
        return imei;
    }

    public int getPolicyType() {
        return policyType;
    }

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public String getQrData() {
        return qrData;
    }

    public int getTerType() {
        return terType;
    }

    public int getValidPeriod() {
        return validPeriod;
    }


    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }


    public void setQrData(String qrData) {
        this.qrData = qrData;
    }

    public void setTerType(int terType) {
        this.terType = terType;
    }

    public void setValidPeriod(int validPeriod) {
        this.validPeriod = validPeriod;
    }

    @Override
    public String toString() {
        return "GetQrcodeCheckStrRequest{" +
                "imei='" + imei + '\'' +
                ", terType=" + terType +
                ", qrData='" + qrData + '\'' +
                ", validPeriod=" + validPeriod +
                ", policyType=" + policyType +
                ", prefixUrl='" + prefixUrl + '\'' +
                '}';
    }
}
