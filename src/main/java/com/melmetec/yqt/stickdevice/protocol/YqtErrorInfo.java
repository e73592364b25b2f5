package com.melmetec.yqt.stickdevice.protocol;

/**
 * One entry of the device error table: an error number and the message shown for it.
 */
public class YqtErrorInfo {

	/**
	 * The number the device or the library reports. The message is the text shown for it.
	 */
	private int mErrorno;
	private String mErrormsg;

	public YqtErrorInfo(int errorno, String errormsg) {
		mErrorno = errorno;
		mErrormsg = errormsg;
	}

	public int getErrorno() {
		return mErrorno;
	}

	public String getErrormsg() {
		return mErrormsg;
	}

	@Override
	public String toString() {
		return "YqtErrorInfo [errorno=" + mErrorno + ", errormsg=" + mErrormsg + "]";
	}
}
