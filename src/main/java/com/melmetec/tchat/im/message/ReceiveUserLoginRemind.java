/*
 * An inbound message that reports a login. It passes a fixed integer code to WiMessage and holds
 * device text, a device identifier, a login time and a terminal type, each set and read only
 * through accessors.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

public class ReceiveUserLoginRemind extends WiMessage {
    private String devInfo;
    private String IMEI;
    private long loginTime;
    private int terType;

    public ReceiveUserLoginRemind() {
        super(536872465);
    }

    public String getDevInfo() {
        return devInfo;
    }

    public String getIMEI() {
        return IMEI;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public int getTerType() {
        return terType;
    }


    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setTerType(int terType) {
        this.terType = terType;
    }

    @Override
    public String toString() {
        // IMEI is left out of the printed text, so the printed text cannot show the identifier.
        return "ReceiveUserLoginRemind [ devInfo=" + devInfo + ", terType=" + terType + ", loginTime=" + loginTime + "]";
    }

}
