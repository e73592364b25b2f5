/*
 * Request message to lock a device identified by device id and device type. The constructor sets a
 * fixed command code and attaches the login parameters obtained at construction time. toString
 * prints the two device fields, then the base message text.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class LockDeviceRequest extends WiMessage {

    /** deviceId     string             设备ID*/
    private String deviceId;

    /** deviceType   int     设备类型*/
    private int deviceType;

    /**
     * Taken once from LoginParam.getLoginParam() in the constructor; setLgParam replaces it
     * afterwards.
     */
    private LoginParam lgParam;

    public LockDeviceRequest(String deviceId, int deviceType) {
        super(7947);
        this.deviceId = deviceId;
        this.deviceType = deviceType;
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
        final StringBuilder sb = new StringBuilder("LockDeviceRequest{");
        sb.append("deviceId='").append(deviceId).append('\'');
        sb.append(", deviceType=").append(deviceType);
        // lgParam is left out of the printed text.
        sb.append("} ").append(super.toString());
        return sb.toString();
    }
}
