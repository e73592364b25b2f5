/*
 * Builds the forgotten-password reset request: business id, new password, confirmation password,
 * phone number and captcha. Unlike ModifyUserPwdRequest, keyType cannot be passed in; it comes
 * from SCPSystemUtil.getKeyboardCryptionType() at construction, though setKeyType can replace it
 * later.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * 忘记登录密码
 * 
 */
public class ResetUserPwdRequest extends WiMessage {

    private String newPassword;
    private String confirmPassword; // 旧密码（用户输入的现有密码）
    private String bizMateId; // WLoginRet结构体中获取的业务id

    private String mobile; // 手机号码
    private String captcha; // 验证码

	private int keyType; // 0：普通密码键盘 1：加密密码键盘

	/**
	 * The parameter order differs from ModifyUserPwdRequest: bizMateId comes first and captcha
	 * comes before mobile. Because every argument is a String, mixing up the two lists swaps
	 * values without any compile error.
	 */
	public ResetUserPwdRequest(String bizMateId, String newPassword,
			String confirmPassword, String captcha, String mobile) {
		super(0x00000425);
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
		this.bizMateId = bizMateId;
		this.captcha = captcha;
		this.mobile = mobile;
		this.keyType = SCPSystemUtil.getKeyboardCryptionType();
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public String getCaptcha() {
		return captcha;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public int getKeyType() {
		return keyType;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

}
