/*
 * Checked exception carrying an ErrorCode value alongside the usual message and cause. Client and
 * Server throw it through the code-only and code-plus-cause constructors.
 */
package com.melmetec.lanmsg;

public class LanmsgException extends Exception
{
    
    private static final long serialVersionUID = 8486452240107866234L;
    
    /**
     * Integer.MIN_VALUE marks "no code given"; the three constructors without an errorCode leave
     * this value in place.
     */
    private int mErrorCode = Integer.MIN_VALUE;
    
    /**
     * @param detailMessage
     * @param throwable
     */
    public LanmsgException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }
    
    /**
     * @param detailMessage
     */
    public LanmsgException(String detailMessage)
    {
        super(detailMessage);
    }
    
    /**
     * @param throwable
     */
    public LanmsgException(Throwable throwable)
    {
        super(throwable);
    }
    
    /**
     * Leaves the message null, so the code is the only detail that toString shows.
     */
    public LanmsgException(int errorCode)
    {
        super();
        mErrorCode = errorCode;
    }
    
    public LanmsgException(int errorCode, String s)
    {
        super(s);
        mErrorCode = errorCode;
    }
    
    /**
     * @param detailMessage
     * @param throwable
     */
    public LanmsgException(int errorCode, String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
        mErrorCode = errorCode;
    }
    
    /**
     * @param throwable
     */
    public LanmsgException(int errorCode, Throwable throwable)
    {
        super(throwable);
        mErrorCode = errorCode;
    }
    
    /**
     * @return the errorCode
     */
    public int getErrorCode()
    {
        return mErrorCode;
    }
    
    @Override
    public String toString()
    {
        // Combines the error code with Throwable's own string, which includes the message when one
        // is set.
        return "LanmsgException [errorCode=" + mErrorCode + ", toString()=" + super.toString()
                + "]";
    }
    
}
