/*
 * A WiMessage with a type code fixed by its constructor, carrying one progress update for a
 * downloaded attachment. The id, path, progress value and thumbnail flag are filled in through
 * setters after construction and read back through getters.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 下载附件进度更新消息
 * 
 * 
 */
public class ReceiveDownloadProgress extends WiMessage {
	// 文件序列号
	private String fileId;
	// 文件绝对路径
	private String filePath;
	// 进度值
	private int progress;

	private boolean isThumb;// 判断是原文件还是缩略图

	public String getFileId() {
		return fileId;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getProgress() {
		return progress;
	}

	public boolean isThumb() {
		return isThumb;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setThumb(boolean isThumb) {
		this.isThumb = isThumb;
	}

	public ReceiveDownloadProgress() {
		super(536871042);
	}

	@Override
	public String toString() {
		return "";
	}

}
