/*
 * Request message with code 520 carrying a phone number and password to obtain a ticket-granting
 * cookie, with login parameters attached at construction; GetTgcResult carries code 268435976 for
 * the reply.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 单点登录 ticket granted cookie 请求的内容
 * 该类描述了 ticket granted cookie 对应的报文请求结构的封装，由jason串转化而成
 * 类名称：GetTgcRequest 

 */
public class GetTgcRequest extends WiMessage {
	
	/** 用户手机号 **/
	private String userPhone;

	/** 用户密码 **/
	private String userPwd;
	
	/** 登录参数 **/
	private LoginParam lgParam;

	public GetTgcRequest(String userPhone, String userPwd) {
		super(520);
		this.userPhone = userPhone;
		this.userPwd = userPwd;
		lgParam=LoginParam.getLoginParam();
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	@Override
	public String toString() {
		// Only the phone number is printed, so the password never appears in toString output.
		return "GetTgcRequest{" +
			   "userPhone='" + userPhone + '\'' +
			   '}';
	}
}
