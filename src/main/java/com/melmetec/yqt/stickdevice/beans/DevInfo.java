/*
 * Holds the three string fields of the device's basic-information JSON. YqtProtocol.getDevInfo
 * copies them from the "authFlag", "ICCID" and "manufacturerInfo" keys and stores null for any key
 * that is absent.
 */
package com.melmetec.yqt.stickdevice.beans;

import java.io.Serializable;

/**
 * Basic device information as the device reports it:
 * {"authFlag":"0x00","ICCID":"","manufacturerInfo":""}.
 */
public class DevInfo implements Serializable
{
    /**
     * Kept as the device's text, for example "0x00". It is never converted to a number.
     */
    private String mAuthFlag;
    private String mIccid;
    private String mManufacturerInfo;

    public String getAuthFlag()
    {
        return mAuthFlag;
    }

    public void setAuthFlag(String authFlag)
    {
        mAuthFlag = authFlag;
    }

    public String getIccid()
    {
        return mIccid;
    }

    public void setIccid(String iccid)
    {
        mIccid = iccid;
    }

    public String getManufacturerInfo()
    {
        return mManufacturerInfo;
    }

    public void setManufacturerInfo(String manufacturerInfo)
    {
        mManufacturerInfo = manufacturerInfo;
    }

    @Override
    public String toString()
    {
        return "DevInfo [authFlag=" + mAuthFlag + ", ICCID=" + mIccid + ", manufacturerInfo=" + mManufacturerInfo + "]";
    }
}
