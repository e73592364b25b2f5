/*
 * Carries the device settings that YqtProtocol.getSystemInfo reads from the system-information
 * JSON and attaches to SystemInfo. It only stores values and does no validation. YqtProtocol
 * changes the settings on the device through separate calls such as setSysPowerOff and
 * updateSysTransConfig, and none of those calls takes this object.
 */
package com.melmetec.yqt.stickdevice.beans;

import java.io.Serializable;

/**
 * The device's settings: its serial number, screen orientation, auto power-off time, the amount
 * text shown for transactions without authorization, whether checking (approval) and
 * authorization are supported, and the version of the transfer configuration it holds.
 */
public class SettingParams implements Serializable
{
    /**
     * Read from the JSON key "ID", not from a key named after the field.
     */
    private String mMachineSn;
    private boolean mRotateFlag;
    /**
     * Holds whatever integer the device reports, and 0 when the key is missing.
     */
    private int mAutoPowerOff;
    /**
     * Read from "unauthorizedAmount". setSysUnAuthBalance writes the same key.
     */
    private String mUnauthorizedAmount;
    private boolean mSptCheck;
    private boolean mSptAuthorize;
    /**
     * Defaults to "0" when the device reports no version; the other string fields default to null.
     * updateSysTransConfig writes the version as a major byte and a minor byte.
     */
    private String mTransConfigVersion;

    public String getMachineSn()
    {
        return mMachineSn;
    }

    public void setMachineSn(String machineSn)
    {
        mMachineSn = machineSn;
    }

    public boolean isRotateFlag()
    {
        return mRotateFlag;
    }

    public void setRotateFlag(boolean rotateFlag)
    {
        mRotateFlag = rotateFlag;
    }

    public int getAutoPowerOff()
    {
        return mAutoPowerOff;
    }

    public void setAutoPowerOff(int autoPowerOff)
    {
        mAutoPowerOff = autoPowerOff;
    }

    public String getUnauthorizedAmount()
    {
        return mUnauthorizedAmount;
    }

    public void setUnauthorizedAmount(String unauthorizedAmount)
    {
        mUnauthorizedAmount = unauthorizedAmount;
    }

    public boolean isSptCheck()
    {
        return mSptCheck;
    }

    public void setSptCheck(boolean sptCheck)
    {
        mSptCheck = sptCheck;
    }

    public boolean isSptAuthorize()
    {
        return mSptAuthorize;
    }

    public void setSptAuthorize(boolean sptAuthorize)
    {
        mSptAuthorize = sptAuthorize;
    }

    public String getTransConfigVersion()
    {
        return mTransConfigVersion;
    }

    public void setTransConfigVersion(String transConfigVersion)
    {
        mTransConfigVersion = transConfigVersion;
    }

    @Override
    public String toString()
    {
        return "SettingParams [machineSn=" + mMachineSn + ", rotateFlag=" + mRotateFlag + ", autoPowerOff="
                + mAutoPowerOff + ", unauthorizedAmount=" + mUnauthorizedAmount + ", sptCheck=" + mSptCheck
                + ", sptAuthorize=" + mSptAuthorize + ", transConfigVersion=" + mTransConfigVersion + "]";
    }
}
