/*
 * Value holder for a received message: id, timestamp, data type and payload. The byte array is
 * copied on every set and every get, so neither the caller's array nor the returned one shares
 * storage with the stored payload.
 */
package com.melmetec.lanmsg;

import java.util.Date;

public class Message
{
    // 消息ID
    private String mId;
    
    // 时间戳
    private long mTimestamp;
    
    // 数据类型
    private int mDataType;
    
    // 数据
    private byte[] mData;
    
    public Message()
    {
        // Milliseconds divided by 1000 give whole seconds; 5,999 ms becomes 5.
        this.mTimestamp = new Date().getTime() / 1000;
    }
    
    /**
     * Unlike the no-argument constructor, the timestamp is taken exactly as given.
     */
    public Message(String id, long timestamp, int dateType, byte[] data)
    {
        this.mId = id;
        this.mTimestamp = timestamp;
        this.mDataType = dateType;
        
        if (null != data)
        {
            this.mData = data.clone();
        }
        else
        {
            this.mData = null;
        }
    }
    
    /**
     * A null payload comes back as an empty array, so callers cannot tell a null payload from an
     * empty one.
     */
    public byte[] getData()
    {
        if (null != mData)
        {
            return mData.clone();
        }
        
        return new byte[0];
    }
    
    public int getDataType()
    {
        return mDataType;
    }
    
    public String getId()
    {
        return mId;
    }
    
    public long getTimestamp()
    {
        return mTimestamp;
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
    
    public void setDataType(int dataType)
    {
        this.mDataType = dataType;
    }
    
    public void setId(String id)
    {
        this.mId = id;
    }
    
    public void setTimestamp(long timestamp)
    {
        this.mTimestamp = timestamp;
    }
}
