/*
 * Request message with code 28174 asking for a private key by key id for one platform user. The
 * user id and key id are not constructor arguments and stay null and 0 until setUAId and setPkId
 * are called.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 获取私钥
 *
 */
public class DownloadPriKeyRequest extends WiMessage{
 
	/** 登录param */
	private LoginParam lgParam;
	
	/**  业务平台编号 */
	private String UAId;
	/**  密钥ID  */
	private long pkId;
	public DownloadPriKeyRequest(){
		super(28174);
		lgParam = LoginParam.getLoginParam();
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	
	public long getPkId() {
		return pkId;
	}
	public String getUAId() {
		return UAId;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	
	public void setPkId(long pkId) {
		this.pkId = pkId;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	
	@Override
	public String toString() {
		return "DownloadPriKeyRequest [" +
				", pkId=" + pkId + 
				"]";
	} 
}
