package com.melmetec.yqt.stickdevice.beans;

import java.io.Serializable;

/**
 * Result of a device PIN check or change: whether it passed and, when it failed, the number the
 * device reports with the failure (the tries left).
 */
public class PinResult implements Serializable
{
    private boolean success;
    /**
     * Only meaningful when success is false: the device's count of remaining tries.
     */
    private int errorNum;

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public int getErrorNum()
    {
        return errorNum;
    }

    public void setErrorNum(int errorNum)
    {
        this.errorNum = errorNum;
    }

    @Override
    public String toString()
    {
        return "PinResult [success=" + success + ", errorNum=" + errorNum + "]";
    }
}
