/*
 * Wraps the numeric app UA id of one commonly used app; it is set in the constructor and can be
 * changed by the setter.
 */
package com.melmetec.tchat.message.bean;

/**
 * 常用应用
 */
public class ComUseAppInfo {

	private long appUAId;

	public ComUseAppInfo(long appUAId){
		this.appUAId=appUAId;
	}
	public long getAppUAId() {
		return appUAId;
	}

	public void setAppUAId(long appUAId) {
		this.appUAId = appUAId;
	}

}
