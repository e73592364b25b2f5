/*
 * Carries a password change for one business subject under message code 1059. It holds the old
 * password, the new one and its repeated entry, plus a key type read from SCPSystemUtil at
 * construction. The class itself does not compare the new and confirmed passwords, so any such
 * check has to happen before or after it.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

public class UpdateUserPwdRequest extends WiMessage {
	private String bizMateId;  							//业务主体ID
	private String oldPassword;							//旧密码
	private String newPassword;							//新密码
	private String confirmPassword;					//新密码 再次输入
	private int keyType;									// 加密类型
	
	public UpdateUserPwdRequest(String bizMateId,String oldPassword,String newPassword,String confirmPassword) {
		super(1059);
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
		this.bizMateId = bizMateId;
		// The key type is read once here from the keyboard encryption setting. A request built
		// before that setting changes keeps the earlier value unless setKeyType overrides it.
		keyType = SCPSystemUtil.getKeyboardCryptionType();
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

	public String getOldPassword() {
		return oldPassword;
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

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
}
