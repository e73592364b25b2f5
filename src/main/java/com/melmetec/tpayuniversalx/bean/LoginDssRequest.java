/*
 * Carries the single id used to log in to an authorized Bluetooth device.
 */
package com.melmetec.tpayuniversalx.bean;

public class LoginDssRequest {

    /**
     * Reads 0 until set, the int default.
     */
    private int codeUserId; //已授权的蓝牙设备的ID

    public int getCodeUserId() {
        return codeUserId;
    }

    public void setCodeUserId(int codeUserId) {
        this.codeUserId = codeUserId;
    }

    @Override
    public String toString() {
        return "LoginDssRequest{" +
                "codeUserId=" + codeUserId +
                '}';
    }
}
