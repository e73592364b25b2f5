/*
 * Builds the request to change the login password, holding the new password, the user's current
 * password, the business id and the keyboard type the passwords were typed on.
 */
package com.melmetec.tchat.user.message;

import android.text.TextUtils;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

/**
 * 重置登录密码
 * 
 */
public class ModifyUserPwdRequest extends WiMessage {

	private String newPassword;
	private String confirmPassword; // 旧密码（用户输入的现有密码）
	private String bizMateId; // WLoginRet结构体中获取的业务id

	private int keyType; // 0：普通密码键盘 1：加密密码键盘
		
	public ModifyUserPwdRequest(String newPassword, String confirmPassword,
			String bizMateId, String keyType) {
		super(0x00000423);
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
		this.bizMateId = bizMateId;
		// keyType comes from the caller's string when it is non-empty, so "1" gives 1 through
		// StringUtil.parseInt; a null or empty string falls back to
		// SCPSystemUtil.getKeyboardCryptionType().
		if (!TextUtils.isEmpty(keyType)) {
			this.keyType = StringUtil.parseInt(keyType);
		} else {
			this.keyType = SCPSystemUtil.getKeyboardCryptionType();
		}
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public int getKeyType() {
		return keyType;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

}
