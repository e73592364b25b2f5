/*
 * Result of an image verification code request: the key that identifies the code, how long that
 * key stays valid, and the image itself as a base64 string.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CreateVerifyCodeResult extends WiMessage {

	private String imgVerifyKey;

	// 该标识的有效时间
	private int validTime;

	private String imgVerifyCode;

	public CreateVerifyCodeResult() {
		super(268436534);
	}

	/**
	 * @return 生成图片验证码base64字符串
	 */
	public String getImgVerifyCode() {
		return this.imgVerifyCode;
	}

	/**
	 * @return 图片验证的标识
	 */
	public String getImgVerifyKey() {
		return this.imgVerifyKey;
	}

	/**
	 * @return 该标识的有效时间
	 */
	public int getValidTime() {
		// Returns 0 when never set; the code does not state the unit of time.
		return this.validTime;
	}

	/**
	 * 设置生成图片验证码(base64字符串)
	 */
	public void setImgVerifyCode(String imgVerifyCode) {
		this.imgVerifyCode = imgVerifyCode;
	}

	/**
	 * 设置图片验证的标识
	 */
	public void setImgVerifyKey(String imgVerifyKey) {
		this.imgVerifyKey = imgVerifyKey;
	}

	/**
	 * 设置该标识的有效时间
	 */
	public void setValidTime(int validTime) {
		this.validTime = validTime;
	}

	@Override
	public String toString() {
		// Prints only imgVerifyKey; the base64 image and validTime are left out.
		return ("CreateVerifyCodeResult{" + ", imgVerifyKey='" + this.imgVerifyKey + '\'' + '}');
	}
}
