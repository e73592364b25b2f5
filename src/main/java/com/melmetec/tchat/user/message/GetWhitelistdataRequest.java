/*
 * Request message asking for whitelist data for one device. The constructor records device id,
 * device type and a contact-file MD5, and attaches the login parameters current at that moment.
 * toString prints the three device fields followed by the base message text.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class GetWhitelistdataRequest extends WiMessage {

	// 	设备ID
    private String deviceId;
 // 	设备类型
    private int deviceType;
 // 	通信录文件MD5
    private String md5;

    /**
     * Fetched from LoginParam.getLoginParam() once in the constructor, not when the request is
     * sent; use setLgParam if it must change.
     */
    private LoginParam lgParam;

    public GetWhitelistdataRequest(String deviceId, int deviceType,
    		String md5) {
        super(7945);
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.md5 = md5;
        this.lgParam = LoginParam.getLoginParam();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public String getMd5() {
        return md5;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(
                "GetWhitelistdataRequest{");
        sb.append("deviceId='").append(deviceId).append('\'');
        sb.append(", deviceType=").append(deviceType);
        sb.append(", md5='").append(md5).append('\'');
        // lgParam is not printed; super.toString() is appended after the closing brace.
        sb.append("} ").append(super.toString());
        return sb.toString();
    }

}
