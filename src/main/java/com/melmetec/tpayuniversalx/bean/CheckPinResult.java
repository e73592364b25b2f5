/*
 * Extends PinResult with one flag telling whether the user's password is still the default.
 */
package com.melmetec.tpayuniversalx.bean;

import com.melmetec.yqt.stickdevice.beans.PinResult;

/**
 * 校验pin码返回值对象，此对象含密码是否为默认值的标识
 */
public class CheckPinResult extends PinResult {

    private boolean isDefaultPsw; //用户密码是否为默认值

    public boolean isDefaultPsw() {
        return isDefaultPsw;
    }

    public void setDefaultPsw(boolean defaultPsw) {
        isDefaultPsw = defaultPsw;
    }

    /**
     * Prints only the added flag, none of the inherited PinResult fields.
     */
    @Override
    public String toString() {
        return "CheckPinResult{" +
                "isDefaultPsw=" + isDefaultPsw +
                '}';
    }
}
