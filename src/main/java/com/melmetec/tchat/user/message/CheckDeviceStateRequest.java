/*
 * Request message that names a device by id and numeric type. The constructor also attaches the
 * login parameters returned by LoginParam.getLoginParam(), so each request carries them alongside
 * the device fields.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class CheckDeviceStateRequest extends WiMessage {
    private String deviceId;//设备id号
    private int deviceType;//设备类型
    private LoginParam lgParam;//登陆公共参数


    public CheckDeviceStateRequest(String deviceId, int deviceType) {
        super(7948);
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // Read at construction time, so it holds whatever LoginParam.getLoginParam() returns at
        // that moment; setLgParam can replace it later.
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    @Override
    public String toString() {
        // Ends with the WiMessage string form; lgParam is not part of the text.
        return "CheckDeviceStateRequest{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceType=" + deviceType +
                "} " + super.toString();
    }
}
