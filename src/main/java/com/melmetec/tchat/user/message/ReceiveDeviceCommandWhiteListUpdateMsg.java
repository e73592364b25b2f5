package com.melmetec.tchat.user.message;

/**
 * 白名单信息更新 (pushCommandType 2) of ReceiveDeviceCommand, parsed from its msg.
 */
public class ReceiveDeviceCommandWhiteListUpdateMsg {
	// 白名单所属银行
	private String bankId;

	/**
	 * bankId is null until set. toString still wraps it in quotes, printing bankId='null'.
	 */
	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	@Override
	public String toString() {
		return "ReceiveDeviceCommandWhiteListUpdateMsg{" + "bankId='" + bankId + '\'' + '}';
	}
}
