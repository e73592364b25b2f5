/*
 * Request for an image verification code. It names the code's purpose with vType, the user or
 * registration id the code applies to, and the image width and height, all set through setters.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CreateVerifyCodeRequest extends WiMessage {

	/** 注册类型 */
	public final static int USER_REGISTER = 0x1;
	/** 登录类型 */
	public final static int USER_LOGIN = 0x2;

	// 用来标识是什么功能用途地验证码
	private int vType;

	//对于注册，填入注册流水号
	//对于登录，填入用户名
	private String userId;

	
	// 指定验证码TIF文件的长度
	private int width;

	// 指定验证码TIF文件的高度
	private int height;
	
	

	public CreateVerifyCodeRequest() {

		super(1078);
	}

	public int getHeight() {
		return this.height;
	}

	public String getUserId() {
		return this.userId;
	}

	public int getWidth() {
		return this.width;
	}

	public int getvType() {
		return this.vType;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * width and height default to 0 when never set.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Any int is stored; there is no check that the value is USER_REGISTER or USER_LOGIN.
	 */
	public void setvType(int vType) {
		this.vType = vType;
	}

	@Override
	public String toString() {

		// userId is left out of the text.
		return ("CreateVerifyCodeRequest{"
				+ ", vType=" + vType
				+ ", width=" + width + ", height="
				+ height + '}'
		);
	}
}
