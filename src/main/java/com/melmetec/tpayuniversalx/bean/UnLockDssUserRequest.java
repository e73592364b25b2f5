/*
 * Carries the single id of the Bluetooth key that an unlock request needs.
 */
package com.melmetec.tpayuniversalx.bean;

public class UnLockDssUserRequest {

    /**
     * Reads 0 until set, the int default.
     */
    private int codeUserId; //蓝牙U盾ID

    public int getCodeUserId() {
        return codeUserId;
    }

    public void setCodeUserId(int codeUserId) {
        this.codeUserId = codeUserId;
    }

    @Override
    public String toString() {
        return "UnLockDssUserRequest{" +
                "codeUserId=" + codeUserId +
                '}';
    }
}
