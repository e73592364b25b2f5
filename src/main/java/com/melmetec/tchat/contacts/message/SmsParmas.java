/*
 * Plain holder, not a WiMessage, for an account name that the constructor requires and a company
 * name that stays null until setCpyName is called.
 */
package com.melmetec.tchat.contacts.message;

/**
 * @description <p>短信邀请人员接收编辑类</p>
 */
public class SmsParmas {
	/** 账号信息 */
	String uName;
	/** 公司名称 */
	String cpyName;
	
	public SmsParmas(String uName) {
		this.uName = uName;
	}
	public String getCpyName() {
		return cpyName;
	}
	public String getuName() {
		return uName;
	}
	public void setCpyName(String cpyName) {
		this.cpyName = cpyName;
	}
	public void setuName(String uName) {
		this.uName = uName;
	}
}
