/*
 * Download progress notice with type code 536871042, carrying a file id, a local path and an int
 * progress value. getFileId and setFileId override the base versions and read and write this
 * class's own fileId field.
 */
package com.melmetec.tchat.communication.message;

/**
 * @Description 接收下载进度
 */
public class CommReceiveDownloadProgress extends CommBaseMessage {
	private int progress;// 进度
	private String fileId;
	private String filePath;

	public CommReceiveDownloadProgress() {
		super(536871042);
	}

	@Override
	public String getFileId() {
		return fileId;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getProgress() {
		return progress;
	}

	@Override
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public String toString() {
		return "CommReceiveDownloadProgress [fileId=" + fileId + ", filePath="
				+ filePath + ", progress=" + progress + "]";
	}

}
