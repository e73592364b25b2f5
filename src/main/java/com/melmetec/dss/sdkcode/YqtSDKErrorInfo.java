/*
 * Holds an error number and its message, both set only through the package-private constructor.
 */
package com.melmetec.dss.sdkcode;

public class YqtSDKErrorInfo {
	private int mErrorNo;
	private String mErrorMsg;

	YqtSDKErrorInfo(int errno, String errmsg) {
		mErrorNo = errno;
		mErrorMsg = errmsg;
	}

	public String getErrormsg() {
		return mErrorMsg;
	}

	public int getErrorno() {
		return mErrorNo;
	}
}
