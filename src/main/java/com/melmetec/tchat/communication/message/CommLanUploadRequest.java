/*
 * Upload request for the LAN path, sent as a WiMessage with type code 339. Both constructors set
 * cmd to "upload", so even a default-built instance already names its command. The two-argument
 * form also records the target terminal (uaid) and the command to report back (toCommand).
 * filePath is only ever set through its setter.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 局域网上传文件请求信息
 * 
 */
public class CommLanUploadRequest extends WiMessage {

	private String cmd; // 命令
	private String filePath;
	private String toCommand;
	private String uaid; // 通信终端列表中的某个通信终端的 用户代理 ID，以标识这个通信终端

	public String getCmd() {
		return cmd;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getToCommand() {
		return toCommand;
	}

	public String getUaid() {
		return uaid;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setToCommand(String toCommand) {
		this.toCommand = toCommand;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	@Override
	public String toString() {
		return "CommLanUploadRequest{" + "cmd='" + cmd + '\'' + ", filePath='"
				+ filePath + '\'' + ", toCommand='" + toCommand + '\'' + '}';
	}

	public CommLanUploadRequest() {
		super(339);
		this.cmd = "upload";
	}

	public CommLanUploadRequest(String uaid, String toCommand) {
		super(339);
		this.cmd = "upload";
		this.uaid = uaid;
		this.toCommand = toCommand;
	}

}
