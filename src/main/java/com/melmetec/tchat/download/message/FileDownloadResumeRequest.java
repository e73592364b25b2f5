package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <b>Description:</b> 批量恢复下载的消息
 * 
 */
public class FileDownloadResumeRequest extends WiMessage {
	/**
	 * 批量恢复下载事务ID
	 */
	private String transactionId;
	/**
	 * 下载URL地址
	 */
	private String fileUrl;
	/**
	 * 文件路径
	 */
	private String filePath;

	/**
	 * Each argument is stored as given, with no checks; null is accepted for all three.
	 */
	public FileDownloadResumeRequest(String transactionId, String fileUrl, String filePath) {
		super(547);
		this.transactionId = transactionId;
		this.fileUrl = fileUrl;
		this.filePath = filePath;
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @return the fileUrl
	 */
	public String getFileUrl() {
		return fileUrl;
	}

	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * @param filePath
	 *            the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @param fileUrl
	 *            the fileUrl to set
	 */
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	/**
	 * @param transactionId
	 *            the transactionId to set
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Override
	public String toString() {
		// The fields are joined with no separator between them.
		return "FileDownloadResumeRequest{" + "transactionId='" + transactionId + '\'' + "fileUrl='" + fileUrl + '\'' + "filePath='" + filePath + '\'' + '}';
	}
}
