package com.melmetec.yqt.stickdevice.beans;

import java.io.Serializable;

/**
 * One account stored on the device: its id (the byte that UserInfo's account id list holds), the
 * account number and how many trailing digits the device shows of it.
 */
public class AccountInfo implements Serializable
{
    private byte mId;
    private String mAccount;
    /**
     * Trailing digits shown, e.g. 4 shows "5678" of "12345678"; as a byte, values above 127 read
     * back negative.
     */
    private byte mDispLen;

    public AccountInfo()
    {
    }

    public AccountInfo(byte id, String account, byte dispLen)
    {
        mId = id;
        mAccount = account;
        mDispLen = dispLen;
    }

    public byte getId()
    {
        return mId;
    }

    public void setId(byte id)
    {
        mId = id;
    }

    public String getAccount()
    {
        return mAccount;
    }

    public void setAccount(String account)
    {
        mAccount = account;
    }

    public byte getDispLen()
    {
        return mDispLen;
    }

    public void setDispLen(byte dispLen)
    {
        mDispLen = dispLen;
    }

    @Override
    public String toString()
    {
        return "AccountInfo [id=" + mId + ", account=" + mAccount + ", dispLen=" + mDispLen + "]";
    }
}
