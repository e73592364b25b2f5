/*
 * Incoming device command: pushCommandType says which kind it is, and msg holds its JSON body.
 * Each typed getter parses msg into its own bean only when the type matches, with 1 for a location
 * request, 2 for a whitelist update and 3 for a terminal operation, and it caches the result. The
 * two getters that do not match the type return null. Set msg and pushCommandType before calling a
 * getter, because a call made earlier simply returns null.
 */
package com.melmetec.tchat.user.message;

import android.text.TextUtils;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.JsonTools;

public class ReceiveDeviceCommand extends WiMessage {
	// 服务器往终端下发的指令类型 1-请求定位指令; 2-白名单信息更新; 3-终端操作通知;
	private int pushCommandType;
	// 消息内容
	private String msg;

	private ReceiveDeviceCommandLocationReqMsg locationReqMsg;
	private ReceiveDeviceCommandWhiteListUpdateMsg whiteListUpdateMsg;
	private ReceiveDeviceCommandTerminalOptMsg terminalOptMsg;

	public ReceiveDeviceCommand() {
		super(0x20000199);
	}

	public ReceiveDeviceCommandLocationReqMsg getLocationReqMsg() {
		// Parsed lazily, so once an object is cached, later setMsg calls do not change what is
		// returned; while nothing is cached, an empty msg or another type gives null.
		if (locationReqMsg == null && !TextUtils.isEmpty(msg) && 1 == pushCommandType) {
			locationReqMsg = JsonTools.json2BeanObject(msg, ReceiveDeviceCommandLocationReqMsg.class);
		}
		return locationReqMsg;
	}

	public String getMsg() {
		return msg;
	}

	public int getPushCommandType() {
		return pushCommandType;
	}

	public ReceiveDeviceCommandTerminalOptMsg getTerminalOptMsg() {
		if (terminalOptMsg == null && !TextUtils.isEmpty(msg) && 3 == pushCommandType) {
			terminalOptMsg = JsonTools.json2BeanObject(msg, ReceiveDeviceCommandTerminalOptMsg.class);
		}
		return terminalOptMsg;
	}

	public ReceiveDeviceCommandWhiteListUpdateMsg getWhiteListUpdateMsg() {
		if (whiteListUpdateMsg == null && !TextUtils.isEmpty(msg) && 2 == pushCommandType) {
			whiteListUpdateMsg = JsonTools.json2BeanObject(msg, ReceiveDeviceCommandWhiteListUpdateMsg.class);
		}
		return whiteListUpdateMsg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPushCommandType(int pushCommandType) {
		this.pushCommandType = pushCommandType;
	}

	@Override
	public String toString() {
		return "ReceiveDeviceCommand{" +
				"pushCommandType=" + pushCommandType +
				", msg='" + msg + '\'' +
				", locationReqMsg=" + locationReqMsg +
				", whiteListUpdateMsg=" + whiteListUpdateMsg +
				", terminalOptMsg=" + terminalOptMsg +
				"} " + super.toString();
	}
}
