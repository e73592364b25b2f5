/*
 * Token holds an auth token with its creation and expiry times, all as strings, the form in which
 * SdkContext stores them. The no-argument constructor leaves every field null until the setters or
 * the three-argument constructor fill them.
 */
package com.melmetec.mstplib2;

public class Token {
	private String mToken;

	private String mCreateTime;
	private String mExpireTime;
	
	public Token() {

	}

	public String getCreateTime() {
		return mCreateTime;
	}

	public String getExpireTime() {
		return mExpireTime;
	}

	public String getToken() {
		return mToken;
	}

	public void setCreateTime(String createTime) {
		this.mCreateTime = createTime;
	}

	public void setExpireTime(String expireTime) {
		this.mExpireTime = expireTime;
	}

	public void setToken(String token) {
		this.mToken = token;
	}

	public Token(String token, String createTime, String expireTime) {
		this.mToken = token;
		this.mCreateTime = createTime;
		this.mExpireTime = expireTime;
	}
	
}
