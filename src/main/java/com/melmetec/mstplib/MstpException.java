/*
 * Checked exception that carries an integer error code next to the usual message and cause. The
 * code-taking constructors set it, and getErrorCode and toString expose it.
 */
package com.melmetec.mstplib;

/**
 * 内部业务模块通讯异常类
 */
public class MstpException extends Exception {

    private static final long serialVersionUID = 8486452240107866234L;

    /**
     * Constructors that take no code leave Integer.MIN_VALUE here, which lets callers tell "no
     * code given" apart from a real code such as -201.
     */
    private int mErrorCode = Integer.MIN_VALUE;

    public MstpException(int errorCode) {
        mErrorCode = errorCode;
    }

    public MstpException(int errorCode, String detailMessage) {
        super(detailMessage);
        mErrorCode = errorCode;
    }

    public MstpException(int errorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        mErrorCode = errorCode;
    }

    public MstpException(int errorCode, Throwable throwable) {
        super(throwable);
        mErrorCode = errorCode;
    }

    public MstpException(String detailMessage) {
        super(detailMessage);
    }

    public MstpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MstpException(Throwable throwable) {
        super(throwable);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {

        return "MstpException [errorCode=" + mErrorCode + ", toString()="
                + super.toString() + "]";
    }

}
