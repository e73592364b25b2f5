/*
 * Result message with code 268463630 (request code 28174 plus 268435456) holding a key id, the
 * private key, its password and a validity period stored as a long.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 获取私钥
 *
 */
public class DownloadPriKeyResult extends WiMessage{
	/** 密钥ID  */
	private long pkId;
	/**私钥*/
	private String priKey;
	/**私钥密码*/
	private String priPwd;
	/**有效期*/
	private long validPeriod;
	public DownloadPriKeyResult(){
		super(268463630);
	}
	
	
	public long getPkId() {
		return pkId;
	}


	public String getPriKey() {
		return priKey;
	}


	public String getPriPwd() {
		return priPwd;
	}


	public long getValidPeriod() {
		return validPeriod;
	}


	public void setPkId(long pkId) {
		this.pkId = pkId;
	}


	public void setPriKey(String priKey) {
		this.priKey = priKey;
	}


	public void setPriPwd(String priPwd) {
		this.priPwd = priPwd;
	}


	public void setValidPeriod(long validPeriod) {
		this.validPeriod = validPeriod;
	}


	/**
	 * The key and the password print as *** when present and as null when absent, so a log line
	 * shows whether they arrived without exposing them.
	 */
	@Override
	public String toString() {
		// 不输出私钥和密码明文
		return "DownloadPriKeyResult [" 
				+ "pkId=" + pkId 
				+ ", priKey=" + (priKey == null ? null : "***") 
				+ ", priPwd=" + (priPwd == null ? null : "***") 
				+ ", validPeriod=" + validPeriod 				
				+ "]";
	} 
}
