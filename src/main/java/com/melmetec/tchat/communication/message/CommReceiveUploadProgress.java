/*
 * Upload progress notice with type code 536871043. The base-class file id accessors are overridden
 * to read and write msgID, so getFileId returns the message id here. toString prints msgID and
 * progress but not filePath.
 */
package com.melmetec.tchat.communication.message;

/**
 * @Description 接收上传进度
 */
public class CommReceiveUploadProgress extends CommBaseMessage {
	private int progress;// 进度
	private String msgID;
	private String filePath;

	public CommReceiveUploadProgress() {
		super(536871043);
	}

	@Override
	public String getFileId() {
		return msgID;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getProgress() {
		return progress;
	}

	@Override
	public void setFileId(String msgID) {
		this.msgID = msgID;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public String toString() {
		return "ReceiveUploadProgress [msgID=" + msgID + ", progress="
				+ progress + "]";
	}

}
