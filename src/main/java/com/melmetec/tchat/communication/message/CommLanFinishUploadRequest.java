/*
 * Request with message type code 337 that tells the other side a LAN upload has finished. The
 * two-argument constructor sets cmd to "finishUpload" and records uaid and toCommand. The
 * no-argument constructor leaves every field null, so a caller or deserializer must fill it
 * through the setters.
 */
package com.melmetec.tchat.communication.message;

/**
 * 局域网上传完成请求信息
 * 
 */
public class CommLanFinishUploadRequest extends CommBaseMessage {

	protected String data;
	protected String cmd; // 命令
	protected String uaid;
	private String filePath;
	private String toCommand;// 需要带参数返回的命令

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
		// Only cmd, filePath and toCommand are printed; data and uaid do not appear in the log
		// output.
		return "CommLanFinishUploadRequest{" + "cmd='" + cmd + '\''
				+ ", filePath='" + filePath + '\'' + ", toCommand='"
				+ toCommand + '\'' + '}';
	}

	public CommLanFinishUploadRequest() {
		super(337);
	}

	public CommLanFinishUploadRequest(String uaid, String toCommand) {
		super(337);
		this.cmd = "finishUpload";
		this.uaid = uaid;
		this.toCommand = toCommand;
	}

}
