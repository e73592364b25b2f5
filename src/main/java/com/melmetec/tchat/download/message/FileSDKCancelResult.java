/*
 * Result message answering a cancel request: it echoes the file id, local path and cancel type and
 * adds an int cancelResult. The constructor passes a fixed code to WiMessage, and the fields are
 * filled by setters afterwards.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <b>Description:</b> 取消结果
 * 
 */
public class FileSDKCancelResult extends WiMessage {

	/**
	 * 取消的文件id
	 */
	private String fileId;
	
	private String filePath;
	 
	/**
	 * 取消类型
	 */
	private int cancelType;
	
	/**
	 * 取消结果
	 */
	private int cancelResult;
	
	
	public FileSDKCancelResult() {
		super(268435760);
	}

	/**
	 * cancelResult is a raw int with no constants declared for it here; it reads 0 until set.
	 */
	public int getCancelResult() {
		return cancelResult;
	}

	public int getCancelType() {
		return cancelType;
	}


	public String getFileId() {
		return fileId;
	}


	public String getFilePath() {
		return filePath;
	}

	public void setCancelResult(int cancelResult) {
		this.cancelResult = cancelResult;
	}

	/**
	 * Stores any int; it is not checked against the CANCEL_TYPE constants of FileSDKCancelRequest.
	 */
	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public String toString() {
		return "FileSDKCancelResult{" + "fileId='" + fileId + '\'' + ", filePath='" + filePath + '\'' + ", cancelType=" + cancelType + ", cancelResult=" + cancelResult + '}' + " "
				+ super.toString();
	}
}
