/*
 * Result of a synchronous send: a status code, an optional reply payload and an id. The payload is
 * copied on every set and every get.
 */
package com.melmetec.lanmsg;

public class SendResult
{
    private String mId;
    
    private int mCode;
    
    private byte[] mData;
    
    public SendResult()
    {
        // Default code 200. The id is never set by any constructor and stays null until setId is
        // called.
        this(200);
    }
    
    public SendResult(int code)
    {
        this(code, null);
    }
    
    public SendResult(int code, byte[] data)
    {
        this.mCode = code;
        
        if (null != data)
        {
            this.mData = data.clone();
        }
        else
        {
            this.mData = null;
        }
    }
    
    public int getCode()
    {
        return mCode;
    }
    
    /**
     * A null payload is returned as a new empty array, never as null.
     */
    public byte[] getData()
    {
        if (null != mData)
        {
            return mData.clone();
        }
        
        return new byte[0];
    }
    
    public String getId()
    {
        return mId;
    }
    
    public void setCode(int code)
    {
        this.mCode = code;
    }
    
    public void setData(byte[] data)
    {
        if (null != data)
        {
            this.mData = data.clone();
        }
        else
        {
            this.mData = null;
        }
    }
    
    public void setId(String id)
    {
        this.mId = id;
    }
}
