package com.melmetec.yqt.stickdevice.beans;

import java.io.Serializable;

/**
 * One entry of the bank's bill type table that is written to the device (the transfer
 * configuration): the type's name, the name shown on the device, the service id that the server
 * gives it and its one-byte code.
 */
public class BillType implements Serializable
{
    private String mBillTypeName;
    private String mDispName;
    /**
     * Written to the device as a JSON number, unchanged.
     */
    private int mDispServiceId;
    /**
     * updateSysTransConfig sends this byte to the device as a one-character string, the char with
     * the byte's value, so 0x41 goes out as "A".
     */
    private byte mBillCode;

    public String getBillTypeName()
    {
        return mBillTypeName;
    }

    public void setBillTypeName(String billTypeName)
    {
        mBillTypeName = billTypeName;
    }

    public String getDispName()
    {
        return mDispName;
    }

    public void setDispName(String dispName)
    {
        mDispName = dispName;
    }

    public int getDispServiceId()
    {
        return mDispServiceId;
    }

    public void setDispServiceId(int dispServiceId)
    {
        mDispServiceId = dispServiceId;
    }

    public byte getBillCode()
    {
        return mBillCode;
    }

    public void setBillCode(byte billCode)
    {
        mBillCode = billCode;
    }

    @Override
    public String toString()
    {
        return "BillType [billTypeName=" + mBillTypeName + ", dispName=" + mDispName + ", dispServiceId="
                + mDispServiceId + ", billCode=" + mBillCode + "]";
    }
}
