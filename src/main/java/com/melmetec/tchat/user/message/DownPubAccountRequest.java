/*
 * Request message with code 26627 that asks for public account data for one company id, carrying
 * the login parameters read from LoginParam.getLoginParam() when the object is built.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 下载公众账号信息请求
 *
 */
public class DownPubAccountRequest extends WiMessage{
	private LoginParam lgParam;
	private String cpyId;
	public DownPubAccountRequest(String cpyId){
		super(26627);
		lgParam = LoginParam.getLoginParam();
		this.cpyId = cpyId;
	}
	public String getCpyId() {
		return cpyId;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	@Override
	public String toString() {
		return "CCBDownPubAccountRequest []";
	} 
}
