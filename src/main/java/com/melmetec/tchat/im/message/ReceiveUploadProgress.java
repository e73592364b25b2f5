/*
 * An inbound upload-progress message that passes a fixed integer code to the WiMessage constructor
 * and records a file path, a progress value and its own message id.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 文件上传的进度
 */
public class ReceiveUploadProgress extends WiMessage {

	private String msgID;
	private String filePath;
	private int progress;// 进度

	public ReceiveUploadProgress() {
		super(536871043);
	}

	public String getFilePath() {
		return filePath;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * The getWiMsgId and setWiMsgId overrides read and write this class's msgID field.
	 */
	@Override
	public String getWiMsgId() {
		return msgID;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public void setWiMsgId(String WiMsgId) {
		this.msgID = WiMsgId;
	}

	@Override
	public String toString() {
		return "ReceiveUploadProgress [msgID=" + msgID + ", progress=" + progress + "]";
	}

}
