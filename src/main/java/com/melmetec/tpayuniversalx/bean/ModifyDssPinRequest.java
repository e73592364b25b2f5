/*
 * Carries the old and new PIN as plain strings set through setters. Nothing here checks their
 * length or format; that is left to the code that fills or sends it.
 */
package com.melmetec.tpayuniversalx.bean;

/**
 * Request to change the device PIN.
 */
public class ModifyDssPinRequest {
    private String oldPin;  //原PIN码
    private String newPin;  //新PIN码

    public String getOldPin() {
        return oldPin;
    }

    public void setOldPin(String oldPin) {
        this.oldPin = oldPin;
    }

    public String getNewPin() {
        return newPin;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    @Override
    public String toString() {
        return "ModifyDssPinRequest{" +
                "oldPin=" + oldPin + ", " +
                "newPin=" + newPin +
                '}';
    }
}
